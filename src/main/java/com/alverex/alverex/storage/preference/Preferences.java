/*
 * Reads and writes player settings in the private SharedPreferences file "preferences", which is
 * fetched from the application context on every call. Night mode defaults to false and play mode
 * to 0. savePlayMode stores any int without a range check and writes asynchronously through
 * apply().
 */
package com.alverex.alverex.storage.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.alverex.alverex.application.MusicApplication;

/**
 * The player's settings: night mode and play mode (0 loop, 1 shuffle, 2 single).
 */
public class Preferences {
    private static final String NIGHT_MODE = "night_mode";
    private static final String PLAY_MODE = "play_mode";

    private static SharedPreferences prefs() {
        return MusicApplication.getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static boolean isNightMode() {
        return prefs().getBoolean(NIGHT_MODE, false);
    }

    public static int getPlayMode() {
        return prefs().getInt(PLAY_MODE, 0);
    }

    public static void savePlayMode(int mode) {
        prefs().edit().putInt(PLAY_MODE, mode).apply();
    }
}
