/*
 * Shared screen for the video tools. initData reads the source path and name and calls initTool;
 * onClick then asks the subclass for args and a tag, and builds one ffmpeg command of input, tool
 * args, then the H.264/AAC encoders and the output. CutUtil.newWork picks the output file and
 * CutUtil.run runs the command, reporting through tvState. The running flag blocks a second job
 * until run's callback clears it.
 */
package com.mj.videoclip.video.clipvideo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mj.videoclip.R;
import com.mj.videoclip.utils.Toa;
import com.yl.vlibrary.base.VBaseActivity;
import com.yl.videocut.utils.CutUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 四个视频工具（压缩 / 变速 / 尺寸 / 截取）共用：用 CutUtil 在后台对 "photos" 跑 ffmpeg，结果存到作品库
 */
public abstract class Wy_Clip_Base extends VBaseActivity implements View.OnClickListener {
    TextView tvTitle;
    TextView tvState;
    Button btnA, btnB;
    EditText etStart, etEnd;
    private String path;
    /**
     * True from the start of a job until CutUtil.run's callback; while it is set, button taps only
     * show a wait message.
     */
    private boolean running;

    protected abstract void initTool();

    /** 第 choice 个按钮的 ffmpeg 参数；输入有误时提示并返回 null */
    protected abstract String[] args(int choice);

    /** 输出文件名里的标记 */
    protected abstract String tag(int choice);

    @Override
    protected int initLayout() {
        return R.layout.wy_activity_clip;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvState = findViewById(R.id.tv_clip_state);
        btnA = findViewById(R.id.btn_clip_a);
        btnB = findViewById(R.id.btn_clip_b);
        etStart = findViewById(R.id.et_clip_start);
        etEnd = findViewById(R.id.et_clip_end);
        btnA.setOnClickListener(this);
        btnB.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        path = getIntent().getStringExtra("photos");
        ((TextView) findViewById(R.id.tv_clip_name)).setText(getIntent().getStringExtra("name"));
        initTool();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (running) {
            Toa.to_msg("正在处理，请稍候", this);
        } else if (path == null || !new File(path).isFile()) {
            Toa.to_msg("视频不存在", this);
        } else {
            // Any view other than the back arrow and button A counts as button B, choice 1.
            int choice = v.getId() == R.id.btn_clip_a ? 0 : 1;
            String[] args = args(choice);
            // A subclass returns null after showing its own message, and running stays false.
            if (args == null) {
                return;
            }
            // Strips only the last extension: "trip.day1.mp4" becomes "trip.day1", which is used
            // with the tag such as "trip.day1_zip".
            String base = new File(path).getName().replaceAll("\\.[^.]*$", "");
            File out = CutUtil.newWork(this, base + "_" + tag(choice), "mp4");
            List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-i", path));
            cmd.addAll(Arrays.asList(args));
            // The encoders and output come last, so each tool's filters sit between the input and
            // the output.
            cmd.addAll(Arrays.asList("-c:v", "libx264", "-preset", "veryfast", "-c:a", "aac", out.getPath()));
            running = true;
            // running is set before the job starts, and the callback clears it, so taps made
            // during the job are refused.
            CutUtil.run(this, tvState, out, Collections.singletonList(cmd.toArray(new String[0])), () -> running = false);
        }
    }
}
