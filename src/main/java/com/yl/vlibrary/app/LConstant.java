package com.yl.vlibrary.app;

public class LConstant {
    /** Name of the app-wide SharedPreferences file. */
    public static final String SP_NAME = "vlibrary_config";
}
