/*
 * Fixes the tool to audio joining by overriding type, so no "type" extra is needed.
 */
package com.yl.videocut.utils.music;

import com.yl.videocut.scanner.activity.Cut_Activity_PhotoScan;

/** 音频拼接：从本机音频里按顺序选 2 到 "num" 个，首尾相接成一个音频存到作品库 */
public class Cut_Activity_ChooseAudio extends Cut_Activity_PhotoScan {
    @Override
    protected String type() {
        return "add_audio";
    }
}
