/*
 * Shows a dialog with a fixed title, the contact_us string resource as its text, and one button
 * that only dismisses it.
 */
package com.alverex.alverex.widgets;

import android.app.AlertDialog;
import android.content.Context;

import com.alverex.alverex.R;

/**
 * The "联系我们" dialog.
 */
public class ContactUsDialog {
    public static void showDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("联系我们")
                .setMessage(R.string.contact_us)
                .setPositiveButton("确定", null)
                .show();
    }
}
