// Stand-in for the outside library EasyPhotos (com.huantansheng.easyphotos): only the members callers use.
package com.huantansheng.easyphotos.models.album.entity;

/** One media-library item: display name and file path. */
public class Photo {
    public String name;
    public String path;

    public Photo(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
