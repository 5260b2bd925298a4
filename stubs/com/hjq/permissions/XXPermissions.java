// Small replacement of the outside library XXPermissions (com.hjq.permissions), which is not
// available here; written from this project's callers, with only the members they use.
package com.hjq.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

public class XXPermissions {
    private static final String MANAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    /**
     * Whether all permissions are granted. MANAGE_EXTERNAL_STORAGE is all-files access from
     * Android 11 and read + write storage before. A null context grants nothing else.
     */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (MANAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    return false;
                }
            } else if (MANAGE.equals(permission)) {
                if (!isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return false;
                }
            } else if (context == null
                    || ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
