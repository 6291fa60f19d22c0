/*
 * ThreadEnforcer.ANY turns off Otto's own thread check, and post() routes delivery instead. Posts
 * made on the main thread are delivered at once. Posts from other threads are queued to a
 * main-looper Handler and delivered later, so subscribers called from post run on the main thread.
 */
package com.alverex.alverex.widgets;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * An Otto bus that delivers on the main thread, whichever thread posts.
 */
public class AndroidBus extends Bus {
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public AndroidBus() {
        super(ThreadEnforcer.ANY);
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainThread.post(() -> AndroidBus.super.post(event));
        }
    }
}
