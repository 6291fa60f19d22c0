/*
 * Callback that receives a position through setFragments.
 */
package com.alverex.alverex.adapter;

public interface SetJumpListener {
    void setFragments(int position);
}
