/*
 * Mutable record of one video for the slide and list screens: name, type, URL, display name and a
 * favorite flag. The setters do no checks, and a new object starts with null strings and false.
 */
package com.mj.videoclip.video.vcvp.entity;

public class SlideVideo {
    private String videoName;
    private String videoType;
    private String videoUrl;
    private String displayName;
    private boolean favorite;

    public String getVideoName() { return videoName; }
    public void setVideoName(String videoName) { this.videoName = videoName; }
    public String getVideoType() { return videoType; }
    public void setVideoType(String videoType) { this.videoType = videoType; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
}
