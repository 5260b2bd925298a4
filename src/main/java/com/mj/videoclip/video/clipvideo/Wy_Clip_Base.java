package com.mj.videoclip.video.clipvideo;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mj.videoclip.R;
import com.mj.videoclip.utils.Toa;
import com.mj.videoclip.utils.WyFileUtil;
import com.yl.vlibrary.base.VBaseActivity;

import java.io.File;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

/**
 * 四个视频工具（压缩 / 变速 / 尺寸 / 截取）共用：读取 "photos"、"name"，在后台跑 ffmpeg，
 * 显示进度，结果存到 外部存储/A_应用名/Clip 并通知媒体库
 */
public abstract class Wy_Clip_Base extends VBaseActivity implements View.OnClickListener {
    ImageView ivBack;
    TextView tvTitle;
    TextView tvName;
    TextView tvState;
    ProgressBar pbClip;
    Button btnA, btnB;
    EditText etStart, etEnd;
    protected String path;
    protected String name;
    private boolean running;

    /** 设置标题和按钮 */
    protected abstract void initTool();

    /** 第 choice 个按钮的 ffmpeg 命令；输入有误时提示并返回 null */
    protected abstract String[] buildCommand(int choice, String in, String out);

    /** 输出文件名里的标记 */
    protected abstract String tag(int choice);

    @Override
    protected int intiLayout() {
        return R.layout.wy_activity_clip;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvName = findViewById(R.id.tv_clip_name);
        tvState = findViewById(R.id.tv_clip_state);
        pbClip = findViewById(R.id.pb_clip);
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
        name = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(name) && path != null) {
            name = new File(path).getName();
        }
        tvName.setText(name);
        initTool();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_clip_a) {
            start(0);
        } else if (id == R.id.btn_clip_b) {
            start(1);
        }
    }

    private void start(int choice) {
        if (running) {
            Toa.to_msg("正在处理，请稍候", this);
            return;
        }
        if (path == null || !new File(path).isFile()) {
            Toa.to_msg("视频不存在", this);
            return;
        }
        File dir = new File(WyFileUtil.getAppNamePath(this, "Clip"));
        dir.mkdirs();
        String base = name == null ? "video" : name.replaceAll("\\.[^.]*$", "");
        final File out = new File(dir, base + "_" + tag(choice) + "_" + System.currentTimeMillis() + ".mp4");
        final String[] cmd = buildCommand(choice, path, out.getAbsolutePath());
        if (cmd == null) {
            return;
        }
        running = true;
        pbClip.setProgress(0);
        tvState.setText("正在处理...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                RxFFmpegInvoke.getInstance().runCommand(cmd, new RxFFmpegInvoke.IFFmpegListener() {
                    @Override
                    public void onFinish() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                running = false;
                                pbClip.setProgress(100);
                                WyFileUtil.sendBroadcastFile(Wy_Clip_Base.this, out);
                                tvState.setText("已保存到：" + out.getAbsolutePath());
                                Toa.to_msg("处理完成", Wy_Clip_Base.this);
                            }
                        });
                    }

                    @Override
                    public void onProgress(final int progress, long progressTime) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pbClip.setProgress(progress);
                                tvState.setText("正在处理 " + progress + "%");
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        failed("已取消");
                    }

                    @Override
                    public void onError(String message) {
                        failed("处理失败：" + message);
                    }

                    private void failed(final String msg) {
                        out.delete();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                running = false;
                                tvState.setText(msg);
                                Toa.to_msg("处理失败", Wy_Clip_Base.this);
                            }
                        });
                    }
                });
            }
        }).start();
    }
}
