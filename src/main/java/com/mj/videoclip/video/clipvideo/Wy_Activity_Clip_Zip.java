/*
 * Single-button tool that halves the frame and lowers the quality.
 */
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
    protected String[] args(int choice) {
        // trunc(iw/4)*2 is half the width rounded down to even, so 1920 gives 960 and 1278 gives
        // 638; -2 keeps the aspect ratio with an even height.
        return new String[]{"-vf", "scale=trunc(iw/4)*2:-2", "-crf", "35", "-b:a", "64k"};
    }

    @Override
    protected String tag(int choice) {
        return "zip";
    }
}
