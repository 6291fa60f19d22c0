/*
 * Registers a new account from a phone number, an SMS code and a password. Requesting a code
 * disables its button and starts a 60-second countdown that re-enables it. A successful
 * registration stores the user in AppCache and writes the token to the yuerang preferences file
 * and to Config.Token, sets the alias, then finishes with a result code. A failed one only shows
 * the server's message.
 */
package com.alverex.alverex.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alverex.alverex.R;
import com.alverex.alverex.adapter.AppSharePreferenceMgr;
import com.alverex.alverex.application.AppCache;
import com.alverex.alverex.application.MusicApplication;
import com.alverex.alverex.http.BaseEntity;
import com.alverex.alverex.http.BaseEntityCallback;
import com.alverex.alverex.http.HelperApi;
import com.alverex.alverex.http.ObjectCallback;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.User;
import com.alverex.alverex.utils.DialogHelper;
import com.alverex.alverex.utils.ToastUtils;

/**
 * Register with the phone, the SMS code sent to it and a password. On success the user is logged
 * in and the screen returns result 100, so the log-in screen closes too.
 */
public class RegisteredActivity extends AppCompatActivity {
    Button btn_getcode;
    EditText et_phone, et_code, et_pw;

    /**
     * Ticks once a second. With 42500 ms left the button reads "42 s后重新获取", because integer
     * division drops the fraction. onFinish re-enables the button after 60 s.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btn_getcode.setText(millisUntilFinished / 1000 + " s后重新获取");
        }

        @Override
        public void onFinish() {
            btn_getcode.setEnabled(true);
            btn_getcode.setText("发送验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        btn_getcode = findViewById(R.id.btn_getcode);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        et_pw = findViewById(R.id.et_pw);
    }

    public void onClick(View v) {
        // Read on every click, back included, so et_phone must be bound before any click arrives.
        String phone = et_phone.getText().toString();
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_getcode:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("手机号码不能为空!");
                    break;
                }
                // The button is locked and the countdown started before the request goes out.
                // Nothing in the callback re-enables it, so it stays locked for the full minute
                // whatever the outcome.
                btn_getcode.setEnabled(false);
                timer.start();
                HelperApi.sendCode(this, phone, "register", new BaseEntityCallback<Object>(Object.class) {
                    @Override
                    public void onResponse(BaseEntity<Object> response, int id) {
                        ToastUtils.show(response.getMessage());
                    }
                });
                break;
            case R.id.btn_reg:
                // The SMS code is not checked here; an empty code is still sent.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(et_pw.getText().toString())) {
                    ToastUtils.show("手机号码和密码不能为空!");
                    break;
                }
                HelperApi.register(this, phone, et_code.getText().toString(), et_pw.getText().toString(), new ObjectCallback<User>() {
                    @Override
                    public void onResponse(BaseEntity<User> response, int id) {
                        DialogHelper.dismissLoadingDialog();
                        if (!response.isSuccess()) {
                            ToastUtils.show(response.getMessage());
                            return;
                        }
                        // The token lands in three places: the cached user, the yuerang
                        // preferences file, and Config.Token, which other screens read for their
                        // token header.
                        User user = response.getData();
                        AppCache.get().setUser(RegisteredActivity.this, user);
                        new AppSharePreferenceMgr(RegisteredActivity.this, "yuerang").put("token", user.getToken());
                        Config.Token = user.getToken();
                        ((MusicApplication) getApplication()).setAlias();
                        // The result code is set before finish so the caller receives it in
                        // onActivityResult.
                        setResult(100);
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching btn_getcode after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }
}
