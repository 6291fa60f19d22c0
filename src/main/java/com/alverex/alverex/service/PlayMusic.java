package com.alverex.alverex.service;

import android.content.Context;

import com.alverex.alverex.model.Music;
import com.alverex.alverex.model.MusicModelUtil;
import com.alverex.alverex.model.Musics;
import com.alverex.alverex.utils.ToastUtils;

import java.util.List;

/**
 * Turns store songs into the play queue. A song that can't be played (priced, not bought, not
 * shared three times) is not played.
 */
public class PlayMusic {
    /** Plays one song, adding it to the queue. */
    public static void gotoPlayItem(Context context, Musics musics) {
        if (!musics.isCanClick()) {
            ToastUtils.show("本歌曲是付费歌曲，请购买后收听");
            return;
        }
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
        Music first = null;
        for (Musics musics : list) {
            Music music = MusicModelUtil.convert(musics);
            AudioPlayer.get().add(music);
            if (first == null && musics.isCanClick()) {
                first = music;
            }
        }
        if (first != null) {
            AudioPlayer.get().addAndPlay(first);
        }
    }
}
