package com.yl.vlibrary.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Base page: inflates getLayoutResId(); once the view exists calls initData(Bundle),
 * initData(View, Bundle) and initData(View). Permissions as in VBaseActivity (without finishing).
 */
public abstract class VBaseFragment extends Fragment {
    /** request code -> showDeniedToast of requests waiting for an answer */
    private final Map<Integer, Boolean> asking = new HashMap<>();

    public abstract int getLayoutResId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
        initData(view, savedInstanceState);
        initData(view);
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initData(View view, Bundle savedInstanceState) {
    }

    public void initData(View view) {
    }

    @SuppressWarnings("deprecation")
    public void requestPermission(String[] perms, int requestCode, boolean showDeniedToast, String explanation) {
        if (VBaseActivity.isGranted(requireContext(), perms)) {
            onPermissionsResult(requestCode);
            return;
        }
        asking.put(requestCode, showDeniedToast);
        if (TextUtils.isEmpty(explanation)) {
            requestPermissions(perms, requestCode);
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setTitle("权限申请")
                .setMessage(explanation)
                .setCancelable(false)
                .setPositiveButton("确定", (d, w) -> {
                    if (isAdded()) {
                        requestPermissions(perms, requestCode);
                    }
                })
                .setNegativeButton("取消", (d, w) -> denied(requestCode))
                .show();
    }

    /** Hook: the permissions of requestCode are granted. */
    protected void onPermissionsResult(int requestCode) {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!asking.containsKey(requestCode)) {
            return;
        }
        if (VBaseActivity.allGranted(grantResults)) {
            asking.remove(requestCode);
            onPermissionsResult(requestCode);
        } else {
            denied(requestCode);
        }
    }

    private void denied(int requestCode) {
        Boolean toast = asking.remove(requestCode);
        if (Boolean.TRUE.equals(toast) && getContext() != null) {
            Toast.makeText(getContext(), VBaseActivity.DENIED_TIP, Toast.LENGTH_SHORT).show();
        }
    }
}
