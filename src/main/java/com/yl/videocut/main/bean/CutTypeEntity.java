/*
 * Mutable description of one feature tile: the image resource id, the name, a show flag, a
 * showName flag that chooses where the adapter prints the name, and a type string that has a
 * setter only.
 */
package com.yl.videocut.main.bean;

/** 首页 / 作品库的一个功能块：图片、名称、是否显示、是否显示名称 */
public class CutTypeEntity {
    private String type;
    private int mipmapID;
    private String name;
    private boolean show;
    private boolean showName;

    public void setType(String type) {
        this.type = type;
    }

    public int getMipmapID() {
        return mipmapID;
    }

    public void setMipmapID(int mipmapID) {
        this.mipmapID = mipmapID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isShowName() {
        return showName;
    }

    public void setShowName(boolean showName) {
        this.showName = showName;
    }
}
