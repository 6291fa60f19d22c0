/*
 * Describes one list item type: its layout, which items it handles, and how it binds them.
 */
package com.alverex.alverex.adapter.recycler.base;

/**
 * @Description 通用adapter的条目类型代理
 */
public interface
ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
