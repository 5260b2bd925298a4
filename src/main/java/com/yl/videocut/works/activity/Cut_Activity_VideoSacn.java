/*
 * Works screen listing video files from the works folder, titled 我的视频.
 */
package com.yl.videocut.works.activity;

/** 视频作品库 */
public class Cut_Activity_VideoSacn extends Cut_Works_Base {
    public Cut_Activity_VideoSacn() {
        super("video", "我的视频");
    }
}
