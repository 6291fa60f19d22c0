/*
 * Signs a user in by username and password, by QQ through ShareSDK, or by WeChat, then stores the
 * session and closes. Password login and the ShareSDK paths post to the server and hand the raw
 * JSON body to parseUserInfo, either directly or through the main-thread handler. The WeChat
 * button instead goes through WXEntryUtil and HelperApi and saves the user itself. Each success
 * path caches the user, writes "token" to the shared preference file, sets Config.Token and calls
 * MusicApplication.setAlias before finishing. The credentials prefilled in onCreate come from the
 * same preference keys that postFormSubmit writes when the remember box is checked.
 */
package com.alverex.alverex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.google.gson.Gson;
import com.alverex.alverex.R;
import com.alverex.alverex.adapter.AppSharePreferenceMgr;
import com.alverex.alverex.application.AppCache;
import com.alverex.alverex.application.MusicApplication;
import com.alverex.alverex.http.BaseEntity;
import com.alverex.alverex.http.BaseEntityCallback;
import com.alverex.alverex.http.HelperApi;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.User;
import com.alverex.alverex.utils.DeviceInfoUtils;
import com.alverex.alverex.utils.DialogHelper;
import com.alverex.alverex.utils.ToastUtils;
import com.alverex.alverex.wxapi.WXEntryUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements PlatformActionListener {

    /**
     * Request body built in onClick for the password login and read by postFormSubmit, so it must
     * be assigned before that call.
     */
    FormBody formBody;
    @BindView(R.id.btn_back)
    Button btn_back;
    // 密码显示按钮
    ImageButton ibtn_vib;
    // 登录按钮
    @BindView(R.id.btn_login)
    Button btn_login;
    // 注册按钮
    @BindView(R.id.btn_reg)
    Button btn_reg;
    //QQ 登陆
    @BindView(R.id.tv_qq)
    TextView tv_qq;
    // 忘记密码
    @BindView(R.id.tv_wpw)
    TextView tv_wpw;
    // 微信登陆
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    // 记住密码
    @BindView(R.id.cb_psw)
    CheckBox cb_psw;
    // 登录输入框
    EditText    et_username, // 用户名
            et_pw; // 密码
    // 密码显示
    private boolean isHidden = true;
    // 初始化 android SharedPreferences
    AppSharePreferenceMgr sharedPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        cb_psw = findViewById(R.id.cb_psw);
        et_username = findViewById(R.id.et_username);
        et_pw = findViewById(R.id.et_pw);
        // 密码隐藏
        et_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());

        ibtn_vib = findViewById(R.id.ibtn_vib);
        // Assigned here and used later by parseUserInfo and postFormSubmit, which both run after
        // onCreate, so the field is set by the time they need it.
        sharedPreferencesHelper = new AppSharePreferenceMgr(this, "yuerang");

        // Username and password are prefilled only when a non-empty value is stored; a missing key
        // falls back to "" and leaves the field blank.
        if (sharedPreferencesHelper.getSharedPreference("username", "") != null && !"".equals(sharedPreferencesHelper.getSharedPreference("username", ""))) {
            et_username.setText(sharedPreferencesHelper.getSharedPreference("username", "").toString().trim());
        }
        if (sharedPreferencesHelper.getSharedPreference("password", "") != null && !"".equals(sharedPreferencesHelper.getSharedPreference("password", ""))) {
            et_pw.setText(sharedPreferencesHelper.getSharedPreference("password", "").toString());
        }
        // Initialised here so the ToastUtils.show calls in the login callbacks have a context.
        ToastUtils.init(this);
    }

    public void init() {
    }

    public void onClick(View v) {
        // Dispatches on the clicked view's id; each branch closes the screen, opens another
        // screen, toggles the password view or starts one sign-in flow.
        switch (v.getId()) {
            // 关闭登陆
            case R.id.btn_back:
                finish();
                break;
            // 登陆
            case R.id.btn_login:
                // device_id is the "regId" stored in preferences, or "" if none is stored; the
                // loading dialog stays up until postFormSubmit's callback dismisses it.
                AppSharePreferenceMgr sharedPreferencesHelper = new AppSharePreferenceMgr(this, "yuerang");
                DialogHelper.showLoadingDialog(this, "");
                String device_id = sharedPreferencesHelper.getSharedPreference("regId", "").toString();
                formBody = new FormBody.Builder()
                        .add("username", et_username.getText().toString())
                        .add("password", et_pw.getText().toString())
                        .add("login_device", DeviceInfoUtils.getDeviceModel())
                        .add("device_id", device_id).build();
                postFormSubmit("https://www.musicsite.example/api/account/login");
                break;
            // 跳到注册界面
            case R.id.btn_reg:
                Intent intent = new Intent(this, RegisteredActivity.class);
                // Request code 100 is matched in onActivityResult, which closes this screen as
                // well when registration returns result 100.
                startActivityForResult(intent, 100);
                break;
            // 密码显示
            case R.id.ibtn_vib:
                // isHidden starts true to match the password transformation set in onCreate; each
                // tap flips the flag, the field's transformation and the button icon together, so
                // the three stay in step.
                if (isHidden) {
                    et_pw.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    ibtn_vib.setBackgroundResource(R.mipmap.psw_vib_can_);
                    isHidden = false;
                } else {
                    et_pw.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    ibtn_vib.setBackgroundResource(R.mipmap.psw_vib_cannot);
                    isHidden = true;
                }
                break;
            //qq 登陆
            case R.id.tv_qq:
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.SSOSetting(false);
                // Passing 2 selects the QQ loading text in authorize; the result arrives in
                // onComplete, onError or onCancel because authorize registers this activity as the
                // listener.
                authorize(qq, 2);
                break;
            //忘记密码
            case R.id.tv_wpw:
                startActivity(new Intent(this, FindPWActivity.class));
                break;
            //微信登陆
            case R.id.tv_wx:
                DialogHelper.showLoadingDialog(this, "微信登录授权中。。。");
                // This WeChat path does not use authorize: the auth code goes straight to
                // HelperApi.loginWithWX, whose callback stores a User object and the token itself
                // instead of going through parseUserInfo.
                WXEntryUtil.getInstance().sendAuth(new WXEntryUtil.OnWxAuthCallback() {
                    @Override
                    public void onAuthSuccess(String code) {
                        //拿到 code 后去调用登录接口
                        HelperApi.loginWithWX(LoginActivity.this,code,new BaseEntityCallback<User>(User.class){
                            @Override
                            public void onResponse(BaseEntity<User> response, int id) {
                                // On failure only the server's message is shown and the user stays
                                // on this screen.
                                if(response.isSuccess()){
                                    //保存登录信息
                                    User user = response.getData();
                                    AppSharePreferenceMgr sharedPreferencesHelper = new AppSharePreferenceMgr(LoginActivity.this, "yuerang");
                                    AppCache.get().setUser(LoginActivity.this, user);
                                    sharedPreferencesHelper.put("token", user.getToken().toString());
                                    //更新配置文件 url token
                                    Config.Token = user.getToken();
                                    //设置推送别名
                                    MusicApplication musicApplication = (MusicApplication) getApplication();
                                    musicApplication.setAlias();
                                    finish();
                                } else {
                                    ToastUtils.show(response.getMessage());
                                }
                            }
                        });
                    }

                    @Override
                    public void onAuthFail() {
                        DialogHelper.dismissLoadingDialog();
                        ToastUtils.show("授权登陆失败");
                    }

                    @Override
                    public void onAuthCancel() {
                        DialogHelper.dismissLoadingDialog();
                        ToastUtils.show("授权登陆取消");
                    }
                });
                break;
            default:
                break;
        }

    }
    //=======================================third login =========================================
    private void authorize(Platform plat, int login) {
        // A null platform does nothing and shows no dialog; login 1 shows the WeChat text, 2 the
        // QQ text, and any other value shows none.
        if (plat != null) {
            switch (login) {
                case 1:
                    DialogHelper.showLoadingDialog(this, "微信登录授权中。。。");
                    break;
                case 2:
                    DialogHelper.showLoadingDialog(this, "QQ登录授权中。。。");
                    break;
            }
            // An existing authorization is removed first so showUser runs a fresh authorization
            // instead of reusing the stored one.
            if (plat.isAuthValid()) {
                //如果已授权就删除
                plat.removeAccount(true);
            }
            // 设置授权监听并获取用户信息
            plat.setPlatformActionListener(this);
            // showUser authorizes if needed and then fetches the user profile, reporting back to
            // onComplete with the profile map.
            plat.showUser(null);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The dialog is closed here, before the server request starts; loginWithQQ and loginWithWX
        // show none of their own.
        DialogHelper.dismissLoadingDialog();

        PlatformDb db = platform.getDb();
        // QQ sends the stored access token and user id; any other platform sends the "openid" from
        // the profile map to loginWithWX as its code, and a missing "openid" becomes the text
        // "null" through String.valueOf.
        if (platform.getName().equals(QQ.NAME)) {
            loginWithQQ(db.getToken(),db.getUserId());
        } else {
            String unionid = String.valueOf(hashMap.get("openid"));
            //将验证信息传入后台
            loginWithWX(unionid);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Error and cancel both only close the dialog and show a toast, leaving the user on this
        // screen to retry.
        DialogHelper.dismissLoadingDialog();
        ToastUtils.show("授权登陆失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        DialogHelper.dismissLoadingDialog();
        ToastUtils.show("授权登陆取消");
    }

    //登录结果 handler 接受消息并处理
    private Handler handler = new Handler() {
        // The handler is created with the activity on the main thread, so parseUserInfo runs there
        // and can show a toast and finish; msg.obj must be the non-null response body string.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //登陆成功后操作
            parseUserInfo(msg.obj.toString());
        }
    };
    //qq 登录
    private void loginWithQQ(String token,String openid){
        Log.e("-----",
                "openid="+openid+
                         "\ndevice_id=" + DeviceInfoUtils.getUniqueId(this) +
                          "\nlogin_device=" + DeviceInfoUtils.getDeviceModel()
        );
        //带上 token openid 设备id 设备型号
        HashMap<String, String> params = new HashMap<>();
        AppSharePreferenceMgr sharedPreferencesHelper = new AppSharePreferenceMgr(this, "yuerang");
        String device_id = sharedPreferencesHelper.getSharedPreference("regId", "").toString();
        // The server receives the QQ access token, the QQ user id as openid, the stored "regId"
        // (or "") as device_id and the device model.
        params.put("access_token",token);
        params.put("openid",openid);
        params.put("device_id", device_id);
        params.put("login_device", DeviceInfoUtils.getDeviceModel());

        RequestCall call = OkHttpUtils.post().url("https://www.musicsite.example/api/account/qqLogin").params(params).build();
        // On error only the dialog is closed and the exception printed, so the user gets no
        // message; any response body is forwarded through the handler to parseUserInfo.
        call.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                DialogHelper.dismissLoadingDialog();
                Log.e("------","onError");
            }

            @Override
            public void onResponse(String response, int id) {
                DialogHelper.dismissLoadingDialog();
                Message msg = Message.obtain();
                msg.obj = response;
                handler.sendMessage(msg);
            }
        });
    }

    //微信登录
    private void loginWithWX(String code) {

        Log.e("-----",
                "code="+code +
                        "\ndevice_id=" + DeviceInfoUtils.getUniqueId(this) +
                        "\nlogin_device=" + DeviceInfoUtils.getDeviceModel()
        );

        //使用 okhttp 请求
        HashMap<String, String> params = new HashMap<>();
        // code is the openid passed in from onComplete; the device fields match the QQ request.
        params.put("code", code);
        AppSharePreferenceMgr sharedPreferencesHelper = new AppSharePreferenceMgr(this, "yuerang");
        String device_id = sharedPreferencesHelper.getSharedPreference("regId", "").toString();
        params.put("device_id", device_id);//设备id
        params.put("login_device", DeviceInfoUtils.getDeviceModel());//登陆设备型号
        RequestCall call = OkHttpUtils.post().url("https://www.musicsite.example/api/account/wechatLogin").params(params).build();
        call.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                DialogHelper.dismissLoadingDialog();
                Log.e("------","onError");
            }

            @Override
            public void onResponse(String response, int id) {
                // Unlike loginWithQQ, the body goes to parseUserInfo directly, without the
                // handler.
                DialogHelper.dismissLoadingDialog();
                parseUserInfo(response);
            }
        });
    }

    //=======================================end third login======================================
    //账号密码登录提交
    private void postFormSubmit(String Url) {
        // The request reuses formBody from onClick and runs on the OkHttp client from
        // HelperApi.getApi(); enqueue callbacks run on an OkHttp worker thread, hence the hand-off
        // through the handler.
        final Request request = new Request
                .Builder()
                .url(Url)
                .post(formBody)
                .build();
        Call call = HelperApi.getApi().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only logs and closes the dialog, with no toast.
                Log.e("!", String.valueOf(e.getMessage()));
                DialogHelper.dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DialogHelper.dismissLoadingDialog();
                // Only HTTP 200 reaches parseUserInfo, and other status codes just close the
                // dialog; the remember choice is applied before the body is parsed, so it takes
                // effect whatever the body's result field says.
                if (response.code() == 200) {
                    // When checked, username, password and the flag are written; when unchecked,
                    // all three keys are removed so onCreate prefills nothing next time.
                    if(cb_psw.isChecked()){
                        sharedPreferencesHelper.put("username", et_username.getText().toString());
                        sharedPreferencesHelper.put("password", et_pw.getText().toString());
                        sharedPreferencesHelper.put("isremember", cb_psw.isChecked());
                    }else{
                        sharedPreferencesHelper.remove("username");
                        sharedPreferencesHelper.remove("password");
                        sharedPreferencesHelper.remove("isremember");
                    }

                    Message message = Message.obtain();
                    // The body is read in full here on the worker thread, and only the resulting
                    // String crosses to the main thread.
                    message.obj=response.body().string();
                    handler.sendMessage(message);
                }
            }
        });
    }
    //登陆信息处理
    private void parseUserInfo(String body){
        try {
            // Expects {"result":int,"data":...,"message":...}. With result 0 the data is parsed
            // into a User, cached, its token saved and copied to Config.Token, the alias set and
            // the screen closed; with result 1 a toast shows "message". Bad JSON, missing keys or
            // a null token throw and are only printed, leaving the screen open with no feedback.
            JSONObject jsonObject = new JSONObject(body);
            int result = jsonObject.getInt("result");
            switch (result) {
                case 0:
                    String data = jsonObject.getString("data");
                    User user = new Gson().fromJson(data,User.class);
                    // AppCache receives the raw JSON text of data here, while the WeChat button
                    // path passes a User object.
                    AppCache.get().setUser(this,data);
                    sharedPreferencesHelper.put("token", user.getToken().toString());
                    //更新配置文件 url token
                    Config.Token = user.getToken();
                    //设置推送别名
                    MusicApplication musicApplication = (MusicApplication) getApplication();
                    musicApplication.setAlias();
                    finish();
                    break;
                default:
                    Toast.makeText(LoginActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    break;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100: registration finishing with 100 also closes login, and any other
        // result, such as a back press returning RESULT_CANCELED, leaves login open.
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }
    }
}
