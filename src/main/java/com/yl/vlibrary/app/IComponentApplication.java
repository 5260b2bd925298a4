package com.yl.vlibrary.app;

import android.app.Application;

/**
 * A component (module) of the app that wants to initialise itself when the host application starts.
 * LApp creates each one by class name and calls onCreate with itself.
 */
public interface IComponentApplication {
    void onCreate(Application application);
}
