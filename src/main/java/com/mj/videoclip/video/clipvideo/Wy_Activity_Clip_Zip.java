package com.mj.videoclip.video.clipvideo;

import android.view.View;

/**
 * 视频压缩：尺寸减半，较低画质（crf 35）
 */
public class Wy_Activity_Clip_Zip extends Wy_Clip_Base {
    @Override
    protected void initTool() {
        tvTitle.setText("视频压缩");
        btnA.setText("开始压缩");
        btnB.setVisibility(View.GONE);
    }

    @Override
    protected String[] buildCommand(int choice, String in, String out) {
        return new String[]{"ffmpeg", "-i", in, "-vf", "scale=trunc(iw/4)*2:-2", "-c:v", "libx264",
                "-preset", "veryfast", "-crf", "35", "-c:a", "aac", "-b:a", "64k", out};
    }

    @Override
    protected String tag(int choice) {
        return "zip";
    }
}
