package com.yl.vlibrary.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

public class PermissionHelp {
    private static volatile boolean requestFinish = true;

    /**
     * Whether the app may read and write shared storage: all-files access from Android 11,
     * WRITE_EXTERNAL_STORAGE before.
     */
    public static boolean getExternalStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return context != null && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Marks a storage request plus the scan after it as running (false) or done (true). */
    public static void setRequestFinish(boolean finish) {
        requestFinish = finish;
    }

    public static boolean isRequestFinish() {
        return requestFinish;
    }
}
