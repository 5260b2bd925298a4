package com.yl.vlibrary.utils;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.hjq.permissions.XXPermissions;

public class PermissionHelp {

    /** Whether the app may use shared storage: all-files access from Android 11, WRITE_EXTERNAL_STORAGE before. */
    public static boolean getExternalStoragePermission(Context context) {
        return XXPermissions.isGranted(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? "android.permission.MANAGE_EXTERNAL_STORAGE" : Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Marks a storage request as running (false) or done (true); nothing in this app reads the mark. */
    public static void setRequestFinish(boolean finish) {
    }
}
