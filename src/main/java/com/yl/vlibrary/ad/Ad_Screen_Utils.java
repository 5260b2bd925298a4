package com.yl.vlibrary.ad;

import android.app.Activity;

/**
 * Stand-in for the maker's ad service (interstitial ads), which is not part of this project:
 * it keeps the callers' API and shows no ad.
 */
public class Ad_Screen_Utils {
    public void init(Activity activity) {
    }
}
