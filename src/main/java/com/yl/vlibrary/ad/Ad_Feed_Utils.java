package com.yl.vlibrary.ad;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's ad service (feed ads), which is not part of this project:
 * it keeps the callers' API and shows no ad; the container stays as the layout made it.
 */
public class Ad_Feed_Utils {
    public void show_ad(Activity activity, ViewGroup container, String tag, int margin) {
    }

    public static void cancelTag(String tag) {
    }
}
