// Small replacement of the outside library EasyPhotos (com.huantansheng.easyphotos), which is not
// available here; written from this project's callers, with only the members they use.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

/** One media-library item: display name, content Uri, file path and MIME type. */
public class Photo {
    public String name;
    public Uri uri;
    public String path;
    public String type;

    public Photo(String name, Uri uri, String path, String type) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.type = type;
    }
}
