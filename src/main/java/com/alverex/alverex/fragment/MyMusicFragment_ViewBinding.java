/*
 * Binds the five view fields of MyMusicFragment to views found by id in its layout, casting each
 * to its declared type. unbind nulls those fields and the target, so it can succeed only once.
 */
package com.alverex.alverex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alverex.alverex.R;

public class MyMusicFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, after which any further unbind call throws.
   */
  private MyMusicFragment target;

  @UiThread
  public MyMusicFragment_ViewBinding(MyMusicFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RelativeLayout, naming the field in the
    // message.
    target.rel_collection = Utils.findRequiredViewAsType(source, R.id.rel_collection, "field 'rel_collection'", RelativeLayout.class);
    target.collection_count = Utils.findRequiredViewAsType(source, R.id.collection_count, "field 'collection_count'", TextView.class);
    target.rel_localmusic = Utils.findRequiredViewAsType(source, R.id.rel_localmusic, "field 'rel_localmusic'", RelativeLayout.class);
    target.rel_buymusic = Utils.findRequiredViewAsType(source, R.id.rel_buymusic, "field 'rel_buymusic'", RelativeLayout.class);
    target.rel_download = Utils.findRequiredViewAsType(source, R.id.rel_download, "field 'rel_download'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rel_collection = null;
    target.collection_count = null;
    target.rel_localmusic = null;
    target.rel_buymusic = null;
    target.rel_download = null;
  }
}
