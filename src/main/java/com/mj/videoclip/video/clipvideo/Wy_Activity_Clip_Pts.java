package com.mj.videoclip.video.clipvideo;

/**
 * 视频变速：0.5 倍（慢放）或 2 倍（快放），画面和声音一起变
 */
public class Wy_Activity_Clip_Pts extends Wy_Clip_Base {
    private static final String[] SPEED = {"0.5", "2.0"};
    private static final String[] PTS = {"2.0", "0.5"};

    @Override
    protected void initTool() {
        tvTitle.setText("视频变速");
        btnA.setText("0.5倍速");
        btnB.setText("2倍速");
    }

    @Override
    protected String[] buildCommand(int choice, String in, String out) {
        return new String[]{"ffmpeg", "-i", in, "-vf", "setpts=" + PTS[choice] + "*PTS", "-af", "atempo=" + SPEED[choice],
                "-c:v", "libx264", "-preset", "veryfast", "-c:a", "aac", out};
    }

    @Override
    protected String tag(int choice) {
        return "speed" + SPEED[choice];
    }
}
