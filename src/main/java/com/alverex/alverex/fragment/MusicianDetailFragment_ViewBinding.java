/*
 * Assigns six TextView fields of a MusicianDetailFragment from the source view when constructed.
 * Each lookup throws if the id is missing or the view is not a TextView. unbind sets all six back
 * to null and drops the target, so a second unbind throws IllegalStateException.
 */
package com.alverex.alverex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alverex.alverex.R;

/**
 * Binds MusicianDetailFragment's detail texts from the source view. unbind() releases them.
 */
public class MusicianDetailFragment_ViewBinding implements Unbinder {
  private MusicianDetailFragment target;

  @UiThread
  public MusicianDetailFragment_ViewBinding(MusicianDetailFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the error message when the view cannot be found.
    target.tv_idcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tv_idcard'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_jianjie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tv_jianjie'", TextView.class);
    target.tvWeibo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'tvWeibo'", TextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicianDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail the check above.
    this.target = null;

    target.tv_idcard = null;
    target.tv_phone = null;
    target.tv_jianjie = null;
    target.tvWeibo = null;
    target.tvQq = null;
    target.tvEmail = null;
  }
}
