/*
 * Password reset screen: the user requests an SMS code for a phone number, then submits that
 * number, the code and a new password. Each button builds the shared formBody and then calls
 * postFormSubmit with a tag (1 for the SMS request, 2 for the reset), which must happen in that
 * order because the request reads formBody. An HTTP 200 body is passed with its tag to handler,
 * which shows a toast and closes the screen only after a successful reset. A 60-second countdown
 * keeps the get-code button disabled between requests.
 */
package com.alverex.alverex.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.alverex.alverex.R;
import com.alverex.alverex.http.HelperApi;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class FindPWActivity extends AppCompatActivity {

    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    /**
     * Found by id in onCreate, like the edit fields below.
     */
    Button btn_getcode;
    EditText et_phone, et_vcode, et_pw, et_cpw;
    /**
     * Written by onClick just before each request and read by postFormSubmit; the most recently
     * built body is the one sent.
     */
    FormBody formBody;

    /**
     * Ticks each second for 60 seconds, with the label counting down in whole seconds; onFinish
     * re-enables the button.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btn_getcode.setText(millisUntilFinished / 1000 + " s后重新获取获取验证码");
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
        setContentView(R.layout.activity_find_pw);

        btn_getcode = findViewById(R.id.btn_getcode);
        et_phone = findViewById(R.id.et_phone);
        et_vcode = findViewById(R.id.et_vcode);
        et_pw = findViewById(R.id.et_pw);
        et_cpw = findViewById(R.id.et_cpw);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_confirm:
                // Requires a non-empty phone, a non-empty password and a matching confirmation;
                // the SMS code is not checked here and goes to the server as typed.
                if (!et_phone.getText().toString().equals("") &&
                        et_pw.getText().toString().equals(et_cpw.getText().toString()) &&
                        !et_pw.getText().toString().equals(""))
                {
                    formBody = new FormBody.Builder()
                            .add("shouji", et_phone.getText().toString())
                            .add("captcha", et_vcode.getText().toString())
                            .add("password", et_pw.getText().toString())
                            .build();
                    // Tag 2 makes handler finish the activity when the server answers with result
                    // 0.
                    postFormSubmit("https://www.appserver.example/api/account/forgotPassword", 2);
                }
                else
                {
                    Toast.makeText(this, "手机号码不能为空,密码不能为空,并且确认密码必须一致!", 0).show();
                }
                break;
            case R.id.btn_getcode:
                // The button is disabled and the timer started before the request, so it stays
                // locked for 60 seconds even if the request fails.
                if (!et_phone.getText().toString().equals(""))
                {
                    //发送获取验证码请求//
                    btn_getcode.setEnabled(false);
                    timer.start();

                    formBody = new FormBody.Builder()
                            .add("type", "forgotpassword")
                            .add("shouji", et_phone.getText().toString())
                            .build();

                    // Tag 1 only shows a toast on success.
                    postFormSubmit("https://www.appserver.example/api/general/sendSms", 1);


                } else {
                    Toast.makeText(this, "手机号码不能为空!", 0).show();
                }
                break;
        }
    }


    /**
     * Result 0 shows a success toast, result 2 shows the server's message, and any other value is
     * silent; parse errors are only printed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                //解析
                JSONObject result = new JSONObject(msg.obj.toString());
                Log.e("result~~~~~~", msg.obj.toString());
                switch (result.optInt("result")) {
                    case 0:
                        Toast.makeText(FindPWActivity.this, "操作成功!", 0).show();
                        if (msg.what == 2) {
                            finish();
                        }
                        break;
                    case 2:
                        Toast.makeText(FindPWActivity.this, result.optString("message"), 1).show();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The what tag is copied onto the message so handler can tell the SMS request from the reset.
     */
    private void postFormSubmit(String Url, final int what) {

        Request request = new Request.Builder()
                .url(Url)
                .post(formBody)
                .build();

        Call call = HelperApi.getApi().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only logged.
                Log.e("!!!!!", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Only HTTP 200 reaches the handler. Other statuses are closed, and they and network
                // failures give the user no feedback.
                if (response.code() == 200) {
                    Message msg = Message.obtain();
                    msg.what = what;
                    msg.obj = response.body().string();
                    handler.sendMessage(msg);
                } else {
                    response.close();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Umeng analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating the button after the screen is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
