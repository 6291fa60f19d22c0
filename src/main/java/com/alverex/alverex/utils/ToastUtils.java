/*
 * Reuses a single Toast. The first show creates it and later calls only change its text, so a new
 * message replaces the one on screen instead of queueing behind it. Every show is posted to a
 * main-looper Handler, so it can be called from any thread. Until init stores the application
 * context, the context comes from MusicApplication.
 */
package com.alverex.alverex.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alverex.alverex.application.MusicApplication;

/**
 * One toast at a time, shown on the main thread from any thread; works before init.
 */
public class ToastUtils {
    private static Context sContext;
    private static Toast sToast;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(int resId) {
        show(context().getString(resId));
    }

    public static void show(final String text) {
        handler.post(() -> {
            if (sToast == null) {
                sToast = Toast.makeText(context(), text, Toast.LENGTH_SHORT);
            } else {
                sToast.setText(text);
            }
            sToast.show();
        });
    }

    private static Context context() {
        return sContext != null ? sContext : MusicApplication.getContext();
    }
}
