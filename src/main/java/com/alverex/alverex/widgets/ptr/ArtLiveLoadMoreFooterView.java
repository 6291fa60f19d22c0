/*
 * Shows a footer for the swipe-to-load container whose loading image turns with the upward drag
 * and spins while more content loads. The container drives it through its callbacks: onMove sets a
 * rotation from the drag distance, onLoadMore starts the rotate animation from resources, and
 * onReset clears it. The image is looked up only when inflation finishes, so each of these
 * callbacks needs that to have happened first.
 */
package com.alverex.alverex.widgets.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.alverex.alverex.R;

public class ArtLiveLoadMoreFooterView extends SwipeLoadMoreFooterLayout {
    /**
     * Footer height in pixels from a dimension resource; onMove uses half of it as the starting
     * threshold and the whole of it as the scale for one turn.
     */
    private int mFooterHeight;
    private ImageView loadingIV;

    public ArtLiveLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ArtLiveLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArtLiveLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFooterHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height_classic);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingIV = findViewById(R.id.loadMoreFootloading);
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Pull-up offsets are negative. With height 100 and y = -80, percent is (-80 + 50) / 100 =
        // -0.3 and the angle is -108 degrees; offsets above -50 leave the rotation unchanged.
        if (y < -mFooterHeight / 2) {
            float percent = (float) (y + mFooterHeight / 2);
            percent = percent / mFooterHeight;
            int angle = Float.valueOf(360 * percent).intValue();
            loadingIV.setRotation(angle);
        }
    }

    @Override
    public void onLoadMore() {
        Animation refreshingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ptr_rotate_loading);
        loadingIV.setAnimation(refreshingAnimation);
        loadingIV.startAnimation(refreshingAnimation);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onReset() {
        // Only the animation is cleared; the rotation set by onMove stays until the next move.
        loadingIV.clearAnimation();
    }
}
