/*
 * Keeps the play queue both in memory and in the Music table, and drives one MediaPlayer over it.
 * add, delete and deleteAll write to both copies, while play wraps a position into range, tells
 * listeners the song changed and prepares it asynchronously. The prepared callback starts
 * playback, and a handler loop reports the position until playing stops. Completion replays or
 * moves on according to the stored play mode, and every listener call goes through a copy of the
 * list.
 */
package com.alverex.alverex.service;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.alverex.alverex.enums.PlayModeEnum;
import com.alverex.alverex.model.Music;
import com.alverex.alverex.storage.db.DBManager;
import com.alverex.alverex.storage.preference.Preferences;
import com.alverex.alverex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The play queue, kept in the Music table, and the MediaPlayer that plays it. A song that
 * isCanClick() is false for (priced, not bought, not shared three times) becomes the current song
 * but is not played.
 */
public class AudioPlayer {
    /**
     * Milliseconds between position reports: 300 gives about three onPublish calls a second.
     */
    private static final long PUBLISH_INTERVAL = 300;
    private static AudioPlayer instance;

    /**
     * One player for the whole queue; play resets it before each new source.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Bound to the main looper, so publish and its listener calls run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private final List<Music> musicList = new ArrayList<>();
    /**
     * -1 means no current song; play always stores a wrapped index in range.
     */
    private int playPosition = -1;
    /**
     * preparing is true from prepareAsync until the prepared callback; paused is true only after
     * pausePlayer, which lets playPause resume rather than restart.
     */
    private boolean preparing;
    private boolean paused;

    /** Tells the listeners the position while the song plays. */
    private final Runnable publish = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer.isPlaying()) {
                for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
                    listener.onPublish(mediaPlayer.getCurrentPosition());
                }
                // The loop reschedules itself only while playing, so a pause or stop ends it and
                // startPlayer must post it again.
                handler.postDelayed(this, PUBLISH_INTERVAL);
            }
        }
    };

    public static synchronized AudioPlayer get() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    private AudioPlayer() {
        // DBManager.init must have run before the first get(), as getMusicDao() is null until
        // then.
        musicList.addAll(DBManager.get().getMusicDao().loadAll());
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(mp -> {
            preparing = false;
            startPlayer();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            // SINGLE replays the same position; any other mode goes through next, which also
            // handles SHUFFLE.
            if (PlayModeEnum.valueOf(Preferences.getPlayMode()) == PlayModeEnum.SINGLE) {
                play(playPosition);
            } else {
                next();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
                listener.onBufferingUpdate(percent);
            }
        });
    }

    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPlayEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Puts the song at the end of the queue; a song queued already takes the fresh copy's state
     * (price, purchase, shares) in its place. Returns its position.
     */
    public int add(Music music) {
        // A song already in the queue, matched by type and music_id, is replaced rather than added
        // twice.
        int position = indexOf(music);
        if (position < 0) {
            DBManager.get().getMusicDao().insert(music);
            musicList.add(music);
            position = musicList.size() - 1;
        } else {
            // Copying the queued row's id makes update hit that row instead of needing a new one.
            music.setId(musicList.get(position).getId());
            DBManager.get().getMusicDao().update(music);
            musicList.set(position, music);
        }
        return position;
    }

    private int indexOf(Music music) {
        for (int i = 0; i < musicList.size(); i++) {
            Music queued = musicList.get(i);
            // A null queued music_id never matches, so songs without one are always appended as
            // new rows.
            if (queued.getType() == music.getType() && queued.getMusic_id() != null
                    && queued.getMusic_id().equals(music.getMusic_id())) {
                return i;
            }
        }
        return -1;
    }

    public void addAndPlay(Music music) {
        play(add(music));
    }

    public void play(int position) {
        if (musicList.isEmpty()) {
            return;
        }
        // Wraps one step past either end: with five songs, -1 becomes 4 and 5 becomes 0, which is
        // how prev and next go round the queue.
        position = (position + musicList.size()) % musicList.size();
        Music music = musicList.get(position);
        playPosition = position;
        // Listeners hear the change before the playable check, so a priced song still shows as
        // current.
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onChange(music);
        }
        if (!music.isCanClick()) {
            // It stays the current song, and starts once a purchase makes it playable.
            stopPlayer();
            ToastUtils.show("本歌曲是付费歌曲，请购买后收听");
            return;
        }
        try {
            // reset is needed before setDataSource, whatever state the previous song left the
            // player in.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(music.getPath());
            mediaPlayer.prepareAsync();
            preparing = true;
            paused = false;
        } catch (Exception e) {
            preparing = false;
            ToastUtils.show("当前歌曲无法播放");
        }
    }

    public void playPause() {
        if (preparing) {
            stopPlayer();
        } else if (isPlaying()) {
            pausePlayer();
        } else if (paused) {
            startPlayer();
        } else {
            // With no current song, getPlayPosition() is -1, which play wraps to the last song in
            // the queue.
            play(getPlayPosition());
        }
    }

    private void startPlayer() {
        mediaPlayer.start();
        paused = false;
        // Removing first keeps at most one publish loop running after a resume.
        handler.removeCallbacks(publish);
        handler.post(publish);
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStart();
        }
    }

    public void pausePlayer() {
        if (!isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        paused = true;
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerPause();
        }
    }

    public void stopPlayer() {
        // Nothing to stop, so no listener is told anything.
        if (!isPlaying() && !preparing && !paused) {
            return;
        }
        // reset rather than stop leaves the player ready for the next setDataSource; listeners get
        // onPlayerPause, as there is no separate stop event.
        mediaPlayer.reset();
        preparing = false;
        paused = false;
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerPause();
        }
    }

    public void next() {
        if (PlayModeEnum.valueOf(Preferences.getPlayMode()) == PlayModeEnum.SHUFFLE && !musicList.isEmpty()) {
            // A random pick can land on the song just played.
            play(new Random().nextInt(musicList.size()));
        } else {
            play(playPosition + 1);
        }
    }

    public void prev() {
        if (PlayModeEnum.valueOf(Preferences.getPlayMode()) == PlayModeEnum.SHUFFLE && !musicList.isEmpty()) {
            play(new Random().nextInt(musicList.size()));
        } else {
            play(playPosition - 1);
        }
    }

    /** Takes the song out of the queue; the song playing keeps playing. */
    public void delete(int position) {
        Music music = musicList.remove(position);
        DBManager.get().getMusicDao().delete(music);
        // An earlier removal shifts the index so the same song stays current. Removing the current
        // song drops the index by one: playing 1 of three and deleting it leaves 0, so next plays
        // the song that followed; deleting 0 leaves -1.
        if (position < playPosition) {
            playPosition--;
        } else if (position == playPosition) {
            playPosition = Math.min(playPosition, musicList.size()) - 1;
        }
    }

    public void deleteAll() {
        stopPlayer();
        musicList.clear();
        DBManager.get().getMusicDao().deleteAll();
        playPosition = -1;
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onChange(null);
        }
    }

    /** Reloads the queue from the database, after its rows were changed there. */
    public void updateMusicList() {
        Music playing = getPlayMusic();
        musicList.clear();
        musicList.addAll(DBManager.get().getMusicDao().loadAll());
        // The current song was captured before clearing and is found again by type and music_id;
        // if its row is gone the position becomes -1.
        playPosition = playing == null ? -1 : indexOf(playing);
    }

    public List<Music> getMusicList() {
        // The live list, not a copy; changing it directly skips the Music table.
        return musicList;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public Music getPlayMusic() {
        return playPosition < 0 || playPosition >= musicList.size() ? null : musicList.get(playPosition);
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public boolean isPreparing() {
        return preparing;
    }

    public int getDuration() {
        // The duration is unknown until prepared, so 0 is reported meanwhile.
        return preparing ? 0 : mediaPlayer.getDuration();
    }
}
