package com.yl.vlibrary.app;

import android.app.Application;

/** A component of the app that LApp creates by class name and starts when the application starts. */
public interface IComponentApplication {
    void onCreate(Application application);
}
