/*
 * Supplies, for each item view of the wrapped adapter, a pair of animators that grow the view's X
 * and Y scale from a start factor up to full size. The AnimationAdapter base class obtains them
 * through getAnimators.
 */
package com.alverex.alverex.adapter.recycler.animator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @Description item动画
 */
public class ScaleInAnimationAdapter extends AnimationAdapter {

    private final float mFrom;

    public ScaleInAnimationAdapter(RecyclerView.Adapter adapter) {
        // Uses DEFAULT_SCALE_FROM, 0.1, as the start scale.
        this(adapter, DEFAULT_SCALE_FROM);
    }

    public ScaleInAnimationAdapter(RecyclerView.Adapter adapter, float from) {
        super(adapter);
        mFrom = from;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // Scales the view from mFrom to full size. By default it starts at 0.1 of its size.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", mFrom, 1f);
        // Both axes start at the same value, so the view grows evenly; a from value of 1 would
        // give no visible change.
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", mFrom, 1f);
        return new ObjectAnimator[] { scaleX, scaleY };
    }

    private static final float DEFAULT_SCALE_FROM = .1f;
}
