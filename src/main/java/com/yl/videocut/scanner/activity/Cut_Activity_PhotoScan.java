/*
 * Runs one editing tool chosen by the "type" extra. initData maps the type to a title, a pick
 * range and a media kind, and the user then picks files from the media store in order. onNext
 * either passes the first file to a separate tool screen or builds ffmpeg commands and runs them
 * in the background into a new file in the works folder. Background audio takes two steps: the
 * first pick is kept in mVideo and the list reloads with audio files. The running flag blocks a
 * second start until CutUtil reports the end.
 */
package com.yl.videocut.scanner.activity;

import android.content.Intent;

import com.mj.videoclip.utils.Toa;
import com.mj.videoclip.video.clipvideo.Wy_Activity_Clip_Pts;
import com.mj.videoclip.video.clipvideo.Wy_Activity_Clip_Size;
import com.mj.videoclip.video.clipvideo.Wy_Activity_Clip_Time;
import com.mj.videoclip.video.clipvideo.Wy_Activity_Clip_Zip;
import com.yl.videocut.utils.CutUtil;
import com.yl.videocut.utils.Cut_List_Base;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** 剪辑工具：按 "type" 从媒体库选文件，用 ffmpeg 处理后存到作品库；尺寸 / 裁剪 / 变速 / 压缩交给 Wy_Activity_Clip_* */
public class Cut_Activity_PhotoScan extends Cut_List_Base {
    /**
     * TYPES and TITLES are parallel arrays: a type's index in TYPES selects its title, so both
     * must keep the same order and length.
     */
    private static final List<String> TYPES = Arrays.asList("addvideo", "sizing", "cut_time", "gain_audio",
            "video_pts", "cut_zip", "photo2video", "video_rotation", "bg_audio", "upend_audio", "video_mirror",
            "addWatermark", "gain_video", "2GIF", "add_audio");
    private static final String[] TITLES = {"视频拼接", "视频尺寸", "视频裁剪", "音频提取", "视频变速", "视频压缩",
            "图转视频", "视频旋转", "背景音频", "视频倒放", "视频镜像", "视频水印", "提取视频", "转GIF", "音频拼接"};
    /**
     * Font files for the watermark text, tried in this order.
     */
    private static final String[] FONTS = {"/system/fonts/Roboto-Regular.ttf",
            "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"};

    private String type, name;
    /** 至少 / 最多选几个；max 为 0 时只选一个 */
    private int min, max;
    /** 背景音频：第一步选的视频 */
    private File mVideo;
    private boolean running;

    /**
     * Subclasses override this to fix the tool without needing the intent extra.
     */
    protected String type() {
        return getIntent().getStringExtra("type");
    }

    @Override
    protected void initView() {
        initList(true);
        tvRight.setOnClickListener(v -> onNext());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // pick fails only when the tap is on a new file and max files are already picked.
            if (!mAdapter.pick(position, max)) {
                Toa.to_msg("最多只能选择" + max + "个" + name, this);
            }
        });
    }

    @Override
    protected void initData() {
        type = type();
        int i = TYPES.indexOf(type);
        // An unknown or missing type closes the screen before any list loads.
        if (i < 0) {
            Toa.to_msg("不支持的功能", this);
            finish();
            return;
        }
        tvTitle.setText(TITLES[i]);
        boolean audio = "add_audio".equals(type);
        // add_audio and addvideo need at least 2 files; every other tool needs 1.
        min = audio || "addvideo".equals(type) ? 2 : 1;
        // add_audio takes the "num" extra, or 9 when it is absent; addvideo and photo2video have
        // no limit; every other type gets 0, meaning single choice. For example, cut_time gives
        // min 1 and max 0.
        max = audio ? getIntent().getIntExtra("num", 9)
                : min > 1 || "photo2video".equals(type) ? Integer.MAX_VALUE : 0;
        showList("photo2video".equals(type) ? "photo" : audio ? "music" : "video");
    }

    private void showList(String kind) {
        show(CutUtil.queryMedia(this, kind));
        // The name depends on mVideo, so the second bg_audio step reads as background audio.
        name = "photo".equals(kind) ? "图片" : !"music".equals(kind) ? "视频" : mVideo != null ? "背景音频" : "音频";
        // For example, add_audio with num 5 asks the user to pick 2 to 5 audio files in order.
        tvTip.setText(max == 0 ? "请选择一个" + name : max == Integer.MAX_VALUE ? "按顺序选择" + name + "（可多选）"
                : "按顺序选择 " + min + " 到 " + max + " 个" + name);
        // bg_audio shows "next" until its video has been chosen.
        tvRight.setText("add_audio".equals(type) ? "拼接" : "bg_audio".equals(type) && mVideo == null ? "下一步" : "开始");
    }

    private void onNext() {
        if (running) {
            Toa.to_msg("正在处理，请稍候", this);
            return;
        }
        // A copy, so later taps cannot change the files the commands are built from.
        List<File> picked = new ArrayList<>(mAdapter.getPicked());
        if (picked.size() < min) {
            // With min 1 the message is the tip text, for example a request to pick one video.
            Toa.to_msg(min > 1 ? "请至少选择" + min + "个" + name : tvTip.getText().toString(), this);
            return;
        }
        File first = picked.get(0);
        // Four tools run in their own screens: they get the first file's path and name, and this
        // screen closes.
        Class<?> tool = "sizing".equals(type) ? Wy_Activity_Clip_Size.class
                : "cut_time".equals(type) ? Wy_Activity_Clip_Time.class
                : "video_pts".equals(type) ? Wy_Activity_Clip_Pts.class
                : "cut_zip".equals(type) ? Wy_Activity_Clip_Zip.class : null;
        if (tool != null) {
            startActivity(new Intent(this, tool).putExtra("photos", first.getPath()).putExtra("name", first.getName()));
            finish();
            return;
        }
        // First bg_audio step: keep the video and list audio files; setNewData clears the earlier
        // pick.
        if ("bg_audio".equals(type) && mVideo == null) {
            mVideo = first;
            showList("music");
            return;
        }
        // Audio tools write m4a, 2GIF writes gif, and every other tool writes mp4.
        String end = "gain_audio".equals(type) || "add_audio".equals(type) ? "m4a" : "2GIF".equals(type) ? "gif" : "mp4";
        File out = CutUtil.newWork(this, type, end);
        // running is set before the worker starts and is cleared by the end callback, which
        // CutUtil runs on the main thread.
        running = true;
        CutUtil.run(this, tvState, out, commands(picked, out.getPath()), () -> running = false);
    }

    /**
     * Builds the command list for the current type; for single-input tools src is the first picked
     * file.
     */
    private List<String[]> commands(List<File> in, String out) {
        String src = in.get(0).getPath();
        switch (type) {
            case "addvideo": // 没有声音的视频只接画面
                // Two commands: CutUtil runs the second one, which joins video only, only when the
                // first fails, for example when a clip has no audio stream.
                return Arrays.asList(join(in, out, "video", true), join(in, out, "video", false));
            case "add_audio":
                return Collections.singletonList(join(in, out, "music", true));
            case "photo2video":
                return Collections.singletonList(join(in, out, "photo", false));
            case "gain_audio":
                return one("-i", src, "-vn", "-c:a", "aac", out);
            case "video_rotation":
                return one("-i", src, "-vf", "transpose=1", "-c:a", "copy", out);
            case "bg_audio":
                // -stream_loop -1 applies to the audio input, repeating it without end, and
                // -shortest stops the output at the video's length. Video is copied and audio is
                // encoded to AAC.
                return one("-i", mVideo.getPath(), "-stream_loop", "-1", "-i", src, "-map", "0:v", "-map", "1:a",
                        "-c:v", "copy", "-c:a", "aac", "-shortest", out);
            case "upend_audio":
                return one("-i", src, "-vf", "reverse", "-af", "areverse", out);
            case "video_mirror":
                return one("-i", src, "-vf", "hflip", "-c:a", "copy", out);
            case "addWatermark":
                // The text sits 10 px from the bottom-right corner, its size is a twelfth of the
                // frame height, and it is drawn on a semi-transparent black box.
                return one("-i", src, "-vf", "drawtext=fontfile=" + font() + ":text='VideoCut':x=w-tw-10:y=h-th-10"
                        + ":fontsize=h/12:fontcolor=white:box=1:boxcolor=black@0.4", "-c:a", "copy", out);
            case "gain_video":
                return one("-i", src, "-an", "-c:v", "copy", out);
            // After the checks in initData and onNext, only 2GIF reaches here: the first 10
            // seconds at 10 fps and 320 px wide, coloured with a palette generated from the clip
            // itself.
            default: // 2GIF：前 10 秒
                return one("-i", src, "-t", "10", "-vf",
                        "fps=10,scale=320:-1:flags=lanczos,split[s0][s1];[s0]palettegen[p];[s1][p]paletteuse", out);
        }
    }

    /**
     * Puts the program name "ffmpeg" first and wraps the single argument array in a one-item list.
     */
    private static List<String[]> one(String... args) {
        List<String> cmd = new ArrayList<>(Arrays.asList(args));
        cmd.add(0, "ffmpeg");
        return Collections.singletonList(cmd.toArray(new String[0]));
    }

    /**
     * Returns the first font path that exists as a file; when none does, it returns the first
     * path.
     */
    private static String font() {
        for (String f : FONTS) {
            if (new File(f).isFile()) {
                return f;
            }
        }
        return FONTS[0];
    }

    /**
     * 按顺序首尾相接，统一帧率和声音格式：视频都缩放成第一个的尺寸，图片每张 2 秒、缩放到 720x1280（补黑边）
     */
    private static String[] join(List<File> in, String out, String kind, boolean audio) {
        // photo means still images. video is true for photos and videos and false only for music.
        boolean photo = "photo".equals(kind), video = !"music".equals(kind);
        int n = in.size();
        List<String> cmd = new ArrayList<>(Collections.singletonList("ffmpeg"));
        List<String> filters = new ArrayList<>();
        // For videos, the first input's frames are split into n copies. v0 is used directly, and
        // r1 to r(n-1) serve as size references, so every later clip is scaled to the first clip's
        // size.
        StringBuilder split = new StringBuilder("[0:v]fps=25,setsar=1,split=" + n + "[v0]");
        StringBuilder cat = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // Each input's audio is set to 44.1 kHz stereo so that all concat inputs share one
            // audio format.
            String f = audio ? "[#:a]aformat=sample_rates=44100:channel_layouts=stereo[a#]" : "";
            if (photo) {
                // Options placed before -i apply to that input: each image loops as a 2-second
                // clip.
                cmd.addAll(Arrays.asList("-loop", "1", "-t", "2"));
                f = "[#:v]scale=720:1280:force_original_aspect_ratio=decrease,pad=720:1280:(ow-iw)/2:(oh-ih)/2,"
                        + "setsar=1,fps=25,format=yuv420p[v#]";
            } else if (video && i > 0) {
                split.append("[r").append(i).append("]");
                // For example, input 2 becomes
                // [2:v]fps=25[m2];[m2][r2]scale2ref[s2][x2];[x2]nullsink;[s2]setsar=1[v2].
                // scale2ref sizes m2 to r2, and the reference copy x2 is discarded.
                f = "[#:v]fps=25[m#];[m#][r#]scale2ref[s#][x#];[x#]nullsink;[s#]setsar=1[v#]" + (audio ? ";" + f : "");
            }
            cmd.add("-i");
            cmd.add(in.get(i).getPath());
            if (!f.isEmpty()) {
                // # becomes the input index. An empty chain, such as input 0 of a video join
                // without audio, adds no filter.
                filters.add(f.replace("#", String.valueOf(i)));
            }
            // concat takes its pads per input, video before audio, for example [v0][a0][v1][a1].
            cat.append(video ? "[v" + i + "]" : "").append(audio ? "[a" + i + "]" : "");
        }
        if (video && !photo) {
            // The split chain goes first in the graph; it produces v0 and the reference labels
            // that later chains use.
            filters.add(0, split.toString());
        }
        // For example, two music files give [a0][a1]concat=n=2:v=0:a=1[a].
        filters.add(cat + "concat=n=" + n + ":v=" + (video ? 1 : 0) + ":a=" + (audio ? 1 : 0)
                + (video ? "[v]" : "") + (audio ? "[a]" : ""));
        cmd.add("-filter_complex");
        cmd.add(String.join(";", filters));
        if (video) {
            // Video is encoded with libx264 in yuv420p; audio, when present, is encoded as AAC.
            cmd.addAll(Arrays.asList("-map", "[v]", "-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p"));
        }
        if (audio) {
            cmd.addAll(Arrays.asList("-map", "[a]", "-c:a", "aac"));
        }
        cmd.add(out);
        return cmd.toArray(new String[0]);
    }
}
