/*
 * ButterKnife binding for BaseActivity: it looks up the optional iv_inctitle_left view in the
 * window and routes its clicks to toFinish, and unbind removes that link.
 */
package com.alverex.alverex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.alverex.alverex.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View ivInctitleLeft;

  @UiThread public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public BaseActivity_ViewBinding(final BaseActivity target, View source) { this.target = target;
    View view;
    view = source.findViewById(R.id.iv_inctitle_left);
    // The null check matches @Optional: screens without the view simply get no listener.
    if (view != null) {
      ivInctitleLeft = view;
      // The debouncing listener ignores rapid repeat taps, so finish runs once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.toFinish();
        }
      });
    }
  }

  @CallSuper @Override public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    if (ivInctitleLeft != null) {
      ivInctitleLeft.setOnClickListener(null);
      ivInctitleLeft = null;
    }
  }
}
