/*
 * Connects QuickControlsFragment's view fields to the views of an inflated layout and later
 * releases them. The constructor looks up each id in source and assigns it to the matching field.
 * unbind clears every field and can succeed only once.
 */
package com.alverex.alverex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alverex.alverex.R;

public class QuickControlsFragment_ViewBinding implements Unbinder {
  private QuickControlsFragment target;

  @UiThread
  public QuickControlsFragment_ViewBinding(QuickControlsFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in the quoted text, if the id is missing from source or
    // the view is of the wrong type.
    target.ivPlayBarCover = Utils.findRequiredViewAsType(source, R.id.iv_play_bar_cover, "field 'ivPlayBarCover'", SimpleDraweeView.class);
    target.tvPlayBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_play_bar_title, "field 'tvPlayBarTitle'", TextView.class);
    target.tvPlayBarArtist = Utils.findRequiredViewAsType(source, R.id.tv_play_bar_artist, "field 'tvPlayBarArtist'", TextView.class);
    target.ivPlayBarPrev = Utils.findRequiredViewAsType(source, R.id.iv_play_bar_prev, "field 'ivPlayBarPrev'", ImageView.class);
    target.ivPlayBarPlay = Utils.findRequiredViewAsType(source, R.id.iv_play_bar_play, "field 'ivPlayBarPlay'", ImageView.class);
    target.ivPlayBarNext = Utils.findRequiredViewAsType(source, R.id.iv_play_bar_next, "field 'ivPlayBarNext'", ImageView.class);
    target.vPlayBarPlaylist = Utils.findRequiredViewAsType(source, R.id.v_play_bar_playlist, "field 'vPlayBarPlaylist'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_play_bar, "field 'mProgressBar'", ProgressBar.class);
    // rootLayout is looked up as a plain View, with no cast.
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickControlsFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of acting again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views so they are not held after
    // unbinding.
    target.ivPlayBarCover = null;
    target.tvPlayBarTitle = null;
    target.tvPlayBarArtist = null;
    target.ivPlayBarPrev = null;
    target.ivPlayBarPlay = null;
    target.ivPlayBarNext = null;
    target.vPlayBarPlaylist = null;
    target.mProgressBar = null;
    target.rootLayout = null;
  }
}
