/*
 * A DialogFragment base that stores the Activity it is attached to in mContext for subclasses to
 * use.
 */
package com.alverex.alverex.fragment;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

public class AttachDialogFragment extends DialogFragment {
    public Activity mContext;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mContext = context;
    }

}
