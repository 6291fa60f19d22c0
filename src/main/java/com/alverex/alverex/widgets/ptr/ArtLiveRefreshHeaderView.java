/*
 * Shows a pull-to-refresh header whose loading image turns as the list is pulled down and spins
 * while refreshing. onMove maps drag distance past half the header height to a rotation, onRefresh
 * starts the rotate animation from resources, and onReset clears it. The image is found in
 * onFinishInflate, which must run before any of these callbacks.
 */
package com.alverex.alverex.widgets.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.alverex.alverex.R;

public class ArtLiveRefreshHeaderView extends SwipeRefreshHeaderLayout {
    private ImageView loadingIV;
    private int mHeaderHeight;

    public ArtLiveRefreshHeaderView(Context context) {
        this(context, null);
    }

    public ArtLiveRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArtLiveRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Header height from a dimension resource; rotation starts at half of it, and a further
        // drag of the full height makes one full turn.
        mHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.refresh_header_height_twitter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingIV = findViewById(R.id.refreshHeadLoading);
    }

    @Override
    public void onRefresh() {
        Animation refreshingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ptr_rotate_loading);
        // The animation is both attached and started so it runs at once; onReset clears it.
        loadingIV.setAnimation(refreshingAnimation);
        loadingIV.startAnimation(refreshingAnimation);
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // With height 100 and y = 80, percent is (80 - 50) / 100 = 0.3, giving 108 degrees;
        // mHeaderHeight / 2 is integer division, so an odd height of 101 still gives 50.
        if (y > mHeaderHeight / 2) {
            float percent = (float) (y - mHeaderHeight / 2);
            percent = percent / mHeaderHeight;
            int angle = Float.valueOf(360 * percent).intValue();
            loadingIV.setRotation(angle);
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onReset() {
        loadingIV.clearAnimation();
    }
}
