/*
 * Stand-in for SwipeToLoadLayout's SwipeTrigger: what the header and footer hear of a swipe.
 */
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
