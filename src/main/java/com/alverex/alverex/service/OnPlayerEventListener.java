package com.alverex.alverex.service;

import com.alverex.alverex.model.Music;

/**
 * What the player tells the screens.
 */
public interface OnPlayerEventListener {
    /** The current song changed. */
    void onChange(Music music);

    void onPlayerStart();

    void onPlayerPause();

    /** The position played, in milliseconds. */
    void onPublish(int progress);

    void onBufferingUpdate(int percent);
}
