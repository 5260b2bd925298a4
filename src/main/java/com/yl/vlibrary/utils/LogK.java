/*
 * Writes error-level logs under one fixed tag; a null message prints as "null".
 */
package com.yl.vlibrary.utils;

import android.util.Log;

public class LogK {
    private static final String TAG = "LogK";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
