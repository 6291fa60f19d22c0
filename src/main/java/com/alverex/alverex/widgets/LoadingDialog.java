/*
 * The message is kept in a field so setShowMsg works before the dialog is shown. onCreate finds
 * the TextView and applies whatever message was stored. setCanceledOnTouchOutside(false) blocks
 * only taps outside the dialog; it does not block the back key.
 */
package com.alverex.alverex.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alverex.alverex.R;

/**
 * A spinner with an optional message.
 */
public class LoadingDialog extends Dialog {
    private String showMsg;
    private TextView tvMsg;

    public LoadingDialog(Context context) {
        super(context, R.style.alertDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        tvMsg = findViewById(R.id.tv_msg);
        // Applies a message set before onCreate, when tvMsg was still null.
        setShowMsg(showMsg);
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
        if (tvMsg != null) {
            tvMsg.setText(showMsg);
            // An empty or null message hides the view, so no blank line is left in the dialog.
            tvMsg.setVisibility(TextUtils.isEmpty(showMsg) ? View.GONE : View.VISIBLE);
        }
    }
}
