package com.mj.videoclip.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.yl.vlibrary.utils.LogK;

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
    /** 加密后的文件名结尾，列表显示时去掉 */
    public static final String ENCRYPT_END = "mpg";

    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "flv", "wmv", "rmvb", "mpg", "mpeg", "webm", "m4v", "ts");
    private static final List<String> PHOTO = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    private static final List<String> MUSIC = Arrays.asList("mp3", "wav", "aac", "m4a", "flac", "ogg", "amr", "wma");

    /**
     * 外部存储/A_应用名/name
     */
    public static String getAppNamePath(Context context, String name) {
        String appName = com.yl.vlibrary.utils.AppUtil.getAppName(context);
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/A_" + appName + "/" + name;
    }

    private static File pwdFile(Context context) {
        return new File(getAppNamePath(context, com.yl.vlibrary.utils.AppUtil.getAppName(context)));
    }

    /**
     * 读取密码文件，没有时返回 ""
     */
    public static String getFilePwd(Context context) {
        File file = pwdFile(context);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
            return new String(data, 0, n, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            LogK.e("getFilePwd: " + e);
            return "";
        }
    }

    /**
     * 写入密码文件
     */
    public static boolean setFilePwd(Context context, String pwd) {
        File file = pwdFile(context);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(pwd.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            LogK.e("setFilePwd: " + e);
            return false;
        }
    }

    /**
     * 创建加密文件夹
     */
    public static void createFliePKG(Context context, String name) {
        File dir = new File(getAppNamePath(context, name));
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 文件夹下的全部文件（含子文件夹），按名称排序
     */
    public static List<File> getAllFile(File dir) {
        List<File> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return list;
        }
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

    /**
     * "video" / "photo" / "music" / "other"，加密结尾 mpg 不算（a.mp4mpg 是 video）
     */
    public static String getFileType(String path) {
        if (TextUtils.isEmpty(path) || path.lastIndexOf('.') < 0) {
            return "other";
        }
        String end = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (end.length() > ENCRYPT_END.length() && end.endsWith(ENCRYPT_END)) {
            end = end.substring(0, end.length() - ENCRYPT_END.length());
        }
        if (VIDEO.contains(end)) return "video";
        if (PHOTO.contains(end)) return "photo";
        if (MUSIC.contains(end)) return "music";
        return "other";
    }

    /**
     * 移动文件到 dstDir。encrypt 为 true 时移入加密文件夹（名称加 mpg 结尾，媒体库不再认出），
     * 为 false 时移出（去掉 mpg 结尾）。cover 为 true 时覆盖同名文件，否则换个名字。
     */
    public static boolean moveData(Context context, File src, File dstDir, boolean cover, boolean encrypt) {
        if (src == null || !src.isFile()) {
            return false;
        }
        String name = src.getName();
        if (encrypt) {
            name = name + ENCRYPT_END;
        } else if (name.endsWith(ENCRYPT_END) && name.length() > ENCRYPT_END.length()) {
            name = name.substring(0, name.length() - ENCRYPT_END.length());
        }
        dstDir.mkdirs();
        File dst = new File(dstDir, name);
        for (int i = 1; dst.exists() && !cover; i++) {
            dst = new File(dstDir, i + "_" + name);
        }
        String srcPath = src.getAbsolutePath();
        boolean ok = src.renameTo(dst);
        if (!ok) {
            ok = copy(src, dst) && src.delete();
        }
        if (ok) {
            removeMedia(context, srcPath);
            sendBroadcastFile(context, dst);
        }
        return ok;
    }

    /**
     * 同一文件夹内重命名
     */
    public static boolean rename(File file, String newName) {
        if (file == null || !file.exists() || TextUtils.isEmpty(newName)) {
            return false;
        }
        File dst = new File(file.getParentFile(), newName);
        return !dst.exists() && file.renameTo(dst);
    }

    /**
     * 通知媒体库扫描文件
     */
    public static void sendBroadcastFile(Context context, File file) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * 删除文件；是文件夹时删除其中内容，deleteThisPath 为 true 时连文件夹一起删除
     */
    public static void deleteFolderFile(Context context, String path, boolean deleteThisPath) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFolderFile(context, f.getAbsolutePath(), true);
                }
            }
            if (deleteThisPath) {
                file.delete();
            }
        } else if (file.delete()) {
            removeMedia(context, path);
        }
    }

    /** 媒体库中去掉已不存在的文件 */
    private static void removeMedia(Context context, String path) {
        try {
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            LogK.e("removeMedia: " + e);
        }
        sendBroadcastFile(context, new File(path));
    }

    private static boolean copy(File src, File dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            LogK.e("copy: " + e);
            return false;
        }
    }
}
