/*
 * Connects a ControlPanel's view fields to the views inside a given source view, and later
 * disconnects them. The constructor looks up each child by id and casts it to the field's type.
 * findRequiredViewAsType fails if a view is missing or has another type. unbind clears the stored
 * target before nulling each view field, so a second unbind call throws instead of running twice.
 */
package com.alverex.alverex.executor;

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

public class ControlPanel_ViewBinding implements Unbinder {
  private ControlPanel target;

  @UiThread
  public ControlPanel_ViewBinding(ControlPanel target, View source) {
    this.target = target;

    // The string in each lookup names the field and is used in the error message if the view
    // cannot be found or cast.
    target.ivPlayBarCover = Utils.findRequiredViewAsType(source, R.id.iv_play_bar_cover, "field 'ivPlayBarCover'", SimpleDraweeView.class);
    target.tvPlayBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_play_bar_title, "field 'tvPlayBarTitle'", TextView.class);
    target.tvPlayBarArtist = Utils.findRequiredViewAsType(source, R.id.tv_play_bar_artist, "field 'tvPlayBarArtist'", TextView.class);
    target.ivPlayBarPrev = Utils.findRequiredViewAsType(source, R.id.iv_play_bar_prev, "field 'ivPlayBarPrev'", ImageView.class);
    target.ivPlayBarPlay = Utils.findRequiredViewAsType(source, R.id.iv_play_bar_play, "field 'ivPlayBarPlay'", ImageView.class);
    target.ivPlayBarNext = Utils.findRequiredViewAsType(source, R.id.iv_play_bar_next, "field 'ivPlayBarNext'", ImageView.class);
    target.vPlayBarPlaylist = Utils.findRequiredViewAsType(source, R.id.v_play_bar_playlist, "field 'vPlayBarPlaylist'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_play_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlayBarCover = null;
    target.tvPlayBarTitle = null;
    target.tvPlayBarArtist = null;
    target.ivPlayBarPrev = null;
    target.ivPlayBarPlay = null;
    target.ivPlayBarNext = null;
    target.vPlayBarPlaylist = null;
    target.mProgressBar = null;
  }
}
