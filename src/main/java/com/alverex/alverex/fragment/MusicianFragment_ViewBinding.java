/*
 * Binds a MusicianFragment's view fields to the views in an inflated layout and clears them again.
 * The constructor looks up each view by resource id and writes it straight into the fragment's
 * fields. unbind nulls those same fields and drops the target reference. A binding can therefore
 * be cleared only once, and a second unbind throws IllegalStateException.
 */
package com.alverex.alverex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alverex.alverex.R;
import com.alverex.alverex.widgets.ptr.ArtLiveSwipeToLoadView;

public class MusicianFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null here means the bindings are already
   * cleared.
   */
  private MusicianFragment target;

  @UiThread
  public MusicianFragment_ViewBinding(MusicianFragment target, View source) {
    this.target = target;

    // findRequiredView throws, with the quoted field name in the message, when the id is not in
    // source, so the layout must contain every id bound below. These plain View fields need no
    // cast.
    target.mCbRoleLay = Utils.findRequiredView(source, R.id.cb_role_lay, "field 'mCbRoleLay'");
    target.mCbAreaLay = Utils.findRequiredView(source, R.id.cb_area_lay, "field 'mCbAreaLay'");
    target.mCbFilterLay = Utils.findRequiredView(source, R.id.cb_filter_lay, "field 'mCbFilterLay'");
    // The AsType variant also casts the found view to the given class, so a view of another type
    // under this id fails at bind time rather than later.
    target.swipeToLoadView = Utils.findRequiredViewAsType(source, R.id.swipeToLoadView, "field 'swipeToLoadView'", ArtLiveSwipeToLoadView.class);
    target.mCbRole = Utils.findRequiredViewAsType(source, R.id.cb_role, "field 'mCbRole'", TextView.class);
    target.mCbArea = Utils.findRequiredViewAsType(source, R.id.cb_area, "field 'mCbArea'", TextView.class);
    target.mCbFilter = Utils.findRequiredViewAsType(source, R.id.cb_filter, "field 'mCbFilter'", TextView.class);
    target.lv_musician = Utils.findRequiredViewAsType(source, R.id.lv_musician, "field 'lv_musician'", ListView.class);
    target.cbRoleLine = Utils.findRequiredViewAsType(source, R.id.cb_role_line, "field 'cbRoleLine'", TextView.class);
    target.cbAreaLine = Utils.findRequiredViewAsType(source, R.id.cb_area_line, "field 'cbAreaLine'", TextView.class);
    target.cbFilterLine = Utils.findRequiredViewAsType(source, R.id.cb_filter_line, "field 'cbFilterLine'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicianFragment target = this.target;
    // Reading the field into a local and clearing it first makes a repeated unbind fail here
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbRoleLay = null;
    target.mCbAreaLay = null;
    target.mCbFilterLay = null;
    target.swipeToLoadView = null;
    target.mCbRole = null;
    target.mCbArea = null;
    target.mCbFilter = null;
    target.lv_musician = null;
    target.cbRoleLine = null;
    target.cbAreaLine = null;
    target.cbFilterLine = null;
    target.emptyView = null;
  }
}
