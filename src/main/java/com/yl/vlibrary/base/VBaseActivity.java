package com.yl.vlibrary.base;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.yl.vlibrary.app.LApp;
import com.yl.vlibrary.utils.PermissionManager;

/**
 * Base screen: setContentView(initLayout()), then initView() and initData(); optional full screen
 * and immersion bar; permissions through PermissionManager.
 */
public abstract class VBaseActivity extends FragmentActivity {
    static final String DENIED_TIP = "权限被拒绝，无法使用该功能";

    private boolean showTitleBar = true;
    private boolean immersionBar = true;

    protected abstract int initLayout();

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
        LApp.updateActivity(this, true);
        if (!showTitleBar) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(initLayout());
        if (immersionBar) {
            ImmersionBar.with(this).init();
        }
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LApp.updateActivity(this, true);
        PermissionManager.onResume(this);
    }

    @Override
    protected void onDestroy() {
        LApp.updateActivity(this, false);
        super.onDestroy();
    }

    /** Granted (at once or after asking) -> onPermissionsResult; denied -> toast and/or finish. */
    public void requestPermission(String[] perms, int requestCode, boolean showDeniedToast,
                                  boolean finishOnDenied, String explanation) {
        requestPermission(perms, requestCode, showDeniedToast, finishOnDenied, explanation,
                () -> onPermissionsResult(requestCode));
    }

    /** As above with the hook to run when granted (VBaseFragment passes its own). */
    void requestPermission(String[] perms, int requestCode, boolean showDeniedToast, boolean finishOnDenied,
                           String explanation, Runnable onGranted) {
        PermissionManager.request(this, perms, requestCode, explanation, new PermissionManager.PermissionCallBack() {
            @Override
            public void onGranted() {
                onGranted.run();
            }

            @Override
            public void onDenied() {
                if (showDeniedToast) {
                    Toast.makeText(VBaseActivity.this, DENIED_TIP, Toast.LENGTH_SHORT).show();
                }
                if (finishOnDenied) {
                    finish();
                }
            }
        });
    }

    /** Hook: the permissions of requestCode are granted. */
    protected void onPermissionsResult(int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.onRequestPermissionsResult(requestCode, grantResults);
    }
}
