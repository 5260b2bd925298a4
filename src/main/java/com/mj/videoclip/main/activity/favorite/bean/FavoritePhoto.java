/*
 * Favorite photo row: path and name map to the PATH and NAME columns, and a null name falls back
 * to the file name in the list.
 */
package com.mj.videoclip.main.activity.favorite.bean;

public class FavoritePhoto extends FavoriteEntity {
    private String path;
    private String name;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
