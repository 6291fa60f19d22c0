package com.alverex.alverex.adapter;

import android.content.Context;

import com.alverex.alverex.R;
import com.alverex.alverex.adapter.recycler.CommonAdapter;

import java.util.List;

/**
 * 筛选适配器基类
 *
 */

public abstract class FilterAdapter<T> extends CommonAdapter<T> {

    /** 当前点击Item坐标 */
    protected int selectedPosition = -1;

    public FilterAdapter(Context context, List<T> data) {
        super(context, R.layout.ui_filtrate_item_layout, data);
    }

    /**
     * 刷新适配器
     *
     * @param position new checked item position
     */
    public void resetSelectedItem(int position) {
        // Old and new rows are both redrawn; moving from 2 to 5 refreshes rows 2 and 5.
        int lastSelectedPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(lastSelectedPosition);
        // Passing -1 records no selection and refreshes only the old row.
        if (position != -1) {
            notifyItemChanged(selectedPosition);
        }
    }

}
