/*
 * A settings screen whose only action is logging out, and the logout button is shown only while
 * Config.Token is non-empty. Logging out enqueues a POST to the logout endpoint carrying the
 * current token. It then at once clears the saved token, the cached user, Config.Token and
 * Config.user, and closes the screen without waiting for the reply.
 */
package com.alverex.alverex.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alverex.alverex.R;
import com.alverex.alverex.adapter.AppSharePreferenceMgr;
import com.alverex.alverex.application.AppCache;
import com.alverex.alverex.http.HelperApi;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Settings: log out, which tells the server and clears the token and the user here.
 */
public class SetingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seting);
        // Config.Token must be non-null here. The logged-out state is the empty string, which the
        // logout branch below writes.
        findViewById(R.id.btn_logout).setVisibility(Config.Token.equals("") ? View.GONE : View.VISIBLE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_logout:
                // HelperApi's client sets the token header when the call leaves, after Config.Token
                // is cleared below; this call keeps the token of the session it ends
                final String token = Config.Token;
                // newBuilder gives a copy of HelperApi's client, so this interceptor affects only
                // this call. Because it is added last, it runs after that client's own
                // interceptors, and header() replaces any token they set with the captured one.
                HelperApi.getApi().newBuilder().addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(chain.request().newBuilder().header("token", token).build());
                    }
                }).build().newCall(new Request.Builder()
                        .url("https://www.musicsite.example/api/account/logout")
                        .post(new FormBody.Builder().build())
                        .build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // The body is closed unread, which releases the connection.
                        response.close();
                    }
                });
                // These clears run right after enqueue, before any reply can arrive.
                new AppSharePreferenceMgr(this, "yuerang").remove("token");
                AppCache.get().setUser(this, "");
                Config.Token = "";
                Config.user = null;
                ToastUtils.show("已退出登录");
                finish();
                break;
        }
    }
}
