package com.mj.videoclip.main.activity.favorite.bean;

/**
 * 收藏的图片（表 FAVORITE_PHOTO）。
 */
public class FavoritePhoto {
    private Long id;
    private String path;
    private String name;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
