package com.mj.videoclip.utils;

import android.content.Context;

public class WebViewPath {

    /** 用户协议页面（assets/user_agreement.html）。 */
    public static String getPath(Context context) {
        return "file:///android_asset/user_agreement.html";
    }
}
