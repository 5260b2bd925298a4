package com.yl.vlibrary.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.yl.vlibrary.utils.LogK;

import java.util.ArrayList;
import java.util.List;

/**
 * The host application: starts every component application and keeps the stack of live activities,
 * so code without an Activity at hand (views, PermissionManager) can reach the one on top.
 */
public class LApp extends Application {
    /** Component applications started in onCreate, in this order. */
    private static final String[] COMPONENTS = {"com.mj.videoclip.app.MyApplication"};

    private static final List<Activity> activities = new ArrayList<>();

    /** The most recently resumed (or, before any resume, created) live activity; null when none. */
    public static Activity getActivityTop() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                moveToTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (activities) {
                    activities.remove(activity);
                }
            }
        });
        for (String name : COMPONENTS) {
            try {
                Object component = Class.forName(name).getDeclaredConstructor().newInstance();
                if (component instanceof IComponentApplication) {
                    ((IComponentApplication) component).onCreate(this);
                }
            } catch (ReflectiveOperationException e) {
                LogK.e("component " + name + " not started: " + e);
            }
        }
    }

    private static void moveToTop(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
            activities.add(activity);
        }
    }
}
