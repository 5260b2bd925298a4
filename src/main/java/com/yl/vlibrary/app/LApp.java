package com.yl.vlibrary.app;

import android.app.Activity;
import android.app.Application;

import com.yl.vlibrary.utils.LogK;

import java.util.ArrayList;
import java.util.List;

/**
 * The host application: starts the component application and keeps the stack of live screens,
 * so code without an Activity at hand (views, PermissionManager) can reach the one on top.
 */
public class LApp extends Application {
    /** The component application started in onCreate. */
    private static final String COMPONENT = "com.mj.videoclip.app.MyApplication";

    private static final List<Activity> activities = new ArrayList<>();

    /** The most recently resumed (or, before any resume, created) live screen; null when none. */
    public static Activity getActivityTop() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** VBaseActivity: live from onCreate and onResume (puts it on top), not live from onDestroy. */
    public static void updateActivity(Activity activity, boolean live) {
        activities.remove(activity);
        if (live) {
            activities.add(activity);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            ((IComponentApplication) Class.forName(COMPONENT).getDeclaredConstructor().newInstance()).onCreate(this);
        } catch (ReflectiveOperationException e) {
            LogK.e("component not started: " + e);
        }
    }
}
