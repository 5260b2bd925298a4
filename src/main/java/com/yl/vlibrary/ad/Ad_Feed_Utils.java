package com.yl.vlibrary.ad;

import android.app.Activity;
import android.view.ViewGroup;

/** Stand-in for the maker's feed-ad service, which is not part of this project: shows no ad. */
public class Ad_Feed_Utils {
    public void show_ad(Activity activity, ViewGroup container, String tag, int margin) {
    }

    public static void cancelTag(String tag) {
    }
}
