/*
 * One grid cell's data: path, name, duration as millisecond text, and a favourite flag that
 * Grid2Adapter reads. The type can be set but has no getter here.
 */
package com.mj.videoclip.video.bean;

public class PhotoInfo {
    private String type;
    private String path;
    private String name;
    private String duration;
    private boolean favorite;

    public void setType(String type) { this.type = type; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
}
