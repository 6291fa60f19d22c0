/*
 * Callback that receives the position of the row whose more button was tapped.
 */
package com.alverex.alverex.adapter;

/**
 * item中更多按钮点击回调
 *
 */
public interface OnMoreClickListener {
    void onMoreClick(int position);
}
