package com.yl.vlibrary.view;

import android.content.Context;

public class ScreenUtils {
    /** Width in pixels of the design drafts that layout values come from. */
    private static final float DESIGN_WIDTH = 750f;

    /** Scales a pixel value of the 750-px-wide design to the current screen width. */
    public static int getPxWithPcScale(Context context, int px) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return Math.round(px * screenWidth / DESIGN_WIDTH);
    }
}
