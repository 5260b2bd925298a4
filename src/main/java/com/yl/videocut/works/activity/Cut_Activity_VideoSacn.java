package com.yl.videocut.works.activity;

/**
 * 视频作品库
 */
public class Cut_Activity_VideoSacn extends Cut_Works_Base {
    @Override
    protected String kind() {
        return "video";
    }

    @Override
    protected String title() {
        return "我的视频";
    }
}
