/*
 * Hosts the main screen. On creation it requests storage permission, starts an asynchronous fetch
 * of filter options, loads province and city data from assets, registers the push alias when a
 * token and a cached user exist, and shows MainFragment. Options and city data are stored in
 * AppCache instead of being returned.
 */
package com.alverex.alverex.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v13.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.addapp.pickers.util.ConvertUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alverex.alverex.R;
import com.alverex.alverex.adapter.AppSharePreferenceMgr;
import com.alverex.alverex.application.AppCache;
import com.alverex.alverex.application.MusicApplication;
import com.alverex.alverex.com.alverex.model.DQBean;
import com.alverex.alverex.com.alverex.model.FGBean;
import com.alverex.alverex.com.alverex.model.GCBean;
import com.alverex.alverex.com.alverex.model.OptionsBean;
import com.alverex.alverex.com.alverex.model.ProvinceBean;
import com.alverex.alverex.com.alverex.model.RoleBean;
import com.alverex.alverex.fragment.MainFragment;
import com.alverex.alverex.model.User;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class MusicActivity extends BaseActivity {

    String result;
    private View vNavigationHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        checkPermission();
        // options() returns at once and its result arrives later, so the AppCache options may not
        // be set yet when MainFragment first appears, while parseCityData finishes before it.
        options();
        parseCityData();
        AppSharePreferenceMgr sharedPreferencesHelper = new AppSharePreferenceMgr(this, "yuerang");
        // The alias is set only when a non-empty "token" is stored and AppCache still returns a
        // user; a missing token reads as "".
        if (!sharedPreferencesHelper.getSharedPreference("token", "").toString().equals("")) {
            User user = AppCache.get().getUser(this);
            if (user != null) {
                //已登录则设置推送别名
                MusicApplication musicApplication = (MusicApplication) getApplication();
                musicApplication.setAlias();
            }
        }
        pushMainFragment();
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        manager.areNotificationsEnabled();
    }

    public void pushMainFragment() {
        // MainFragment is added only if one is not already present, so repeated calls do not stack
        // duplicates in contentPanel.
        if (findFragment(MainFragment.class) == null) {
            putFragment(R.id.contentPanel, new MainFragment(), true);
        }
    }

    public void options() {
        // Errors are ignored. On result 0 each of the four option lists gets a "全部" (all) entry at
        // index 0 before the data is cached, so it appears first; any other result leaves the
        // cache untouched.
        OkHttpUtils.get()
                .url("https://www.musicsite.example/api/general/options")
                .addParams("version", "00000000")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        OptionsBean bean = new Gson().fromJson(response, OptionsBean.class);
                        if (bean.getResult() == 0) {
                            bean.getData().getOptions().getFengge().add(0, new FGBean("", "全部"));
                            bean.getData().getOptions().getDiqu().add(0, new DQBean("", "全部"));
                            bean.getData().getOptions().getYinyueshenfen().add(0, new RoleBean("", "全部", "全部"));
                            bean.getData().getOptions().getGoucheng().add(0, new GCBean("", "全部"));
                            AppCache.get().setOptions(bean.getData());
                        }
                    }
                });
    }

    private void checkPermission() {
        //判断是否已经赋予权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //如果应用之前请求过此权限但用户拒绝了请求，此方法将返回 true。
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "请开通相关权限，否则无法正常使用本应用！", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            Log.e("111111", "checkPermission: 已经授权！");
        }
    }

    private void parseCityData() {
        // If the asset is missing or malformed, the exception is printed and null is stored in
        // AppCache, so readers of the city data must handle null.
        ArrayList<ProvinceBean> result = null;
        try {
            String data = ConvertUtils.toString(getAssets().open("city.json"));
            result = new Gson().fromJson(data, new TypeToken<ArrayList<ProvinceBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppCache.get().setCityData(result);
    }
}
