/*
 * Stand-in for HeaderViewPager's HeaderScrollHelper (not served here): the interface the app uses.
 */
package com.lzy.widget;

import android.view.View;

public class HeaderScrollHelper {
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
