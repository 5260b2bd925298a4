/*
 * Process-wide mutable statics shared between screens: music marks for the local and favorite
 * lists, and the video list handed to the player.
 */
package com.mj.videoclip.app;

import com.mj.videoclip.video.bean.VideoInfo;

import java.util.List;

public class Constant {
    public static int MUSIC_POSITION = -1;
    public static String MUSIC_NAME = "";
    public static int MUSIC_POSITION_FAVORITE = -1;
    public static String MUSIC_NAME_FAVORITE = "";
    /** 播放列表：打开 Activity_Video 前写入 */
    public static List<VideoInfo> videoInfolist;
}
