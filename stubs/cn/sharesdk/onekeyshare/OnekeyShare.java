/*
 * Stand-in for ShareSDK's one-key share, a service that is not rebuilt. No share target is here:
 * show answers, on the main thread, as a user who backed out (onCancel); nothing counts as shared.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String url) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String url) {
    }

    public void setUrl(String url) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCancel(new Platform(""), 9));
        }
    }
}
