/*
 * Callbacks an implementer gets to refresh theme, time, track info and adapter.
 */
package com.alverex.alverex.activity;

public interface MusicStateListener {
    void changeTheme();

    void updateTime();

    void updateTrackInfo();

    void reloadAdapter();
}
