package com.yl.vlibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.hjq.permissions.XXPermissions;
import com.yl.vlibrary.app.LApp;

/**
 * Asks for one permission from code that has no Activity at hand, through LApp.getActivityTop().
 * MANAGE_EXTERNAL_STORAGE (Android 11+) is granted in the system settings: the answer is read when
 * the activity comes back. Other permissions use the runtime request, whose result VBaseActivity
 * hands to onRequestPermissionsResult.
 */
public class PermissionManager {
    public static final int REQUEST_CODE = 9527;
    private static final String MANAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private static PermissionCallBack pending;

    public interface PermissionCallBack {
        void onGranted();

        void onDenied();
    }

    public static void requestPermission(String permission, String explanation, PermissionCallBack callBack) {
        Activity top = LApp.getActivityTop();
        if (XXPermissions.isGranted(top, permission)) {
            callBack.onGranted();
            return;
        }
        if (top == null || top.isFinishing()) {
            callBack.onDenied();
            return;
        }
        if (TextUtils.isEmpty(explanation)) {
            ask(top, permission, callBack);
            return;
        }
        new AlertDialog.Builder(top)
                .setTitle("权限申请")
                .setMessage(explanation)
                .setCancelable(false)
                .setPositiveButton("确定", (d, w) -> ask(top, permission, callBack))
                .setNegativeButton("取消", (d, w) -> callBack.onDenied())
                .show();
    }

    /** Hands a runtime-permission result over; true when it belonged to a request made here. */
    public static boolean onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return false;
        }
        PermissionCallBack callBack = pending;
        pending = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callBack.onGranted();
        } else {
            callBack.onDenied();
        }
        return true;
    }

    private static void ask(Activity top, String permission, PermissionCallBack callBack) {
        if (MANAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Uri uri = Uri.parse("package:" + top.getPackageName());
            try {
                top.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri));
            } catch (ActivityNotFoundException e) {
                try {
                    top.startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
                } catch (ActivityNotFoundException e2) {
                    callBack.onDenied();
                    return;
                }
            }
            answerOnReturn(top, permission, callBack);
            return;
        }
        String[] perms = MANAGE.equals(permission)
                ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{permission};
        pending = callBack;
        ActivityCompat.requestPermissions(top, perms, REQUEST_CODE);
    }

    /** Calls back once the activity has been paused (settings opened) and resumed again. */
    private static void answerOnReturn(Activity top, String permission, PermissionCallBack callBack) {
        Application app = top.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean paused;

            @Override
            public void onActivityPaused(Activity activity) {
                paused |= activity == top;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity == top && paused) {
                    app.unregisterActivityLifecycleCallbacks(this);
                    if (XXPermissions.isGranted(top, permission)) {
                        callBack.onGranted();
                    } else {
                        callBack.onDenied();
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == top) {
                    app.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
