/*
 * Implements ButterKnife's Unbinder for BangdanAdapter.ViewHolder. The constructor looks up each
 * row view by id inside the source view and stores it in the holder's fields. unbind nulls those
 * fields again and may run only once.
 */
package com.alverex.alverex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alverex.alverex.R;

public class BangdanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BangdanAdapter.ViewHolder target;

  @UiThread
  public BangdanAdapter$ViewHolder_ViewBinding(BangdanAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView fails with an exception that names the field if the id is not found under
    // source. A layout without this id breaks at bind time, not on later use.
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.btn_more = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more'");
    // findRequiredViewAsType also casts the found view to the given class, so the id must point to
    // a TextView.
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_yueduiname = Utils.findRequiredViewAsType(source, R.id.tv_yueduiname, "field 'tv_yueduiname'", TextView.class);
    target.tv_buycount = Utils.findRequiredViewAsType(source, R.id.tv_buycount, "field 'tv_buycount'", TextView.class);
    target.current_music = Utils.findRequiredView(source, R.id.current_music, "field 'current_music'");
    target.ckb = Utils.findRequiredViewAsType(source, R.id.ckb, "field 'ckb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BangdanAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.btn_more = null;
    target.tv_num = null;
    target.tv_title = null;
    target.tv_yueduiname = null;
    target.tv_buycount = null;
    target.current_music = null;
    target.ckb = null;
  }
}
