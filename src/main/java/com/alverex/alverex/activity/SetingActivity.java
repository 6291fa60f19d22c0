package com.alverex.alverex.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alverex.alverex.R;
import com.alverex.alverex.adapter.AppSharePreferenceMgr;
import com.alverex.alverex.application.AppCache;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Settings: log out, which tells the server and clears the token and the user here.
 */
public class SetingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seting);
        findViewById(R.id.btn_logout).setVisibility(Config.Token.equals("") ? View.GONE : View.VISIBLE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_logout:
                OkHttpUtils.post()
                        .url("https://www.musicsite.example/api/account/logout")
                        .addHeader("token", Config.Token)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                            }
                        });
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
