/*
 * Keeps one shared stack of activities. Each addActivity first removes entries that are already
 * destroyed, so finished screens do not pile up, then pushes the new activity on top.
 */
package com.alverex.alverex.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The open activities, in the order they were created.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.removeIf(Activity::isDestroyed);
        activityStack.add(activity);
    }
}
