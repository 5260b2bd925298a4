// Stand-in for the outside library EasyPhotos (com.huantansheng.easyphotos): only the members callers use.
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {
    /** photos: the picked items (may be empty). */
    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

    public abstract void onCancel();
}
