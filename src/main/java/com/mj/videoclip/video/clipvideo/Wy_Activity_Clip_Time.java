/*
 * Reads start and end seconds from the two fields and turns them into a seek and a length.
 */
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
        // Only this tool shows the time fields; the shared layout keeps them for it.
        etStart.setVisibility(View.VISIBLE);
        etEnd.setVisibility(View.VISIBLE);
        btnA.setText("开始截取");
        btnB.setVisibility(View.GONE);
    }

    @Override
    protected String[] args(int choice) {
        double start, end;
        try {
            start = Double.parseDouble(etStart.getText().toString());
            end = Double.parseDouble(etEnd.getText().toString());
        } catch (NumberFormatException e) {
            Toa.to_msg("请输入开始和结束时间（秒）", this);
            return null;
        }
        // Start may be 0, but the end must come strictly after it.
        if (start < 0 || end <= start) {
            Toa.to_msg("结束时间必须大于开始时间", this);
            return null;
        }
        // Example: start 5, end 12.5 gives -ss 5.0 -t 7.5. These come after -i, so ffmpeg decodes
        // up to the start point before it keeps any frames.
        return new String[]{"-ss", String.valueOf(start), "-t", String.valueOf(end - start)};
    }

    @Override
    protected String tag(int choice) {
        return "clip";
    }
}
