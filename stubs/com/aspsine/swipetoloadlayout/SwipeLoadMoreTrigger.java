/*
 * Stand-in for SwipeToLoadLayout's SwipeLoadMoreTrigger (the library is not served here).
 */
package com.aspsine.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
