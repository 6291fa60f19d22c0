/*
 * Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout, not served here): a layout with a
 * refresh header above its target and a load-more footer below it. setRefreshing(true) and
 * setLoadingMore(true) start a refresh or a load-more and call the listener; a pull down at the
 * top or up at the bottom of the target does the same once it passes the header's or footer's height.
 * Calls from other threads are handed to the main thread.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    private static final int IDLE = 0, REFRESHING = 1, LOADING_MORE = 2;

    private View header, target, footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private int status = IDLE;
    private int offset;
    private float downY;

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The target here is the first child that is not the header or footer, and the header and
     * footer come only from the setters, while the library finds all three children by the ids
     * swipe_refresh_header, swipe_target and swipe_load_more_footer.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && target == null; i++) {
            if (getChildAt(i) != header && getChildAt(i) != footer) {
                target = getChildAt(i);
            }
        }
    }

    public void setRefreshHeaderView(View view) {
        if (view instanceof SwipeRefreshTrigger && view instanceof SwipeTrigger) {
            removeView(header);
            header = view;
            addView(view);
        }
    }

    public void setLoadMoreFooterView(View view) {
        if (view instanceof SwipeLoadMoreTrigger && view instanceof SwipeTrigger) {
            removeView(footer);
            footer = view;
            addView(view);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return status == REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == LOADING_MORE;
    }

    public void setRefreshing(final boolean refreshing) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(() -> setRefreshing(refreshing));
        } else if (refreshing && status == IDLE && header != null) {
            status = REFRESHING;
            SwipeTrigger trigger = (SwipeTrigger) header;
            trigger.onPrepare();
            moveTo(header.getMeasuredHeight(), true);
            trigger.onRelease();
            ((SwipeRefreshTrigger) header).onRefresh();
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (!refreshing && status == REFRESHING) {
            finish(header);
        }
    }

    public void setLoadingMore(final boolean loadingMore) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(() -> setLoadingMore(loadingMore));
        } else if (loadingMore && status == IDLE && footer != null && loadMoreEnabled) {
            status = LOADING_MORE;
            SwipeTrigger trigger = (SwipeTrigger) footer;
            trigger.onPrepare();
            moveTo(-footer.getMeasuredHeight(), true);
            trigger.onRelease();
            ((SwipeLoadMoreTrigger) footer).onLoadMore();
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else if (!loadingMore && status == LOADING_MORE) {
            finish(footer);
        }
    }

    private void finish(View view) {
        ((SwipeTrigger) view).onComplete();
        status = IDLE;
        moveTo(0, true);
        ((SwipeTrigger) view).onReset();
    }

    /**
     * The offset here jumps straight to y on the next layout, while the library scrolls the
     * header, target and footer there with an animation.
     */
    private void moveTo(int y, boolean automatic) {
        offset = y;
        View trigger = y > 0 ? header : y < 0 ? footer : null;
        if (trigger != null) {
            ((SwipeTrigger) trigger).onMove(y, false, automatic);
        }
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || status != IDLE || target == null) {
            return false;
        }
        float dy = ev.getY() - downY;
        boolean pullDown = dy > 0 && header != null && !target.canScrollVertically(-1);
        boolean pullUp = dy < 0 && footer != null && loadMoreEnabled && !target.canScrollVertically(1);
        return pullDown || pullUp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (status != IDLE) {
            return false;
        }
        int y = (int) ((ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(y, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (header != null && y >= header.getMeasuredHeight()) {
                    setRefreshing(true);
                } else if (footer != null && -y >= footer.getMeasuredHeight()) {
                    setLoadingMore(true);
                } else {
                    moveTo(0, false);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == target) {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (target != null) {
            target.layout(0, offset, width, offset + height);
        }
        if (header != null) {
            header.layout(0, offset - header.getMeasuredHeight(), width, offset);
        }
        if (footer != null) {
            footer.layout(0, height + offset, width, height + offset + footer.getMeasuredHeight());
        }
    }
}
