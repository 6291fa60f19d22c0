/*
 * String keys shared by senders and receivers so both read the same extras.
 */
package com.alverex.alverex.constants;

public interface Extras {
    String EXTRA_NOTIFICATION = "me.wcy.music.notification";

    String MUSIC_LIST_TYPE = "music_list_type";

    String TING_UID = "ting_uid";

    String MUSIC = "music";
}
