/*
 * Returns one fixed file URL that points at the user agreement HTML in the app assets.
 */
package com.mj.videoclip.utils;

import android.content.Context;

public class WebViewPath {

    public static String getPath(Context context) {
        return "file:///android_asset/user_agreement.html";
    }
}
