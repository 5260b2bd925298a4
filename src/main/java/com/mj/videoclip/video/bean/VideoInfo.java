/*
 * One list row with a file path, display name and title; Activity_Video shows the display name and
 * falls back to the title.
 */
package com.mj.videoclip.video.bean;

public class VideoInfo {
    private String path;
    private String displayName;
    private String title;
    private String type;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setType(String type) { this.type = type; }
}
