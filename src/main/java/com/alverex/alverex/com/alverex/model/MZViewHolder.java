package com.alverex.alverex.com.alverex.model;

import android.content.Context;
import android.view.View;

/**
 * T is the item type passed to onBind for the given position.
 */
public interface MZViewHolder<T> {

    /**
     * 创建View
     */
    View createView(Context context);

    /**
     * 绑定数据
     *
     * @param context 上下文
     * @param data    数据
     */
    void onBind(Context context, int position, T data);
}
