/*
 * Binds AlbumListActivity's annotated view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view. The two-argument one
 * lets the superclass bind its own fields first, then looks up each view and fails if an id is
 * missing or has the wrong type. unbind sets every field to null and can run only once per
 * binding.
 */
package com.alverex.alverex.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alverex.alverex.R;
import com.alverex.alverex.widgets.ptr.ArtLiveSwipeToLoadView;

public class AlbumListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumListActivity target;

  @UiThread
  public AlbumListActivity_ViewBinding(AlbumListActivity target) {
    // The window's decor view is the search root, so a view anywhere in the content layout is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumListActivity_ViewBinding(AlbumListActivity target, View source) {
    // The base activity's fields are bound before this class's own fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted name appears in that error.
    target.lv_album = Utils.findRequiredViewAsType(source, R.id.lv_album, "field 'lv_album'", ListView.class);
    target.mCbRoleLay = Utils.findRequiredView(source, R.id.cb_role_lay, "field 'mCbRoleLay'");
    target.mCbAreaLay = Utils.findRequiredView(source, R.id.cb_area_lay, "field 'mCbAreaLay'");
    target.mCbFilterLay = Utils.findRequiredView(source, R.id.cb_filter_lay, "field 'mCbFilterLay'");
    target.mCbRole = Utils.findRequiredViewAsType(source, R.id.cb_role, "field 'mCbRole'", TextView.class);
    target.mCbArea = Utils.findRequiredViewAsType(source, R.id.cb_area, "field 'mCbArea'", TextView.class);
    target.mCbFilter = Utils.findRequiredViewAsType(source, R.id.cb_filter, "field 'mCbFilter'", TextView.class);
    target.cbRoleLine = Utils.findRequiredViewAsType(source, R.id.cb_role_line, "field 'cbRoleLine'", TextView.class);
    target.cbAreaLine = Utils.findRequiredViewAsType(source, R.id.cb_area_line, "field 'cbAreaLine'", TextView.class);
    target.cbFilterLine = Utils.findRequiredViewAsType(source, R.id.cb_filter_line, "field 'cbFilterLine'", TextView.class);
    target.swipeToLoadView = Utils.findRequiredViewAsType(source, R.id.swipeToLoadView, "field 'swipeToLoadView'", ArtLiveSwipeToLoadView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlbumListActivity target = this.target;
    // A second unbind is rejected, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_album = null;
    target.mCbRoleLay = null;
    target.mCbAreaLay = null;
    target.mCbFilterLay = null;
    target.mCbRole = null;
    target.mCbArea = null;
    target.mCbFilter = null;
    target.cbRoleLine = null;
    target.cbAreaLine = null;
    target.cbFilterLine = null;
    target.swipeToLoadView = null;
    target.emptyView = null;
    target.btnBack = null;

    // Base bindings are released last, the reverse of the order in which they were made.
    super.unbind();
  }
}
