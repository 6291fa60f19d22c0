/*
 * Event object carrying a list of Musics in a public field that holds the reference passed to the
 * constructor.
 */
package com.alverex.alverex.event;

import com.alverex.alverex.model.Musics;

import java.util.List;

public class SyncMusicEvent {

    public List<Musics> musicsList;

    public SyncMusicEvent(List<Musics> musicsList) {
        this.musicsList = musicsList;
    }
}
