/*
 * Holds one shared OkHttpClient, built once in the static initializer, plus static calls that post
 * forms to the music service through OkHttpUtils. The client returned by getApi can redirect
 * requests to another server named by a system property, logs bodies and adds the token header to
 * each request. The login, WeChat, QQ and SMS calls show the loading dialog and leave its
 * dismissal to the BaseEntityCallback passed in. register wraps an ObjectCallback, while favourite
 * and purchase read their own string replies and report through toasts.
 */
package com.alverex.alverex.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.alverex.alverex.adapter.AppSharePreferenceMgr;
import com.alverex.alverex.application.MusicApplication;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.User;
import com.alverex.alverex.utils.DeviceInfoUtils;
import com.alverex.alverex.utils.DialogHelper;
import com.alverex.alverex.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

public class HelperApi {
    /**
     * Used for both the connect and the read timeout, 30 seconds each.
     */
    private static final int HTTP_TIMEOUT_MS = 30000;
    /**
     * Built once when the class loads and never replaced, so every getApi caller shares its
     * connection pool and interceptors.
     */
    static OkHttpClient okHttpClient;

    static {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(HTTP_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(HTTP_TIMEOUT_MS, TimeUnit.MILLISECONDS);

        // The alverex.server setting (e.g. http://127.0.0.1:8080), when set, sends every request to
        // that scheme, host and port, keeping its path and query.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Read on each request, so the property can change at runtime without rebuilding
                // the client.
                String server = System.getProperty("alverex.server");
                if (server != null && !server.isEmpty()) {
                    HttpUrl target = HttpUrl.get(server);
                    request = request.newBuilder().url(request.url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build()).build();
                }
                return chain.proceed(request);
            }
        });
        // Interceptors run in the order added, so the logger sees the rewritten URL but not the
        // token header added after it.
        builder.addInterceptor(logging);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // header replaces any token already present, and Config.Token is read per request
                // so the current value is sent.
                request = request.newBuilder().header("token", Config.Token).build();
                return chain.proceed(request);
            }
        });


        okHttpClient = builder.build();
    }

    public static OkHttpClient getApi() {
        return okHttpClient;
    }

    /**
     * Posts the music id with type music and the token. The reply's message is shown whether or
     * not result is 0, and only result 0 passes musicId to MusicApplication.syn.
     */
    public static void favourite(Context context, final String musicId) {
        RequestCall call = OkHttpUtils
                .post()
                .url("https://www.musicsite.example/api/app/favourite")
                .addHeader("token", Config.Token)
                .addParams("id", musicId)
                .addParams("type", "music")
                .build();
        call.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // Closes any loading dialog the caller may have shown; this method shows none
                // itself.
                DialogHelper.dismissLoadingDialog();
                ToastUtils.show("网络错误，请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("------", "response" + response);

                try {
                    DialogHelper.dismissLoadingDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("message");
                    // getInt throws on a missing or non-numeric result, which skips both syn and
                    // the toast.
                    int result = jsonObject.getInt("result");
                    if (result == 0) {
                        MusicApplication.syn(musicId);
                    }
                    ToastUtils.show(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the loading dialog, then posts mobile as shouji with captcha, password, the device
     * model and the regId stored in the yuerang preferences, which is an empty string when absent.
     */
    public static void register(final Context context, String mobile, String code, String password, final ObjectCallback<User> objectCallback) {
        DialogHelper.showLoadingDialog(context);
        String regId = new AppSharePreferenceMgr(context, "yuerang").getSharedPreference("regId", "").toString();
        RequestCall call = OkHttpUtils
                .post()
                .url("https://www.musicsite.example/api/account/register")
                .addParams("shouji", mobile)
                .addParams("captcha", code)
                .addParams("password", password)
                .addParams("login_device", DeviceInfoUtils.getDeviceModel())
                .addParams("device_id", regId)
                .build();
        call.execute(new Callback<BaseEntity<User>>() {
            @Override
            public BaseEntity<User> parseNetworkResponse(Response response, int i) throws Exception {
                BaseEntity<User> user = null;
                try {
                    Type jsonType = new TypeToken<BaseEntity<User>>() {
                    }.getType();
                    String json = response.body().string();
                    // Parses the whole body as BaseEntity<User> with the application's Gson; any
                    // failure is rethrown, so no partial result is returned to onResponse.
                    user = MusicApplication.gsonInstance().fromJson(json, jsonType);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }

                return user;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // objectCallback may be null, and then both results and errors are dropped.
                if (objectCallback != null)
                    objectCallback.onError(call, e, i);
            }

            @Override
            public void onResponse(BaseEntity<User> response, int i) {
                if (objectCallback != null)
                    objectCallback.onResponse(response, i);
            }
        });
    }

    /**
     * Posts the mobile number as username with password, device model and regId; objectCallback's
     * parse and error paths close the dialog shown here.
     */
    public static void login(final Context context, String mobile, String password, final BaseEntityCallback<User> objectCallback) {
        DialogHelper.showLoadingDialog(context);
        String regId = new AppSharePreferenceMgr(context, "yuerang").getSharedPreference("regId", "").toString();
        RequestCall call = OkHttpUtils
                .post()
                .url("https://www.musicsite.example/api/account/login")
                .addParams("username", mobile)
                .addParams("password", password)
                .addParams("login_device", DeviceInfoUtils.getDeviceModel())
                .addParams("device_id", regId)
                .build();
        call.execute(objectCallback);
    }

    /**
     * Same flow as login, sending code to the wechatLogin endpoint instead of credentials.
     */
    public static void loginWithWX(final Context context, String code, final BaseEntityCallback<User> objectCallback) {
        DialogHelper.showLoadingDialog(context);
        String regId = new AppSharePreferenceMgr(context, "yuerang").getSharedPreference("regId", "").toString();
        RequestCall call = OkHttpUtils
                .post()
                .url("https://www.musicsite.example/api/account/wechatLogin")
                .addParams("code", code)
                .addParams("login_device", DeviceInfoUtils.getDeviceModel())
                .addParams("device_id", regId)
                .build();
        call.execute(objectCallback);
    }

    /**
     * Same flow as login, sending access_token and openid to the qqLogin endpoint.
     */
    public static void loginWithQQ(final Context context, String access_token, String openid, final BaseEntityCallback<User> objectCallback) {
        DialogHelper.showLoadingDialog(context);
        String regId = new AppSharePreferenceMgr(context, "yuerang").getSharedPreference("regId", "").toString();
        RequestCall call = OkHttpUtils
                .post()
                .url("https://www.musicsite.example/api/account/qqLogin")
                .addParams("access_token", access_token)
                .addParams("openid", openid)
                .addParams("login_device", DeviceInfoUtils.getDeviceModel())
                .addParams("device_id", regId)
                .build();
        call.execute(objectCallback);
    }

    /**
     * Sends mobile as shouji with type and, unlike the login calls, no device fields or regId.
     */
    public static void sendCode(Context context, String mobile, String type, final BaseEntityCallback objectCallback) {
        DialogHelper.showLoadingDialog(context);
        RequestCall call = OkHttpUtils
                .post()
                .url("https://www.musicsite.example/api/general/sendSms")
                .addParams("shouji", mobile)
                .addParams("type", type)
                .build();
        call.execute(objectCallback);
    }

    /**
     * musicId becomes the last path segment rather than a form field; the reply is handled like
     * favourite's, with result 0 passing musicId to MusicApplication.syn.
     */
    public static void purchase(final Context context, final String musicId) {
        RequestCall call = OkHttpUtils
                .post()
                .url("https://www.musicsite.example/api/profile/purchase/" + musicId)
                .addHeader("token", Config.Token)
                .build();
        call.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                DialogHelper.dismissLoadingDialog();
                ToastUtils.show("网络错误，请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("------", "response" + response);

                try {
                    DialogHelper.dismissLoadingDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("message");
                    int result = jsonObject.getInt("result");
                    if (result == 0) {
                        MusicApplication.syn(musicId);
                    }
                    ToastUtils.show(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
