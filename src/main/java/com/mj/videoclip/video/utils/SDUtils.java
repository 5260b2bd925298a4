/*
 * Returns the absolute path of the device's primary external storage directory.
 */
package com.mj.videoclip.video.utils;

import android.os.Environment;

public class SDUtils {

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
