/*
 * Abstract support Fragment that is also a HeaderScrollHelper scrollable container, adding no
 * members.
 */
package com.alverex.alverex.adapter;

import android.support.v4.app.Fragment;

import com.lzy.widget.HeaderScrollHelper;

public abstract class HeaderViewPagerFragment extends Fragment implements HeaderScrollHelper.ScrollableContainer {
}
