/*
 * Looks up each view HomeFragment needs by id in the inflated layout and stores it in the matching
 * field, then clears those fields again on unbind. The constructor runs when
 * HomeFragment.onCreateView binds, and unbind runs from onDestroyView. After unbind, the
 * fragment's view fields are null, and that is the null state the getData callbacks test for.
 */
package com.alverex.alverex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.alverex.alverex.R;
import com.alverex.alverex.widgets.ptr.ArtLiveSwipeToLoadView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null means the bindings have already been cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each findRequired lookup throws if the id is not found in source, naming the field in its
    // message; the AsType variants also cast to the given class.
    target.lv_song = Utils.findRequiredViewAsType(source, R.id.lv_song, "field 'lv_song'", ListView.class);
    target.gv_album = Utils.findRequiredViewAsType(source, R.id.gv_album, "field 'gv_album'", GridView.class);
    target.gv_rocker = Utils.findRequiredViewAsType(source, R.id.gv_rocker, "field 'gv_rocker'", GridView.class);
    // The three more-buttons are held as plain View, so no cast is made.
    target.btn_more_album = Utils.findRequiredView(source, R.id.btn_more_album, "field 'btn_more_album'");
    target.btn_more_song = Utils.findRequiredView(source, R.id.btn_more_song, "field 'btn_more_song'");
    target.btn_more_rocker = Utils.findRequiredView(source, R.id.btn_more_rocker, "field 'btn_more_rocker'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.rel_ri = Utils.findRequiredViewAsType(source, R.id.rel_ri, "field 'rel_ri'", RelativeLayout.class);
    target.rel_zhou = Utils.findRequiredViewAsType(source, R.id.rel_zhou, "field 'rel_zhou'", RelativeLayout.class);
    target.rel_zong = Utils.findRequiredViewAsType(source, R.id.rel_zong, "field 'rel_zong'", RelativeLayout.class);
    target.swipeToLoadView = Utils.findRequiredViewAsType(source, R.id.swipeToLoadView, "field 'swipeToLoadView'", ArtLiveSwipeToLoadView.class);
    target.ibRi = Utils.findRequiredViewAsType(source, R.id.ib_ri, "field 'ibRi'", ImageView.class);
    target.ibZhou = Utils.findRequiredViewAsType(source, R.id.ib_zhou, "field 'ibZhou'", ImageView.class);
    target.ibYue = Utils.findRequiredViewAsType(source, R.id.ib_yue, "field 'ibYue'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this object stops holding the fragment.
    this.target = null;

    target.lv_song = null;
    target.gv_album = null;
    target.gv_rocker = null;
    target.btn_more_album = null;
    target.btn_more_song = null;
    target.btn_more_rocker = null;
    target.banner = null;
    target.rel_ri = null;
    target.rel_zhou = null;
    target.rel_zong = null;
    target.swipeToLoadView = null;
    target.ibRi = null;
    target.ibZhou = null;
    target.ibYue = null;
  }
}
