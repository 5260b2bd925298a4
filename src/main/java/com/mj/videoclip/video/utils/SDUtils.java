package com.mj.videoclip.video.utils;

import android.os.Environment;

public class SDUtils {

    /** 外部存储根目录。 */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
