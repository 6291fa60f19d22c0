/*
 * Binds three views of MusicianApplicationActivity by id into its fields and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, so it needs the content
 * view set first; Butter Knife's required lookups throw if an id is missing or has another type.
 * Each binding can be unbound once.
 */
package com.alverex.alverex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alverex.alverex.R;

public class MusicianApplicationActivity_ViewBinding implements Unbinder {
  private MusicianApplicationActivity target;

  @UiThread
  public MusicianApplicationActivity_ViewBinding(MusicianApplicationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicianApplicationActivity_ViewBinding(MusicianApplicationActivity target, View source) {
    this.target = target;

    target.btn_reg = Utils.findRequiredViewAsType(source, R.id.btn_reg, "field 'btn_reg'", Button.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", Button.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicianApplicationActivity target = this.target;
    // The target is copied to a local and the field is cleared before the views are, so any second
    // unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_reg = null;
    target.btn_back = null;
    target.tv_msg = null;
  }
}
