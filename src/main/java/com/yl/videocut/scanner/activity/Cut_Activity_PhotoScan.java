package com.yl.videocut.scanner.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mj.videoclip.utils.RecyclerViewHelper;
import com.mj.videoclip.utils.Toa;
import com.mj.videoclip.video.clipvideo.Wy_Activity_Clip_Pts;
import com.mj.videoclip.video.clipvideo.Wy_Activity_Clip_Size;
import com.mj.videoclip.video.clipvideo.Wy_Activity_Clip_Time;
import com.mj.videoclip.video.clipvideo.Wy_Activity_Clip_Zip;
import com.yl.videocut.R;
import com.yl.videocut.main.adapter.CutFileAdapter;
import com.yl.videocut.utils.CutUtil;
import com.yl.vlibrary.base.VBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 剪辑工具：按 "type" 选择媒体库里的视频（图转视频选图片，背景音频先选视频再选音频），
 * 再用 ffmpeg 处理，结果存到作品库；尺寸 / 裁剪 / 变速 / 压缩交给视频工具 Wy_Activity_Clip_*
 */
public class Cut_Activity_PhotoScan extends VBaseActivity {
    private static final List<String> TYPES = Arrays.asList("addvideo", "sizing", "cut_time", "gain_audio",
            "video_pts", "cut_zip", "photo2video", "video_rotation", "bg_audio", "upend_audio", "video_mirror",
            "addWatermark", "gain_video", "2GIF");
    private static final String[] TITLES = {"视频拼接", "视频尺寸", "视频裁剪", "音频提取", "视频变速", "视频压缩",
            "图转视频", "视频旋转", "背景音频", "视频倒放", "视频镜像", "视频水印", "提取视频", "转GIF"};
    private static final String[] FONTS = {"/system/fonts/Roboto-Regular.ttf",
            "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"};

    ImageView ivBack;
    TextView tvTitle, tvRight, tvTip, tvEmpty, tvState;
    RecyclerView recyclerView;
    private CutFileAdapter mAdapter;
    private String type;
    private boolean multi;
    /** 背景音频：第一步选的视频 */
    private File mVideo;
    private boolean running;

    @Override
    protected int intiLayout() {
        return R.layout.cut_activity_list;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        tvTip = findViewById(R.id.tv_cut_tip);
        tvEmpty = findViewById(R.id.tv_cut_empty);
        tvState = findViewById(R.id.tv_cut_state);
        recyclerView = findViewById(R.id.recycler_view);
        ivBack.setOnClickListener(v -> finish());
        tvRight.setOnClickListener(v -> onNext());
        mAdapter = new CutFileAdapter(true);
        mAdapter.setOnItemClickListener((adapter, view, position) -> mAdapter.pick(position, multi ? Integer.MAX_VALUE : 0));
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, mAdapter);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        int i = TYPES.indexOf(type);
        if (i < 0) {
            Toa.to_msg("不支持的功能", this);
            finish();
            return;
        }
        tvTitle.setText(TITLES[i]);
        multi = "addvideo".equals(type) || "photo2video".equals(type);
        showList("photo2video".equals(type) ? "photo" : "video");
    }

    private void showList(String kind) {
        mAdapter.setNewData(CutUtil.queryMedia(this, kind));
        tvEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        String name = "photo".equals(kind) ? "图片" : "music".equals(kind) ? "背景音频" : "视频";
        tvTip.setText(multi ? "按顺序选择" + name + "（可多选）" : "请选择一个" + name);
        tvRight.setText("bg_audio".equals(type) && mVideo == null ? "下一步" : "开始");
    }

    private void onNext() {
        if (running) {
            Toa.to_msg("正在处理，请稍候", this);
            return;
        }
        List<File> picked = new ArrayList<>(mAdapter.getPicked());
        int min = "addvideo".equals(type) ? 2 : 1;
        if (picked.size() < min) {
            Toa.to_msg(min > 1 ? "请至少选择" + min + "个视频" : tvTip.getText().toString(), this);
            return;
        }
        File first = picked.get(0);
        Class<?> tool = "sizing".equals(type) ? Wy_Activity_Clip_Size.class
                : "cut_time".equals(type) ? Wy_Activity_Clip_Time.class
                : "video_pts".equals(type) ? Wy_Activity_Clip_Pts.class
                : "cut_zip".equals(type) ? Wy_Activity_Clip_Zip.class : null;
        if (tool != null) {
            startActivity(new Intent(this, tool).putExtra("photos", first.getPath()).putExtra("name", first.getName()));
            finish();
            return;
        }
        if ("bg_audio".equals(type) && mVideo == null) {
            mVideo = first;
            showList("music");
            return;
        }
        File out = CutUtil.newWork(this, type, "gain_audio".equals(type) ? "m4a" : "2GIF".equals(type) ? "gif" : "mp4");
        running = true;
        CutUtil.run(this, tvState, out, commands(picked, out.getPath()), () -> running = false);
    }

    private List<String[]> commands(List<File> in, String out) {
        String src = in.get(0).getPath();
        switch (type) {
            case "addvideo":
                return join(in, out);
            case "photo2video":
                return slideshow(in, out);
            case "gain_audio":
                return one("-i", src, "-vn", "-c:a", "aac", out);
            case "video_rotation":
                return one("-i", src, "-vf", "transpose=1", "-c:a", "copy", out);
            case "bg_audio":
                return one("-i", mVideo.getPath(), "-stream_loop", "-1", "-i", src, "-map", "0:v", "-map", "1:a",
                        "-c:v", "copy", "-c:a", "aac", "-shortest", out);
            case "upend_audio":
                return one("-i", src, "-vf", "reverse", "-af", "areverse", out);
            case "video_mirror":
                return one("-i", src, "-vf", "hflip", "-c:a", "copy", out);
            case "addWatermark":
                return one("-i", src, "-vf", "drawtext=fontfile=" + font() + ":text='VideoCut':x=w-tw-10:y=h-th-10"
                        + ":fontsize=h/12:fontcolor=white:box=1:boxcolor=black@0.4", "-c:a", "copy", out);
            case "gain_video":
                return one("-i", src, "-an", "-c:v", "copy", out);
            default: // 2GIF：前 10 秒
                return one("-i", src, "-t", "10", "-vf",
                        "fps=10,scale=320:-1:flags=lanczos,split[s0][s1];[s0]palettegen[p];[s1][p]paletteuse", out);
        }
    }

    private static List<String[]> one(String... args) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.addAll(Arrays.asList(args));
        List<String[]> list = new ArrayList<>();
        list.add(cmd.toArray(new String[0]));
        return list;
    }

    private static String font() {
        for (String f : FONTS) {
            if (new File(f).isFile()) {
                return f;
            }
        }
        return FONTS[0];
    }

    /**
     * 视频拼接：都缩放成第一个视频的尺寸、统一帧率后首尾相接；没有声音的视频只接画面
     */
    private static List<String[]> join(List<File> in, String out) {
        int n = in.size();
        List<String[]> cmds = new ArrayList<>();
        for (int audio = 1; audio >= 0; audio--) {
            List<String> cmd = new ArrayList<>();
            cmd.add("ffmpeg");
            StringBuilder f = new StringBuilder("[0:v]fps=25,setsar=1,split=" + n + "[v0]");
            StringBuilder cat = new StringBuilder("[v0]" + (audio == 1 ? "[a0]" : ""));
            for (int i = 1; i < n; i++) {
                f.append("[r").append(i).append("]");
                cat.append("[v").append(i).append("]").append(audio == 1 ? "[a" + i + "]" : "");
            }
            for (int i = 0; i < n; i++) {
                cmd.add("-i");
                cmd.add(in.get(i).getPath());
                if (i > 0) {
                    f.append(";[").append(i).append(":v]fps=25[m").append(i).append("];[m").append(i).append("][r")
                            .append(i).append("]scale2ref[s").append(i).append("][x").append(i).append("];[x")
                            .append(i).append("]nullsink;[s").append(i).append("]setsar=1[v").append(i).append("]");
                }
                if (audio == 1) {
                    f.append(";[").append(i).append(":a]aformat=sample_rates=44100:channel_layouts=stereo[a")
                            .append(i).append("]");
                }
            }
            f.append(";").append(cat).append("concat=n=").append(n).append(":v=1:a=").append(audio)
                    .append("[v]").append(audio == 1 ? "[a]" : "");
            cmd.addAll(Arrays.asList("-filter_complex", f.toString(), "-map", "[v]"));
            if (audio == 1) {
                cmd.addAll(Arrays.asList("-map", "[a]", "-c:a", "aac"));
            }
            cmd.addAll(Arrays.asList("-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p", out));
            cmds.add(cmd.toArray(new String[0]));
        }
        return cmds;
    }

    /**
     * 图转视频：每张图 2 秒，缩放到 720x1280（补黑边），按选择顺序相接
     */
    private static List<String[]> slideshow(List<File> in, String out) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        StringBuilder f = new StringBuilder();
        StringBuilder cat = new StringBuilder();
        for (int i = 0; i < in.size(); i++) {
            cmd.addAll(Arrays.asList("-loop", "1", "-t", "2", "-i", in.get(i).getPath()));
            f.append("[").append(i).append(":v]scale=720:1280:force_original_aspect_ratio=decrease,")
                    .append("pad=720:1280:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25,format=yuv420p[v").append(i).append("];");
            cat.append("[v").append(i).append("]");
        }
        f.append(cat).append("concat=n=").append(in.size()).append(":v=1:a=0[v]");
        cmd.addAll(Arrays.asList("-filter_complex", f.toString(), "-map", "[v]", "-c:v", "libx264", "-preset",
                "veryfast", out));
        List<String[]> list = new ArrayList<>();
        list.add(cmd.toArray(new String[0]));
        return list;
    }
}
