package com.yl.vlibrary.utils;

import android.content.Context;

import com.hjq.permissions.XXPermissions;

public class PermissionHelp {

    /** Whether the app may use shared storage (all-files access from Android 11, read + write before). */
    public static boolean getExternalStoragePermission(Context context) {
        return XXPermissions.isGranted(context, "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    /** Marks a storage request as running (false) or done (true); nothing in this app reads the mark. */
    public static void setRequestFinish(boolean finish) {
    }
}
