/*
 * Intent action strings: the system volume-change broadcast and a stop action.
 */
package com.alverex.alverex.constants;

public interface Actions {
    String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    String ACTION_STOP = "me.wcy.music.ACTION_STOP";
}
