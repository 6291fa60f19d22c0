/*
 * Switches a screen between three mutually exclusive panes (content, loading and error) so that
 * exactly one of them is visible for each handled load state.
 */
package com.alverex.alverex.utils;

import android.view.View;

import com.alverex.alverex.enums.LoadStateEnum;

public class ViewUtils {
    /**
     * Panes are hidden with GONE rather than INVISIBLE, so hidden panes take no layout space. All
     * three views must be non-null, and a null state throws NullPointerException at the enum
     * switch.
     */
    public static void changeViewState(View successView, View loadingView, View loadErrorView, LoadStateEnum state) {
        switch (state) {
            case LOADING:
                successView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadErrorView.setVisibility(View.GONE);
                break;
            case LOAD_SUCCESS:
                successView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                loadErrorView.setVisibility(View.GONE);
                break;
            case LOAD_FAIL:
                successView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                loadErrorView.setVisibility(View.VISIBLE);
                break;
            // Any other state leaves all three visibilities exactly as they were.
            default:
                break;
        }
    }
}
