package com.yl.vlibrary.ad;

import android.app.Activity;

/** Stand-in for the maker's interstitial-ad service, which is not part of this project: shows no ad. */
public class Ad_Screen_Utils {
    public void init(Activity activity) {
    }
}
