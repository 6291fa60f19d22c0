/*
 * Shows the signed-in user's account security screen: the last login time, the login device and a
 * masked phone number, all read from the cached user. Tapping the switch posts a form through the
 * shared HTTP client. The reply is passed to a main-thread Handler, which reads is_open from it,
 * updates the switch and saves the user back to the cache. Returning from the change-phone screen
 * re-reads the cached user and masks the number again.
 */
package com.alverex.alverex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.alverex.alverex.R;
import com.alverex.alverex.application.AppCache;
import com.alverex.alverex.http.HelperApi;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.User;
import com.alverex.alverex.utils.DialogHelper;
import com.alverex.alverex.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class AccountSecureActivity extends Activity {
    TextView tv_logintime;
    TextView tv_logintype;
    TextView phoneNumber;
    ImageView switchButton;
    RelativeLayout rel_buymusic;
    RelativeLayout rel_changepw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_secure);
        tv_logintime = findViewById(R.id.tv_logintime);
        tv_logintype = findViewById(R.id.tv_logintype);
        phoneNumber = findViewById(R.id.phoneNumber);
        rel_buymusic = findViewById(R.id.rel_buymusic);
        rel_changepw = findViewById(R.id.rel_changepw);

        User user = AppCache.get().getUser(this);
        tv_logintime.setText("上次登录：" + user.getLastlogintime());
        tv_logintype.setText("登陆方式：" + user.getLast_login_device());
        String mobile = user.getShouji();
        if (!TextUtils.isEmpty(mobile)) {
            // Positions 3 to 7 become stars, so "13812345678" is shown as "138*****678"; a number
            // of three digits or fewer is shown unchanged.
            char[] token = mobile.toCharArray();

            // mask the middle digits of the phone number
            for (int i = 0; i < token.length; i++) {
                if (i > 2 && i < 8) {
                    token[i] = '*';
                }
            }
            mobile = String.valueOf(token);
            phoneNumber.setText(mobile);
        }
        switchButton = findViewById(R.id.switch_view);
        // The switch is selected only when is_open is exactly "1"; any other value, including
        // null, leaves it off.
        switchButton.setSelected("1".equals(user.getIs_open()));
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The form is sent with no fields, so the new switch state comes only from the
                // server's reply handled below.
                FormBody.Builder formBody = new FormBody.Builder();

                postFormSubmit("https://www.musicapp.example/api/profile/open", formBody.build());
            }
        });
    }

    /**
     * OkHttp runs these callbacks on a worker thread, so the response body is posted to the
     * Handler and the views are updated there on the main thread.
     */
    private void postFormSubmit(String URL, FormBody formBody) {
        DialogHelper.showLoadingDialog(this, "");
        Request request = new Request.Builder()
                .url(URL)
                .post(formBody)
                .addHeader("token", Config.Token)
                .build();

        Call call = HelperApi.getApi().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogHelper.dismissLoadingDialog();
                ToastUtils.show("网络异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DialogHelper.dismissLoadingDialog();
                Message msg = Message.obtain();
                // The handler does not check what, so any message it receives is parsed as a
                // server reply.
                msg.what = 2;
                // The body can be read only once, so it is turned into a string here, before the
                // response leaves this callback.
                msg.obj = response.body().string();
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Dispatches by view id: change password, change phone (started for result) or back; any other
     * id does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_changepw:
                startActivity(new Intent(this, ChangePWActivity.class));
                break;
            case R.id.rel_changephone:

                // Request code 1000 is the one onActivityResult waits for to refresh the displayed
                // number.
                startActivityForResult(new Intent(this, ChangePhoneActivity.class), 1000);

                break;
            case R.id.btn_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Expects a JSON reply such as {"result":0,"data":{"is_open":1}}; any other result shows the
     * server's message, and a parse error is only printed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("", msg.obj.toString());
            try {
                JSONObject result = new JSONObject(msg.obj.toString());
                if (result.getInt("result") == 0) {

                    User user = AppCache.get().getUser(AccountSecureActivity.this);
                    JSONObject dataJson = new JSONObject(result.getString("data"));
                    // optInt returns 0 when is_open is missing, so the stored value becomes "0"
                    // and the switch turns off.
                    String isopen = dataJson.optInt("is_open") + "";
                    user.setIs_open(isopen);
                    switchButton.setSelected("1".equals(user.getIs_open()));
                    // The updated user is written back to the cache so that other screens and
                    // later visits see the new switch state.
                    AppCache.get().setUser(AccountSecureActivity.this, user);

                } else {
                    ToastUtils.show(result.optString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for request 1000 whatever the resultCode, so even a cancelled change-phone screen
        // causes a re-read of the cached user.
        if (requestCode == 1000 && requestCode == 1000) {
            User user = AppCache.get().getUser(this);
            if (user == null) return;
            String mobile = user.getShouji();
            if (!TextUtils.isEmpty(mobile)) {
                char[] token = mobile.toCharArray();

                for (int i = 0; i < token.length; i++) {
                    if (i > 2 && i < 8) {
                        token[i] = '*';
                    }
                }
                mobile = String.valueOf(token);
                phoneNumber.setText(mobile);
            }
        }
    }

    @Override
    protected void onResume() {
        // Reports the session start and end to the analytics SDK as the activity resumes and
        // pauses.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
