/*
 * Keeps one shared instance. init must run with the Application before getToken can read anything;
 * the user calls may pass their own context instead. The token and the user's JSON go to
 * preferences through a new AppSharePreferenceMgr on each call. Options, city data and the
 * musician map live only in memory. setUser takes either a User, turned into JSON by Gson, or raw
 * JSON; null or empty removes the stored user.
 */
package com.alverex.alverex.application;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.alverex.alverex.adapter.AppSharePreferenceMgr;
import com.alverex.alverex.com.alverex.model.OptionsBean;
import com.alverex.alverex.com.alverex.model.ProvinceBean;
import com.alverex.alverex.model.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the app keeps while it runs: the logged-in user and token (kept in the "yuerang" prefs,
 * the user as JSON under "userdata"), the server's options, the city data and the musician shown.
 */
public class AppCache {
    private static final AppCache instance = new AppCache();
    private Context context;
    private OptionsBean.DataBean options;
    private List<ProvinceBean> cityData;
    private final Map<String, String> musicianDetailMap = new HashMap<>();

    public static AppCache get() {
        return instance;
    }

    public void init(Application application) {
        context = application;
    }

    /**
     * A passed context wins; a null one falls back to the Application given to init.
     */
    private AppSharePreferenceMgr prefs(Context context) {
        return new AppSharePreferenceMgr(context != null ? context : this.context, "yuerang");
    }

    /** The stored token, or "" when logged out. */
    public String getToken() {
        // Before init there is no context, so this returns an empty token instead of failing.
        return context == null ? "" : prefs(context).getSharedPreference("token", "").toString();
    }

    public User getUser(Context context) {
        String json = prefs(context).getSharedPreference("userdata", "").toString();
        // An empty string means no stored user; stored JSON that Gson cannot parse throws here.
        return json.isEmpty() ? null : new Gson().fromJson(json, User.class);
    }

    public void setUser(Context context, User user) {
        setUser(context, user == null ? "" : new Gson().toJson(user));
    }

    public void setUser(Context context, String json) {
        if (json == null || json.isEmpty()) {
            prefs(context).remove("userdata");
        } else {
            prefs(context).put("userdata", json);
        }
    }

    public OptionsBean.DataBean getOptions() {
        return options;
    }

    public void setOptions(OptionsBean.DataBean options) {
        this.options = options;
    }

    public List<ProvinceBean> getCityData() {
        return cityData;
    }

    public void setCityData(List<ProvinceBean> cityData) {
        this.cityData = cityData;
    }

    public Map<String, String> getMusicianDetailMap() {
        // The map itself is returned, so callers change the cache directly.
        return musicianDetailMap;
    }
}
