/*
 * Opens a named SharedPreferences file in private mode for reading, or hands back an editor on it;
 * callers must commit or apply that editor.
 */
package com.mj.videoclip.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpManager {

    public static SharedPreferences startRead(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor startWrite(Context context, String name) {
        return startRead(context, name).edit();
    }
}
