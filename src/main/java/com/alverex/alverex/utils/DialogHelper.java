/*
 * Manages one shared loading dialog for the whole app. Each show method reuses the cached dialog
 * when it was built for the same Context and replaces it when the Context differs. Callers can
 * bind a back-key prompt that asks whether to stop the operation and dismisses the shared dialog
 * on confirm. dismissLoadingDialog hides the dialog and drops the cached copy.
 */
package com.alverex.alverex.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.alverex.alverex.R;
import com.alverex.alverex.widgets.LoadingDialog;

public class DialogHelper {
    /**
     * One static instance shared by every caller; it keeps a reference to the Context it was built
     * with until it is dismissed or replaced.
     */
    private static LoadingDialog loadingDialog;
    
    public static LoadingDialog showLoadingDialog(final Context context) {
        // A null Context gives a null result, and the cached dialog is left as it was.
        if (context == null) return null;
        
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }else if (loadingDialog.getContext() != context) {
            dismissLoadingDialog();
            loadingDialog = new LoadingDialog(context);
        }
        try {
            // Any exception from show is ignored, and the dialog is still returned even if it did
            // not appear.
            if (!loadingDialog.isShowing()) loadingDialog.show();
        } catch (Exception e) {}
        
        return loadingDialog;
    }
    
    public static LoadingDialog showLoadingDialog(final Context context, boolean bindBackKeyEvent) {
        LoadingDialog loadDialog = showLoadingDialog(context);
        
        if (bindBackKeyEvent) bindOnBackKeyListener(context, loadDialog);
        
        return loadDialog;
    }
    
    /**
     * Same reuse rules as the plain version; the message is set on every call, even when the
     * dialog is already showing.
     */
    public static LoadingDialog showLoadingDialog(final Context context, String showMsg) {
        if (context == null) return null;
        
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }else if (loadingDialog.getContext() != context) {
            dismissLoadingDialog();
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setShowMsg(showMsg);
        try {
            if (!loadingDialog.isShowing()) loadingDialog.show();
        } catch (Exception e) {}
        
        return loadingDialog;
    }
    
    public static LoadingDialog showLoadingDialog(final Context context, String showMsg, boolean bindBackKeyEvent) {
        if (context == null) return null;
        
        LoadingDialog loadDialog = showLoadingDialog(context, showMsg);
        if (bindBackKeyEvent) bindOnBackKeyListener(context, loadDialog);
        
        return loadDialog;
    }
    
    /**
     * Replaces any key listener already on the dialog.
     */
    public static void bindOnBackKeyListener(final Context context, LoadingDialog loadDialog) {
        loadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-down event is checked, so one press of back opens one prompt, not
                // two.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    //prompt
                    new AlertDialog.Builder(context, R.style.alertDialogStyle).setMessage("是否停止正在进行的操作?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming dismisses the shared dialog, whichever dialog the
                            // listener was bound to; cancelling does nothing.
                            dismissLoadingDialog();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            
                        }
                    }).create().show();
                }
                // Returns false, so the back key is not consumed and the dialog's default back
                // handling still runs.
                return false;
            }
        });
    }
    
    /**
     * The cached reference is cleared only after a showing dialog is dismissed without error; a
     * hidden dialog stays cached for reuse.
     */
    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception e) {}
        }
    }
    
    
}
