package com.yl.videocut.works.activity;

/**
 * 图片和 GIF 作品库（"cut_photo"）
 */
public class Cut_Activity_Photo_Works extends Cut_Works_Base {
    @Override
    protected String kind() {
        return "photo";
    }

    @Override
    protected String title() {
        return "我的图片";
    }
}
