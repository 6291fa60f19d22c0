/*
 * Shows one filter choice at a time as a drop-down, two-column grid: the getFengge, getGoucheng or
 * getDiqu list taken from the options cached in AppCache. Each show method inflates a new
 * RecyclerView, makes it the popup content, binds a FilterAdapter over the cached list and shows
 * it below the anchor. The caller's AlbumFilterBean is shared mutable state. The name it already
 * holds picks the highlighted cell, and a tap writes the chosen id and name back into that same
 * bean before passing it to the listener. Nothing here dismisses the popup after a tap.
 */
package com.alverex.alverex.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alverex.alverex.R;
import com.alverex.alverex.adapter.FilterAdapter;
import com.alverex.alverex.adapter.recycler.GridItemDecoration;
import com.alverex.alverex.adapter.recycler.base.ViewHolder;
import com.alverex.alverex.application.AppCache;
import com.alverex.alverex.com.alverex.model.DQBean;
import com.alverex.alverex.com.alverex.model.FGBean;
import com.alverex.alverex.com.alverex.model.GCBean;
import com.alverex.alverex.model.AlbumFilterBean;

public class AlbumFilterPopupWindow extends PopupWindow {

    private Context context;

    /**
     * Overwritten on each show call. The click handlers read the listener parameter of the show
     * method, which shadows this field.
     */
    public OnFilterSelectedListener listener;


    /**
     * Fills the screen width and takes the height of its content. Being focusable and
     * outside-touchable lets a touch outside the popup dismiss it.
     */
    public AlbumFilterPopupWindow(Context context) {
        this.context = context;
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }


    /**
     * Relies on the options already being held in AppCache; the list is read when the popup is
     * shown, not copied in advance.
     */
    public void showFGView(View anchor,AlbumFilterBean paramsBean, OnFilterSelectedListener listener) {

        // The layout root must be a RecyclerView, or the cast throws ClassCastException. Inflating
        // without a parent is fine because the popup sets its own size.
        RecyclerView contentView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.ui_filter_popup_window_area_layout, null);
        setContentView(contentView);
        contentView.setLayoutManager(new GridLayoutManager(context, 2));
        this.listener = listener;
        // The decoration is added to a newly inflated view on every call, so repeated shows do not
        // stack dividers.
        contentView.addItemDecoration(new GridItemDecoration(1, Color.parseColor("#1E1E1E")));
        FilterAdapter adapter = new FilterAdapter<FGBean>(context, AppCache.get().getOptions().getOptions().getFengge()) {

            @Override
            protected void convert(final ViewHolder holder, final FGBean fgBean, final int position) {
                TextView tv = holder.getView(R.id.id_filtrate_item_tv_name);
                tv.setText(fgBean.getFengge());
                // The selection is matched by name, not id. For example, if paramsBean.mFGName
                // equals row 3's name, binding row 3 sets selectedPosition to 3 and highlights it.
                // A null name in the bean never matches, but a null name in a list item would
                // throw.
                if (fgBean.getFengge().equals(paramsBean.mFGName)) {
                    selectedPosition = position;
                }
                // Both branches set the colour and the icon because recycled holders can carry a
                // previous row's highlight.
                if (selectedPosition == position) {
                    tv.setTextColor(Color.parseColor("#FFDF00"));
                    holder.setVisible(R.id.id_filtrate_item_tv_icon, true);
                } else {
                    tv.setTextColor(Color.WHITE);
                    holder.setVisible(R.id.id_filtrate_item_tv_icon, false);
                }
                // When the listener is null, a tap does nothing and the bean stays untouched.
                // Otherwise the bean is updated in place, so the next show highlights the new
                // choice through its name.
                holder.setOnItemClickListener(v -> {
                    if (listener != null) {
                        paramsBean.mFGId = fgBean.getFengge_id();
                        paramsBean.mFGName = fgBean.getFengge();
                        listener.OnFilterSelectedListener(paramsBean);
                    }
                });

            }
        };
        contentView.setAdapter(adapter);
        // Shows the popup directly below the anchor view.
        this.showAsDropDown(anchor);
    }

    /**
     * Works like showFGView, but over the getGoucheng list, reading and writing mGCName and mGCId.
     */
    public void showGCView(View anchor,AlbumFilterBean paramsBean, OnFilterSelectedListener listener) {
        RecyclerView contentView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.ui_filter_popup_window_area_layout, null);
        setContentView(contentView);

        this.listener = listener;
        contentView.setLayoutManager(new GridLayoutManager(context, 2));
        contentView.addItemDecoration(new GridItemDecoration(1, Color.parseColor("#1E1E1E")));
        FilterAdapter adapter = new FilterAdapter<GCBean>(context, AppCache.get().getOptions().getOptions().getGoucheng()) {

            @Override
            protected void convert(final ViewHolder holder, final GCBean gcBean, final int position) {
                TextView tv = holder.getView(R.id.id_filtrate_item_tv_name);
                tv.setText(gcBean.getGoucheng());
                if (gcBean.getGoucheng().equals(paramsBean.mGCName)) {
                    selectedPosition = position;
                }
                if (selectedPosition == position) {
                    tv.setTextColor(Color.parseColor("#FFDF00"));
                    holder.setVisible(R.id.id_filtrate_item_tv_icon, true);
                } else {
                    tv.setTextColor(Color.WHITE);
                    holder.setVisible(R.id.id_filtrate_item_tv_icon, false);
                }
                holder.setOnItemClickListener(v -> {
                    if (listener != null) {
                        paramsBean.mGCId = gcBean.getGoucheng_id();
                        paramsBean.mGCName = gcBean.getGoucheng();
                        listener.OnFilterSelectedListener(paramsBean);
                    }
                });

            }
        };
        contentView.setAdapter(adapter);
        this.showAsDropDown(anchor);
    }


    /**
     * Works like showFGView, but over the getDiqu list, reading and writing mAreaName and mAreaId.
     */
    public void showAreaView(View anchor,AlbumFilterBean paramsBean, OnFilterSelectedListener listener) {
        RecyclerView contentView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.ui_filter_popup_window_area_layout, null);
        setContentView(contentView);
        this.listener = listener;
        contentView.setLayoutManager(new GridLayoutManager(context, 2));
        contentView.addItemDecoration(new GridItemDecoration(1, Color.parseColor("#1E1E1E")));
        FilterAdapter adapter = new FilterAdapter<DQBean>(context, AppCache.get().getOptions().getOptions().getDiqu()) {

            @Override
            protected void convert(final ViewHolder holder, final DQBean dqBean, final int position) {
                TextView tv = holder.getView(R.id.id_filtrate_item_tv_name);
                tv.setText(dqBean.getDiqu());
                if (dqBean.getDiqu().equals(paramsBean.mAreaName)) {
                    selectedPosition = position;
                }
                if (selectedPosition == position) {
                    tv.setTextColor(Color.parseColor("#FFDF00"));
                    holder.setVisible(R.id.id_filtrate_item_tv_icon, true);
                } else {
                    tv.setTextColor(Color.WHITE);
                    holder.setVisible(R.id.id_filtrate_item_tv_icon, false);
                }
                holder.setOnItemClickListener(v -> {
                    if (listener != null) {
                        paramsBean.mAreaId = dqBean.getDiqu_id();
                        paramsBean.mAreaName = dqBean.getDiqu();
                        listener.OnFilterSelectedListener(paramsBean);
                    }
                });

            }
        };
        contentView.setAdapter(adapter);
        this.showAsDropDown(anchor);
    }

    /**
     * Receives the same bean instance that was passed to the show method, already updated with the
     * tapped item.
     */
    public interface OnFilterSelectedListener {
        void OnFilterSelectedListener(AlbumFilterBean paramsBean);
    }

}
