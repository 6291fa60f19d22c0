package com.alverex.alverex.service;

import android.content.Context;

import com.alverex.alverex.model.MusicModelUtil;
import com.alverex.alverex.model.Musics;

import java.util.List;

/**
 * Turns store songs into the play queue; AudioPlayer plays none that can't be played.
 */
public class PlayMusic {
    /** Plays one song, adding it to the queue. */
    public static void gotoPlayItem(Context context, Musics musics) {
        AudioPlayer.get().addAndPlay(MusicModelUtil.convert(musics));
    }

    /** Adds the songs to the queue. */
    public static void gotoPlayList(Context context, List<Musics> list) {
        for (Musics musics : list) {
            AudioPlayer.get().add(MusicModelUtil.convert(musics));
        }
    }

    /** Adds the songs to the queue and plays the first that can be played. */
    public static void gotoPlayListAndPlay(Context context, List<Musics> list) {
        int first = -1;
        for (Musics musics : list) {
            int position = AudioPlayer.get().add(MusicModelUtil.convert(musics));
            if (first < 0 && musics.isCanClick()) {
                first = position;
            }
        }
        if (first >= 0) {
            AudioPlayer.get().play(first);
        }
    }
}
