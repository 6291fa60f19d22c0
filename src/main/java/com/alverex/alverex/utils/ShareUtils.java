/*
 * Opens the OnekeyShare panel with SSO authorization turned off. One method shares the app with
 * fixed links and image, one shares a caller-given item, and one shares a song and reports the
 * share to the server. After a share completes, share_count posts the song id with the user token
 * and calls MusicApplication.syn when a response comes back.
 */
package com.alverex.alverex.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alverex.alverex.application.MusicApplication;
import com.alverex.alverex.model.Config;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;

import okhttp3.Call;

import org.wlf.filedownloader.base.Log;

/**
 * 分享
 */
public class ShareUtils {
    /**
     * The caller's errorTitle and errorMesaage become the share title and text; the links and
     * image are fixed.
     */
    public static void shareApp(Context context,String errorTitle,String errorMesaage) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(errorTitle);
        // 标题的网络链接
        oks.setTitleUrl("http://www.musicsite.example/download.html");
        // 分享文本
        oks.setText(errorMesaage);
        oks.setImageUrl("http://www.musicsite.example/admin/bjq/attached/image/20170801/20170801092337_55236.jpg");
        oks.setUrl("http://www.musicsite.example/download.html");

// 启动分享GUI
        oks.show(context);
    }


    /**
     * The caller's url serves as both the title link and the shared link.
     */
    public static void share(Context content,String title,String message,String image,String url) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(title);
        // 标题的网络链接
        oks.setTitleUrl(url);
        // 分享文本
        oks.setText(message);
        oks.setImageUrl(image);
        oks.setUrl(url);

// 启动分享GUI
        oks.show(content);
    }
    /**
     * Same as share, plus a callback that reports a completed share for musicid.
     */
    public static void shareFile(final Context content,String title,String message,String image,String url, final String musicid) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(title);
        // 标题的网络链接
        oks.setTitleUrl(url);
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("ShareUtil","musicid"+musicid);
                // Only a completed share is counted; errors and cancels do nothing.
                share_count(musicid);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

        // 分享文本
        oks.setText(message);
        oks.setImageUrl(image);
        oks.setUrl(url);

// 启动分享GUI
        oks.show(content);
    }
    /**
     * Puts musicId in the request path, sends no form params, and reads the token header from
     * Config.Token at the time of the call.
     */
    public static void share_count(final String musicId) {
        HashMap<String, String> params = new HashMap<>();
        final RequestCall build = OkHttpUtils.post()
                .url("https://www.musicsite.example/api/profile/share/"+musicId)
                .addHeader("token",Config.Token)
                .params(params)
                .build();
        // execute with a callback runs the request asynchronously, so share_count returns before
        // the server replies.
        build.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Log.e("------", "onError");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("------", "response" + response);
                // syn runs only after a server response arrives; on error the failure is only
                // logged.
                MusicApplication.syn(musicId);
            }
        });
    }

}
