/*
 * Favorite row stored in FAVORITE_VIDEO for both videos and music. The four text fields map in
 * order to the TYPE, TITLE, PATH and DISPLAY_NAME columns, and the favorites list keeps only rows
 * whose type matches its own exactly.
 */
package com.mj.videoclip.main.activity.favorite.bean;

/** type 为 "video" 或 "music"。 */
public class FavoriteVideo extends FavoriteEntity {
    private String type;
    private String title;
    private String path;
    private String displayName;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
}
