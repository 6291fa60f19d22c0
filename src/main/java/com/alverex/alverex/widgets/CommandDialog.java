package com.alverex.alverex.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * A question with cancel and confirm; confirm closes it and runs the given click.
 */
public class CommandDialog {
    public static void showDialog(Context context, String message, final View.OnClickListener onConfirm) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> onConfirm.onClick(null))
                .show();
    }
}
