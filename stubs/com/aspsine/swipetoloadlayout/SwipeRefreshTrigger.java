/*
 * Stand-in for SwipeToLoadLayout's SwipeRefreshTrigger (the library is not served here).
 */
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
