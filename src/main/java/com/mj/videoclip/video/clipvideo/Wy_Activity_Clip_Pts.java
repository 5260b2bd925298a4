/*
 * Gives the speed tool two choices.
 */
package com.mj.videoclip.video.clipvideo;

/**
 * 视频变速：0.5 倍（慢放）或 2 倍（快放），画面和声音一起变
 */
public class Wy_Activity_Clip_Pts extends Wy_Clip_Base {
    private static final String[] SPEED = {"0.5", "2.0"};

    @Override
    protected void initTool() {
        tvTitle.setText("视频变速");
        btnA.setText("0.5倍速");
        btnB.setText("2倍速");
    }

    @Override
    protected String[] args(int choice) {
        // Example 2.0: setpts=PTS/2.0 halves every frame time, so the video runs twice as fast,
        // and atempo=2.0 speeds the audio to match; 0.5 doubles the length.
        return new String[]{"-vf", "setpts=PTS/" + SPEED[choice], "-af", "atempo=" + SPEED[choice]};
    }

    @Override
    protected String tag(int choice) {
        return "speed" + SPEED[choice];
    }
}
