/*
 * Keeps app files in a folder at the external storage root named "A_" plus the app name, and keeps
 * the password file inside that folder under the app name. A file is hidden by moving it with
 * ENCRYPT_END appended to its name, so its real extension is no longer the last one. Moving it
 * back strips the suffix, and getFileType ignores the suffix when it classifies a file. Each move
 * or delete also updates MediaStore: the row for the old path is removed and the new file is
 * scanned.
 */
package com.mj.videoclip.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.yl.vlibrary.utils.AppUtil;
import com.yl.vlibrary.utils.LogK;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 文件工具：密码文件、加密文件夹（A_应用名）、移动 / 重命名 / 删除文件并通知媒体库
 */
public class WyFileUtil {
    /** 加密文件名的结尾（媒体库不再认出），移出时去掉 */
    private static final String ENCRYPT_END = "mpg";

    /**
     * Lower-case extensions only; getFileType lower-cases the path's extension before it looks it
     * up in these lists.
     */
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "flv", "wmv", "rmvb", "mpg", "mpeg", "webm", "m4v", "ts");
    private static final List<String> PHOTO = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    private static final List<String> MUSIC = Arrays.asList("mp3", "wav", "aac", "m4a", "flac", "ogg", "amr", "wma");

    /** 外部存储/A_应用名/name */
    public static String getAppNamePath(Context context, String name) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/A_" + AppUtil.getAppName(context) + "/" + name;
    }

    private static File pwdFile(Context context) {
        // The password file is the folder's child named after the app, such as A_X/X for an app
        // named X.
        return new File(getAppNamePath(context, AppUtil.getAppName(context)));
    }

    /** 密码文件的内容，没有时为 "" */
    public static String getFilePwd(Context context) {
        File file = pwdFile(context);
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // Reads the whole file in one array; a missing or unreadable file throws and ends in
            // the "" branch.
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            return new String(data, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static void setFilePwd(Context context, String pwd) {
        File file = pwdFile(context);
        // Creates the A_ folder first, so the first save works on a fresh install; failures are
        // only logged, and the caller is not told.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(pwd.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogK.e("setFilePwd: " + e);
        }
    }

    public static void createFilePKG(Context context, String name) {
        new File(getAppNamePath(context, name)).mkdirs();
    }

    /** 文件夹下的全部文件（含子文件夹），按名称排序 */
    public static List<File> getAllFile(File dir) {
        List<File> list = new ArrayList<>();
        // listFiles gives null when dir is not a directory or cannot be read, and that case
        // returns an empty list.
        File[] files = dir.listFiles();
        if (files == null) {
            return list;
        }
        // Sorted by path in each folder, and a subfolder's files are inserted where the subfolder
        // sorts, so the order is depth first.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                list.addAll(getAllFile(file));
            } else {
                list.add(file);
            }
        }
        return list;
    }

    /** "video" / "photo" / "music" / "other"，加密结尾不算（a.mp4mpg 是 video） */
    public static String getFileType(String path) {
        if (TextUtils.isEmpty(path) || path.lastIndexOf('.') < 0) {
            return "other";
        }
        // Example: "a.MP4mpg" gives "mp4mpg", which plainName turns into "mp4", so the result is
        // video. A real "a.mpg" gives "mpg", which is not longer than the suffix, so it stays
        // "mpg" and is also video.
        String end = plainName(path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        if (VIDEO.contains(end)) return "video";
        if (PHOTO.contains(end)) return "photo";
        if (MUSIC.contains(end)) return "music";
        return "other";
    }

    /** 去掉加密结尾（a.mp4mpg → a.mp4） */
    private static String plainName(String name) {
        // The strict length check keeps a name that is only the suffix, such as the extension
        // "mpg", from being cut to nothing.
        boolean encrypted = name.length() > ENCRYPT_END.length() && name.endsWith(ENCRYPT_END);
        return encrypted ? name.substring(0, name.length() - ENCRYPT_END.length()) : name;
    }

    /**
     * 移动文件到 dstDir：encrypt 时名称加加密结尾，否则去掉它。cover 为 false 时同名文件不覆盖，换个名字。
     */
    public static boolean moveData(Context context, File src, File dstDir, boolean cover, boolean encrypt) {
        if (src == null || !src.isFile()) {
            return false;
        }
        // Example: hiding "a.jpg" stores "a.jpgmpg", and moving it back out stores "a.jpg" again.
        String name = encrypt ? src.getName() + ENCRYPT_END : plainName(src.getName());
        dstDir.mkdirs();
        File dst = new File(dstDir, name);
        // Without cover, names are tried as "clip.mp4", then "1_clip.mp4", "2_clip.mp4" and so on
        // until one is free; with cover, the existing file is written over.
        for (int i = 1; dst.exists() && !cover; i++) {
            dst = new File(dstDir, i + "_" + name);
        }
        // 不在同一存储卷时 renameTo 失败，改为复制后删除
        if (!src.renameTo(dst) && !(copy(src, dst) && src.delete())) {
            return false;
        }
        // The old path's row is dropped and the new file is scanned, so galleries show the file
        // where it now lives, or lose it once it is hidden.
        removeMedia(context, src.getAbsolutePath());
        sendBroadcastFile(context, dst);
        return true;
    }

    private static boolean copy(File src, File dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[64 * 1024];
            // read returns -1 at the end of the file, which ends the loop; the output is closed by
            // try-with-resources.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            LogK.e("copy: " + e);
            return false;
        }
    }

    /** 同一文件夹内重命名 */
    public static boolean rename(File file, String newName) {
        if (TextUtils.isEmpty(newName) || !file.exists()) {
            return false;
        }
        File dst = new File(file.getParentFile(), newName);
        // Never overwrites: an existing target gives false. MediaStore is not told of the new
        // name.
        return !dst.exists() && file.renameTo(dst);
    }

    /** 通知媒体库扫描文件 */
    public static void sendBroadcastFile(Context context, File file) {
        // The application context is used so the scan does not hold on to an activity; no MIME
        // types and no callback are passed.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }

    /** 删除文件并从媒体库去掉（调用者只删单个文件，deleteThisPath 不起作用） */
    public static void deleteFolderFile(Context context, String path, boolean deleteThisPath) {
        // The media row is removed only when the file was really deleted.
        if (!TextUtils.isEmpty(path) && new File(path).delete()) {
            removeMedia(context, path);
        }
    }

    private static void removeMedia(Context context, String path) {
        try {
            // Deletes any MediaStore file row whose DATA column equals the path; errors are logged
            // and not passed on.
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            LogK.e("removeMedia: " + e);
        }
    }
}
