/*
 * Base recycler adapter built on a fixed filter row layout. It remembers the last CheckBox handed
 * to checkBox and unchecks the one before it. checkBox does not check the new box itself. reset
 * unchecks the remembered box. getCheckedBean returns that box's tag as T, or null if no box was
 * ever handed in.
 */
package com.alverex.alverex.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.alverex.alverex.R;
import com.alverex.alverex.adapter.recycler.CommonAdapter;

import java.util.List;

/**
 * 乐队适配器基类
 *
 */

public abstract class MusicianFilterAdapter<T> extends CommonAdapter<T> {

    /** 当前点击CheckBox */
    protected CheckBox mCheckedCb;

    public MusicianFilterAdapter(Context context, List<T> data) {
        super(context, R.layout.ui_filter_item_layout, data);
    }

    public void checkBox(CheckBox cb) {
        if (mCheckedCb != null) {
            mCheckedCb.setChecked(false);
        }
        mCheckedCb = cb;
    }

    public void reset() {
        if (mCheckedCb != null) {
            mCheckedCb.setChecked(false);
        }
    }

    /**
     * The cast is unchecked, so the tag must hold a T, or the caller fails when it uses the
     * result.
     */
    @SuppressWarnings("unchecked")
    public T getCheckedBean() {
        return mCheckedCb != null ? (T) mCheckedCb.getTag() : null;
    }
}
