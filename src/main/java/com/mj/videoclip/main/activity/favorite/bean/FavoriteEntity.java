/*
 * Base for favorite rows, holding the nullable table key; null means the row is not yet inserted.
 */
package com.mj.videoclip.main.activity.favorite.bean;

public class FavoriteEntity {
    private Long id;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
}
