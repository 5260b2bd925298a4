/*
 * Works screen listing photo files from the works folder, titled 我的图片.
 */
package com.yl.videocut.works.activity;

/** 图片和GIF作品库 */
public class Cut_Activity_Photo_Works extends Cut_Works_Base {
    public Cut_Activity_Photo_Works() {
        super("photo", "我的图片");
    }
}
