/*
 * Implements ButterKnife's Unbinder for WorksAdapter.ViewHolder. The constructor finds five
 * TextViews by id in the row and stores them in the holder. unbind nulls each field once and
 * throws if called again.
 */
package com.alverex.alverex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alverex.alverex.R;

public class WorksAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorksAdapter.ViewHolder target;

  @UiThread
  public WorksAdapter$ViewHolder_ViewBinding(WorksAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_songname = Utils.findRequiredViewAsType(source, R.id.tv_songname, "field 'tv_songname'", TextView.class);
    // The field text_uploadtime is bound to the id tv_uploadtime. The field name and the id
    // differ, so renaming one does not rename the other.
    target.text_uploadtime = Utils.findRequiredViewAsType(source, R.id.tv_uploadtime, "field 'text_uploadtime'", TextView.class);
    target.tv_downloadconut = Utils.findRequiredViewAsType(source, R.id.tv_downloadconut, "field 'tv_downloadconut'", TextView.class);
    target.tv_shouru = Utils.findRequiredViewAsType(source, R.id.tv_shouru, "field 'tv_shouru'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_songname = null;
    target.text_uploadtime = null;
    target.tv_downloadconut = null;
    target.tv_shouru = null;
    target.tv_status = null;
  }
}
