/*
 * Inflates the play-bar layout, binds its own fields with ButterKnife and hands the same view to a
 * new ControlPanel. That panel is registered with AudioPlayer from onCreateView until
 * onDestroyView, so the player stops calling it once the views are gone. newInstance only calls
 * the constructor.
 */
package com.alverex.alverex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alverex.alverex.R;
import com.alverex.alverex.executor.ControlPanel;
import com.alverex.alverex.service.AudioPlayer;

/**
 * The play bar at the bottom of every screen; its ControlPanel follows the player.
 */
public class QuickControlsFragment extends Fragment {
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
    @BindView(R.id.rootLayout)
    View rootLayout;

    private Unbinder unbinder;
    private ControlPanel controlPanel;

    public static QuickControlsFragment newInstance() {
        return new QuickControlsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_controls, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The panel binds the same view again for its own fields, so its fields and this
        // fragment's point at the same widgets.
        controlPanel = new ControlPanel(getActivity(), view);
        // Added after the panel's constructor, so the first draw comes from that constructor
        // rather than from an event.
        AudioPlayer.get().addOnPlayEventListener(controlPanel);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removed before the views are released, so later player events no longer reach the
        // panel's widgets.
        AudioPlayer.get().removeOnPlayEventListener(controlPanel);
        // Clears only this fragment's bound fields; the panel's own bindings are not part of this
        // unbinder.
        unbinder.unbind();
        super.onDestroyView();
    }
}
