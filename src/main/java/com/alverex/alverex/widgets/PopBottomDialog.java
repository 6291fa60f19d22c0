/*
 * Bottom-anchored dialog that slides its content in from the bottom and slides it out before
 * closing. setContentView wraps the given view in a transparent RelativeLayout that fills the
 * window, with the content aligned to the bottom. Taps on that wrapper outside the content start
 * the animated cancel. mAnimating is set while either animation runs, so such taps are ignored
 * meanwhile. setContentView must be called before show, showWithNoAinim or cancel, because they
 * use the wrapper and content fields it sets.
 */
package com.alverex.alverex.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.alverex.alverex.R;

public class PopBottomDialog extends Dialog implements View.OnClickListener {

    private View mContentView;
    private RelativeLayout mParentLayout;
    private boolean mCancelable = true;
    private Context mContext;
    /**
     * True from the start to the end of a slide animation; onClick drops taps while it is set.
     */
    private boolean mAnimating;

    public PopBottomDialog(Context context) {
        super(context, R.style.PopBottomDialog);
        mContext = context;

    }

    @Override
    public void setContentView(View contentView) {
        this.setCanceledOnTouchOutside(true);

        mParentLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // A fully transparent wrapper fills the window, so taps outside the content land on it and
        // not beyond the dialog.
        mParentLayout.setBackgroundColor(0x00000000);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mParentLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams paramsContent = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsContent.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        mParentLayout.addView(contentView, paramsContent);
        mContentView = contentView;

        mParentLayout.setOnClickListener(this);
        // The content gets the same listener so taps on it are consumed there; onClick acts only
        // on the wrapper, so these taps do nothing.
        mContentView.setOnClickListener(this);

        super.setContentView(mParentLayout);

    }

    @Override
    public void setCancelable(boolean flag) {
        // The flag also decides whether outside taps close the dialog, and whether the animated
        // close ends in cancel or dismiss.
        super.setCancelable(flag);
        mCancelable = flag;
    }

    @Override
    public void show() {
        super.show();
        mParentLayout.setVisibility(View.VISIBLE);
        Animation animationPop = AnimationUtils.loadAnimation(mContext,
                R.anim.dialog_bottom_in);
        mContentView.startAnimation(animationPop);

        animationPop.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimating = false;
            }
        });
    }

    /**
     * Overridden so every cancel, including one Dialog triggers from the back key, plays the
     * slide-out first; the real cancel or dismiss happens in resetAnimation.
     */
    @Override
    public void cancel() {
        resetAnimation();
    }

    /**
     * Closes at once with dismiss, skipping the slide-out and the cancel callback.
     */
    public void cancelWithNoAinim() {
        super.dismiss();
    }

    public void showWithNoAinim() {
        super.show();
        mParentLayout.setVisibility(View.VISIBLE);
    }

    private void resetAnimation() {
        Animation animationPop = AnimationUtils.loadAnimation(mContext,
                R.anim.dialog_bottom_out);
        mContentView.startAnimation(animationPop);

        animationPop.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding and closing are posted to the content view's queue, so they run after
                // this animation callback has returned.
                mContentView.post(new Runnable() {

                    @Override
                    public void run() {
                        mParentLayout.setVisibility(View.GONE);
                        mAnimating = false;

                        // A cancelable dialog closes through the parent cancel, which also
                        // notifies cancel listeners; otherwise it is only dismissed.
                        if (mCancelable) {
                            PopBottomDialog.super.cancel();
                        } else {
                            PopBottomDialog.super.dismiss();
                        }

                    }
                });

            }
        });


    }

    private void cancelDialog() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Taps during either animation are ignored, so a slide cannot be interrupted or started
        // twice.
        if (mAnimating) {
            return;
        }

        if (v == mParentLayout) {
            if (mCancelable) {
                cancel();
            }
        }

    }

}
