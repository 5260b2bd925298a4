/*
 * Two static helpers: one reports whether an active network is connected, and the other returns
 * the screen size in pixels.
 */
package com.mj.videoclip.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

public class AppUtil {

    public static boolean connectStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both lead to false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 屏幕宽高（像素）：{宽, 高}。 */
    public static int[] getScreenDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Index 0 holds the width and index 1 the height, both taken from the resources' current
        // display metrics.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
