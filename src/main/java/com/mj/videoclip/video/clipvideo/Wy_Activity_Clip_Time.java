package com.mj.videoclip.video.clipvideo;

import android.view.View;

import com.mj.videoclip.utils.Toa;

/**
 * 视频截取：保留输入的开始秒到结束秒之间的片段
 */
public class Wy_Activity_Clip_Time extends Wy_Clip_Base {
    @Override
    protected void initTool() {
        tvTitle.setText("视频截取");
        etStart.setVisibility(View.VISIBLE);
        etEnd.setVisibility(View.VISIBLE);
        btnA.setText("开始截取");
        btnB.setVisibility(View.GONE);
    }

    @Override
    protected String[] buildCommand(int choice, String in, String out) {
        double start, end;
        try {
            start = Double.parseDouble(etStart.getText().toString().trim());
            end = Double.parseDouble(etEnd.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toa.to_msg("请输入开始和结束时间（秒）", this);
            return null;
        }
        if (start < 0 || end <= start) {
            Toa.to_msg("结束时间必须大于开始时间", this);
            return null;
        }
        return new String[]{"ffmpeg", "-ss", String.valueOf(start), "-i", in, "-t", String.valueOf(end - start),
                "-c:v", "libx264", "-preset", "veryfast", "-c:a", "aac", out};
    }

    @Override
    protected String tag(int choice) {
        return "clip";
    }
}
