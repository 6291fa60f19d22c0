/*
 * Key names for saved scroll positions, offsets and the selected pager page, shared by writers and
 * readers.
 */
package com.alverex.alverex.constants;

public interface Keys {
    String PLAYLIST_POSITION = "playlist_position";
    String PLAYLIST_OFFSET = "playlist_offset";
    String LOCAL_MUSIC_POSITION = "local_music_position";
    String LOCAL_MUSIC_OFFSET = "local_music_offset";
    String VIEW_PAGER_INDEX = "view_pager_index";
}
