package com.yl.vlibrary.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.yl.vlibrary.utils.PermissionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Base screen: setContentView(intiLayout()), then initView() and initData(); optional full screen
 * and immersion bar; runtime permissions with an explanation dialog.
 */
public abstract class VBaseActivity extends FragmentActivity {
    static final String DENIED_TIP = "权限被拒绝，无法使用该功能";

    private boolean showTitleBar = true;
    private boolean immersionBar = true;
    /** request code -> {showDeniedToast, finishOnDenied} of requests waiting for an answer */
    private final Map<Integer, boolean[]> asking = new HashMap<>();

    protected abstract int intiLayout();

    protected abstract void initView();

    protected abstract void initData();

    /** Call before super.onCreate; false = full screen (no status bar). */
    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    /** Call before super.onCreate; false when the activity sets up ImmersionBar itself. */
    public void setImmersionBar(boolean immersionBar) {
        this.immersionBar = immersionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!showTitleBar) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(intiLayout());
        if (immersionBar) {
            ImmersionBar.with(this).init();
        }
        initView();
        initData();
    }

    /**
     * Granted already: onPermissionsResult(requestCode) at once. Otherwise shows the explanation
     * (when not empty) and asks; granted -> onPermissionsResult, denied -> toast and/or finish.
     */
    public void requestPermission(String[] perms, int requestCode, boolean showDeniedToast,
                                  boolean finishOnDenied, String explanation) {
        if (isGranted(this, perms)) {
            onPermissionsResult(requestCode);
            return;
        }
        asking.put(requestCode, new boolean[]{showDeniedToast, finishOnDenied});
        if (TextUtils.isEmpty(explanation)) {
            ActivityCompat.requestPermissions(this, perms, requestCode);
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage(explanation)
                .setCancelable(false)
                .setPositiveButton("确定", (d, w) -> ActivityCompat.requestPermissions(this, perms, requestCode))
                .setNegativeButton("取消", (d, w) -> denied(requestCode))
                .show();
    }

    /** Hook: the permissions of requestCode are granted. */
    protected void onPermissionsResult(int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionManager.onRequestPermissionsResult(requestCode, grantResults)
                || !asking.containsKey(requestCode)) {
            return;
        }
        if (allGranted(grantResults)) {
            asking.remove(requestCode);
            onPermissionsResult(requestCode);
        } else {
            denied(requestCode);
        }
    }

    private void denied(int requestCode) {
        boolean[] flags = asking.remove(requestCode);
        if (flags == null) {
            return;
        }
        if (flags[0]) {
            Toast.makeText(this, DENIED_TIP, Toast.LENGTH_SHORT).show();
        }
        if (flags[1]) {
            finish();
        }
    }

    static boolean allGranted(int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        return granted;
    }

    /** Storage permissions also count as granted when the app has all-files access (Android 11+). */
    static boolean isGranted(Context context, String[] perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            boolean storage = Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(perm)
                    || Manifest.permission.READ_EXTERNAL_STORAGE.equals(perm);
            if (!(storage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && Environment.isExternalStorageManager())) {
                return false;
            }
        }
        return true;
    }
}
