package com.yl.videocut.works.activity;

/**
 * 音频作品库
 */
public class Cut_Activity_AudioScan extends Cut_Works_Base {
    @Override
    protected String kind() {
        return "music";
    }

    @Override
    protected String title() {
        return "我的音频";
    }
}
