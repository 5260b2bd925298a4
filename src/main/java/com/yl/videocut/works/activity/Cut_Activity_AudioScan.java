/*
 * Works screen listing music files from the works folder, titled 我的音频.
 */
package com.yl.videocut.works.activity;

/** 音频作品库 */
public class Cut_Activity_AudioScan extends Cut_Works_Base {
    public Cut_Activity_AudioScan() {
        super("music", "我的音频");
    }
}
