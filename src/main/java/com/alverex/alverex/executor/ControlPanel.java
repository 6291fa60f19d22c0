/*
 * Connects the play bar's views, bound by ButterKnife from a given view, to the shared
 * AudioPlayer. Taps go to prev, playPause or next, or open a PlayQueueFragment. The player's
 * events come back through OnPlayerEventListener and refresh the bar. The constructor draws the
 * current song at once. The owner must add the panel as a player listener and remove it when the
 * views go. The play button's selected state stands for playing.
 */
package com.alverex.alverex.executor;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alverex.alverex.R;
import com.alverex.alverex.fragment.PlayQueueFragment;
import com.alverex.alverex.model.Music;
import com.alverex.alverex.service.AudioPlayer;
import com.alverex.alverex.service.OnPlayerEventListener;

/**
 * Drives the play bar's views: cover, title, artist, progress, and the previous, play/pause, next
 * and play-queue buttons.
 */
public class ControlPanel implements View.OnClickListener, OnPlayerEventListener {
    @BindView(R.id.iv_play_bar_cover)
    SimpleDraweeView ivPlayBarCover;
    @BindView(R.id.tv_play_bar_title)
    TextView tvPlayBarTitle;
    @BindView(R.id.tv_play_bar_artist)
    TextView tvPlayBarArtist;
    @BindView(R.id.iv_play_bar_prev)
    ImageView ivPlayBarPrev;
    @BindView(R.id.iv_play_bar_play)
    ImageView ivPlayBarPlay;
    @BindView(R.id.iv_play_bar_next)
    ImageView ivPlayBarNext;
    @BindView(R.id.v_play_bar_playlist)
    ImageView vPlayBarPlaylist;
    @BindView(R.id.pb_play_bar)
    ProgressBar mProgressBar;

    private final FragmentActivity activity;

    public ControlPanel(FragmentActivity activity, View view) {
        this.activity = activity;
        // Binding must come first, because the listeners and onChange below use the bound fields.
        ButterKnife.bind(this, view);
        ivPlayBarPrev.setOnClickListener(this);
        ivPlayBarPlay.setOnClickListener(this);
        ivPlayBarNext.setOnClickListener(this);
        vPlayBarPlaylist.setOnClickListener(this);
        // Draws what is playing now, so a bar created mid-song is not blank until the next change.
        onChange(AudioPlayer.get().getPlayMusic());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play_bar_prev:
                AudioPlayer.get().prev();
                break;
            case R.id.iv_play_bar_play:
                AudioPlayer.get().playPause();
                break;
            case R.id.iv_play_bar_next:
                AudioPlayer.get().next();
                break;
            case R.id.v_play_bar_playlist:
                // Each tap shows a new queue sheet on the activity's fragment manager, which is
                // why the activity is kept.
                new PlayQueueFragment().show(activity.getSupportFragmentManager(), "play_queue");
                break;
        }
    }

    @Override
    public void onChange(Music music) {
        // No song (an empty or cleared queue) leaves the bar empty.
        ivPlayBarCover.setImageURI(music == null ? null : Uri.parse(music.getCoverPath()));
        tvPlayBarTitle.setText(music == null ? "" : music.getTitle());
        tvPlayBarArtist.setText(music == null ? "" : music.getArtist());
        // Also selected while preparing, so the button shows the playing state as soon as a song
        // is chosen.
        ivPlayBarPlay.setSelected(AudioPlayer.get().isPlaying() || AudioPlayer.get().isPreparing());
        // A new song restarts at zero; the bar's maximum is set later, in onPublish.
        mProgressBar.setProgress(0);
    }

    @Override
    public void onPlayerStart() {
        ivPlayBarPlay.setSelected(true);
    }

    @Override
    public void onPlayerPause() {
        ivPlayBarPlay.setSelected(false);
    }

    @Override
    public void onPublish(int progress) {
        // Every bar takes the length here, a bar that joins a song already playing included.
        mProgressBar.setMax(AudioPlayer.get().getDuration());
        mProgressBar.setProgress(progress);
    }

    /**
     * Buffering is ignored; the bar shows play progress only.
     */
    @Override
    public void onBufferingUpdate(int percent) {
    }
}
