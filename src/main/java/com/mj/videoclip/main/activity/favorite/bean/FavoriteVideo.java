package com.mj.videoclip.main.activity.favorite.bean;

/**
 * 收藏的视频或音乐（表 FAVORITE_VIDEO），type 为 "video" 或 "music"。
 */
public class FavoriteVideo {
    private Long id;
    private String type;
    private String title;
    private String path;
    private String displayName;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
}
