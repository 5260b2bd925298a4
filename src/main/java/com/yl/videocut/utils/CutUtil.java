/*
 * Shared helpers for the editing screens: the works folder and new file names in it, listing works
 * by kind, reading file paths from the media store, and running ffmpeg commands on a worker thread
 * with status text in a TextView. Cut_Activity_PhotoScan gets its output file from newWork and
 * passes it to run, which deletes it on failure. Cut_Works_Base lists the same folder through
 * getWorks.
 */
package com.yl.videocut.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.mj.videoclip.utils.Toa;
import com.mj.videoclip.utils.WyFileUtil;
import com.yl.vlibrary.utils.LogK;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

/** 剪辑工具共用：作品库、媒体库、后台运行 ffmpeg */
public class CutUtil {

    /** 作品库：外部存储/A_应用名/Clip，视频工具（Wy_Activity_Clip_*）也存在这里 */
    public static File getWorksDir(Context context) {
        File dir = new File(WyFileUtil.getAppNamePath(context, "Clip"));
        // Created on every call so callers can write into it straight away.
        dir.mkdirs();
        return dir;
    }

    public static File newWork(Context context, String tag, String end) {
        // Name is the tag, an underscore, the current milliseconds and the extension, for example
        // gain_audio_<millis>.m4a.
        return new File(getWorksDir(context), tag + "_" + System.currentTimeMillis() + "." + end);
    }

    /** 作品库里 kind（"video" / "music" / "photo"）类的文件，新的在前 */
    public static List<File> getWorks(Context context, String kind) {
        List<File> list = new ArrayList<>();
        for (File file : WyFileUtil.getAllFile(getWorksDir(context))) {
            // The kind comes from WyFileUtil.getFileType, the same test CutFileAdapter uses to
            // choose its icons.
            if (kind.equals(WyFileUtil.getFileType(file.getPath()))) {
                list.add(file);
            }
        }
        // Newest modification time first; equal times fall back to names in reverse order, so
        // refreshes keep the same order.
        Collections.sort(list, (a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(b.lastModified(), a.lastModified()) : b.getName().compareTo(a.getName()));
        return list;
    }

    /** 媒体库里 kind 类的、还存在的文件 */
    public static List<File> queryMedia(Context context, String kind) {
        Uri uri = "photo".equals(kind) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : "music".equals(kind) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        List<File> list = new ArrayList<>();
        // Only the DATA column is read, newest added first; try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor or a missing column gives -1, so the loop never runs and the list is
            // empty.
            int column = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            while (column >= 0 && cursor.moveToNext()) {
                String path = cursor.getString(column);
                // Rows with no path, or whose file no longer exists, are skipped.
                if (path != null && new File(path).isFile()) {
                    list.add(new File(path));
                }
            }
        } catch (Exception e) {
            // A query error is logged and the files read before it are returned.
            LogK.e("queryMedia: " + e);
        }
        return list;
    }

    /** 后台依次运行 cmds（前一条失败才试下一条），tvState 显示进度和结果；结束后在主线程运行 end */
    public static void run(Activity activity, TextView tvState, File out, List<String[]> cmds, Runnable end) {
        tvState.setVisibility(View.VISIBLE);
        tvState.setText("正在处理...");
        // The commands run one after another on this thread; error is read right after each
        // runCommand call returns.
        new Thread(() -> {
            // A one-slot array so the listener callbacks can store the result.
            String[] error = {null};
            for (String[] cmd : cmds) {
                // Reset before each attempt. Still null after a command means success, which ends
                // the loop.
                error[0] = null;
                RxFFmpegInvoke.getInstance().runCommand(cmd, new RxFFmpegInvoke.IFFmpegListener() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        activity.runOnUiThread(() -> tvState.setText("正在处理 " + progress + "%"));
                    }

                    @Override
                    public void onCancel() {
                        // A cancel counts as a failure with the message 已取消.
                        onError("已取消");
                    }

                    @Override
                    public void onError(String message) {
                        // A null message becomes empty, so it still marks a failure.
                        error[0] = message == null ? "" : message;
                    }
                });
                if (error[0] == null) {
                    break;
                }
                LogK.e("ffmpeg: " + error[0]);
            }
            String msg = error[0];
            if (msg != null) {
                // The failed output is deleted so it does not show up in the works list.
                out.delete();
            }
            activity.runOnUiThread(() -> {
                if (msg == null) {
                    // On success the file is passed to WyFileUtil.sendBroadcastFile and its full
                    // path is shown.
                    WyFileUtil.sendBroadcastFile(activity, out);
                    tvState.setText("已保存到：" + out.getAbsolutePath());
                    Toa.to_msg("处理完成", activity);
                } else {
                    // Only the last line of the error text is shown.
                    String[] lines = msg.trim().split("\n");
                    tvState.setText("处理失败：" + lines[lines.length - 1]);
                    Toa.to_msg("处理失败", activity);
                }
                // end runs on both paths, on the main thread.
                end.run();
            });
        }).start();
    }
}
