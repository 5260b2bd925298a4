package com.yl.vlibrary.app;

/**
 * Constants shared by the base library and the components.
 */
public class LConstant {
    /** Name of the app-wide SharedPreferences file. */
    public static final String SP_NAME = "vlibrary_config";
}
