/*
 * Registered on the Application, it adds one to a static count on each activity start and takes
 * one away on each stop; isForeground reports a count above zero. When moving between activities,
 * the next one starts before the last one stops, so the count stays above zero during the switch.
 */
package com.alverex.alverex.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities, to tell whether the app is in the foreground.
 */
public class ForegroundObserver implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so isForeground can read it without holding an instance.
     */
    private static int started;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new ForegroundObserver());
    }

    public static boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
