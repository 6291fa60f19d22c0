/*
 * Pull-to-refresh container that supplies its own header and footer: once its XML children are
 * inflated, it inflates the header and footer layouts and registers them with the base layout.
 */
package com.alverex.alverex.widgets.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.alverex.alverex.R;

public class ArtLiveSwipeToLoadView extends SwipeToLoadLayout {

    public ArtLiveSwipeToLoadView(Context context) {
        this(context, null);
    }

    public ArtLiveSwipeToLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArtLiveSwipeToLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRefreshTextColor(int color) {

    }

    public void setLoadMoreColor(int color) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflated with this container as parent but not attached, so layout parameters come from
        // this container while the base class places the views through the two setters below.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.ptr_layout_artlive_header, this, false);
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.ptr_layout_artlive_footer, this, false);

        setRefreshHeaderView(headerView);
        setLoadMoreFooterView(footerView);
    }
}
