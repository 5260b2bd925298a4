/*
 * Gives app pages a fixed setup order: the view is inflated from getLayoutResId(), and once it
 * exists the three initData hooks run, so a subclass overrides whichever signature it needs.
 * Permission requests go to the hosting VBaseActivity, which owns the dialog and the system
 * callback, and the granted answer comes back to this fragment's onPermissionsResult.
 */
package com.yl.vlibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base page: inflates getLayoutResId(); once the view exists calls initData(Bundle),
 * initData(View, Bundle) and initData(View). Permissions through the host VBaseActivity (never finishing it).
 */
public abstract class VBaseFragment extends Fragment {

    public abstract int getLayoutResId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The three hooks always run in this order on every view creation, so work placed in more
        // than one of them runs more than once.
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

    /**
     * The host must be a VBaseActivity or the cast fails; finishOnDenied is fixed at false so a
     * denial in one page never closes the screen.
     */
    public void requestPermission(String[] perms, int requestCode, boolean showDeniedToast, String explanation) {
        ((VBaseActivity) requireActivity()).requestPermission(perms, requestCode, showDeniedToast, false,
                explanation, () -> {
                    // The answer can arrive after the fragment was removed, so the hook runs only
                    // while it is still added.
                    if (isAdded()) {
                        onPermissionsResult(requestCode);
                    }
                });
    }

    /** Hook: the permissions of requestCode are granted. */
    protected void onPermissionsResult(int requestCode) {
    }
}
