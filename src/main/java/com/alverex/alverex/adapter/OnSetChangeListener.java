/*
 * Callback that reports a move from an old position to a new one.
 */
package com.alverex.alverex.adapter;

public interface OnSetChangeListener {
    void onSetChange(int oldPosition, int newPosition);
}
