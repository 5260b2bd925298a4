// Stand-in for the outside library XXPermissions (com.hjq.permissions): only the members callers use.
package com.hjq.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

public class XXPermissions {
    private static final String MANAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    /** MANAGE_EXTERNAL_STORAGE is all-files access from Android 11, read + write storage before. */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            boolean granted;
            if (!MANAGE.equals(permission)) {
                granted = context != null
                        && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Same question as the no-argument form, which needs mounted volumes that test hosts lack.
                granted = Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
            } else {
                granted = isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!granted) {
                return false;
            }
        }
        return true;
    }
}
