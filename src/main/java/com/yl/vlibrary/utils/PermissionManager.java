/*
 * Runs each permission request: request goes straight to onGranted when all are held, otherwise
 * shows an optional explanation dialog, after which ask either opens the all-files settings page
 * or makes a runtime request. The answer comes back through two entry points the host screen must
 * forward: onRequestPermissionsResult for runtime requests, matched by request code in pending,
 * and onResume for the settings page, matched by the screen in inSettings. Both paths end in
 * answer, which calls one of the callback's two methods.
 */
package com.yl.vlibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.hjq.permissions.XXPermissions;
import com.yl.vlibrary.app.LApp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Permission flow of VBaseActivity, VBaseFragment and code without an Activity: explanation dialog, then
 * the request. MANAGE_EXTERNAL_STORAGE (Android 11+) is granted in the settings, read on return.
 */
public class PermissionManager {
    /**
     * Fixed code for requests made without a caller-supplied screen.
     */
    private static final int REQUEST_CODE = 9527;
    private static final String MANAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    /** request code -> callback of runtime requests waiting for an answer */
    private static final Map<Integer, PermissionCallBack> pending = new HashMap<>();
    /** The screen that opened the all-files settings, and the answer to give when it resumes. */
    private static Activity inSettings;
    private static Runnable onSettingsReturn;

    public interface PermissionCallBack {
        void onGranted();

        void onDenied();
    }

    /** Asks through LApp.getActivityTop(). */
    public static void requestPermission(String permission, String explanation, PermissionCallBack callBack) {
        Activity top = LApp.getActivityTop();
        // With no usable top screen nothing can be shown, so the request is denied at once unless
        // the permission is already held.
        if (!XXPermissions.isGranted(top, permission) && (top == null || top.isFinishing())) {
            callBack.onDenied();
        } else {
            request(top, new String[]{permission}, REQUEST_CODE, explanation, callBack);
        }
    }

    /** Granted already: onGranted at once. Otherwise shows the explanation (when not empty) and asks. */
    public static void request(Activity activity, String[] perms, int requestCode, String explanation,
                               PermissionCallBack callBack) {
        if (XXPermissions.isGranted(activity, perms)) {
            callBack.onGranted();
        } else if (TextUtils.isEmpty(explanation)) {
            ask(activity, perms, requestCode, callBack);
        } else {
            // Not cancelable, so the dialog closes only through one of its two buttons and the
            // callback gets an answer either way.
            new AlertDialog.Builder(activity)
                    .setTitle("权限申请")
                    .setMessage(explanation)
                    .setCancelable(false)
                    .setPositiveButton("确定", (d, w) -> ask(activity, perms, requestCode, callBack))
                    .setNegativeButton("取消", (d, w) -> callBack.onDenied())
                    .show();
        }
    }

    private static void ask(Activity activity, String[] perms, int requestCode, PermissionCallBack callBack) {
        boolean manage = Arrays.asList(perms).contains(MANAGE);
        // From Android 11 all-files access has no runtime dialog; it is granted on a settings page
        // instead.
        if (manage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                // When the per-app page cannot be opened, the general all-files list is tried
                // next; with neither available the request is denied.
                try {
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
                } catch (ActivityNotFoundException e2) {
                    callBack.onDenied();
                    return;
                }
            }
            inSettings = activity;
            // The settings page returns no result, so the grant is checked again when this screen
            // resumes.
            onSettingsReturn = () -> answer(XXPermissions.isGranted(activity, perms), callBack);
            return;
        }
        // Storing under the request code lets onRequestPermissionsResult find this callback; a new
        // request with the same code replaces one still waiting.
        pending.put(requestCode, callBack);
        // Before Android 11 all-files access is asked for as read plus write storage.
        ActivityCompat.requestPermissions(activity, manage ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE} : perms, requestCode);
    }

    /** From VBaseActivity.onResume: answers the request that opened the settings from this screen. */
    public static void onResume(Activity activity) {
        if (activity == inSettings) {
            // Cleared before running so a later resume of the same screen does not answer twice.
            inSettings = null;
            onSettingsReturn.run();
        }
    }

    /** From VBaseActivity.onRequestPermissionsResult: answers the request made with this code. */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // remove makes each request answered at most once.
        PermissionCallBack callBack = pending.remove(requestCode);
        if (callBack != null) {
            // An empty result means the request was interrupted and counts as denied; otherwise
            // every entry must be granted, so {GRANTED, DENIED} gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            answer(granted, callBack);
        }
    }

    private static void answer(boolean granted, PermissionCallBack callBack) {
        if (granted) {
            callBack.onGranted();
        } else {
            callBack.onDenied();
        }
    }
}
