/*
 * Gives the size tool its two target frames.
 */
package com.mj.videoclip.video.clipvideo;

/**
 * 视频尺寸：缩放到 480x270 或 320x180（保持比例，补黑边）
 */
public class Wy_Activity_Clip_Size extends Wy_Clip_Base {
    private static final String[] SIZE = {"480x270", "320x180"};

    @Override
    protected void initTool() {
        tvTitle.setText("视频尺寸");
        btnA.setText(SIZE[0]);
        btnB.setText(SIZE[1]);
    }

    @Override
    protected String[] args(int choice) {
        // Example: "480x270" becomes "480:270"; the video is scaled down to fit inside, centred on
        // a 480:270 pad, and set to square pixels.
        String wh = SIZE[choice].replace('x', ':');
        return new String[]{"-vf", "scale=" + wh + ":force_original_aspect_ratio=decrease,pad=" + wh
                + ":(ow-iw)/2:(oh-ih)/2,setsar=1"};
    }

    @Override
    protected String tag(int choice) {
        return SIZE[choice];
    }
}
