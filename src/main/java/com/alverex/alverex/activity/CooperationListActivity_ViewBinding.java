/*
 * ButterKnife binding for CooperationListActivity: the constructors find the list, the swipe view
 * and the empty view by id in the given root (the decor view by default) and assign them to the
 * activity's fields, and unbind clears them again.
 */
package com.alverex.alverex.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alverex.alverex.R;
import com.alverex.alverex.widgets.ptr.ArtLiveSwipeToLoadView;

public class CooperationListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CooperationListActivity target;

  @UiThread
  public CooperationListActivity_ViewBinding(CooperationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CooperationListActivity_ViewBinding(CooperationListActivity target, View source) {
    // The base binding handles BaseActivity's own views first.
    super(target, source);

    this.target = target;

    // A missing view or one of the wrong type fails here rather than leaving the field null.
    target.lv_cooperation = Utils.findRequiredViewAsType(source, R.id.lv_cooperation, "field 'lv_cooperation'", ListView.class);
    target.swipeToLoadView = Utils.findRequiredViewAsType(source, R.id.swipeToLoadView, "field 'swipeToLoadView'", ArtLiveSwipeToLoadView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    CooperationListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_cooperation = null;
    target.swipeToLoadView = null;
    target.emptyView = null;

    super.unbind();
  }
}
