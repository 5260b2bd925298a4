// Small replacement of the outside library EasyPhotos (com.huantansheng.easyphotos), which is not
// available here; written from this project's callers, with only the members they use.
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {
    /** photos: the picked items (may be empty); isOriginal: whether "original" was checked. */
    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

    public abstract void onCancel();
}
