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
    protected String[] buildCommand(int choice, String in, String out) {
        String[] wh = SIZE[choice].split("x");
        String vf = "scale=" + wh[0] + ":" + wh[1] + ":force_original_aspect_ratio=decrease,pad="
                + wh[0] + ":" + wh[1] + ":(ow-iw)/2:(oh-ih)/2,setsar=1";
        return new String[]{"ffmpeg", "-i", in, "-vf", vf, "-c:v", "libx264", "-preset", "veryfast", "-c:a", "aac", out};
    }

    @Override
    protected String tag(int choice) {
        return SIZE[choice];
    }
}
