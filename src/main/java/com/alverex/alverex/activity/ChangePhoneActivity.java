/*
 * Lets the user request an SMS code for a new phone number, then submit that number with the code.
 * Each click in onClick rebuilds the shared formBody field and calls postFormSubmit with a request
 * kind: 1 sends the code and 2 confirms the change. The OkHttp callback runs off the main thread,
 * so it forwards a 200 body to handler, which parses the JSON on the main thread and acts on its
 * "result" field. The token read in onCreate is attached only to the confirm request.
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

import com.umeng.analytics.MobclickAgent;
import com.alverex.alverex.R;
import com.alverex.alverex.adapter.AppSharePreferenceMgr;
import com.alverex.alverex.application.AppCache;
import com.alverex.alverex.http.HelperApi;
import com.alverex.alverex.model.User;
import com.alverex.alverex.utils.DialogHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ChangePhoneActivity extends AppCompatActivity {

    String token;
    EditText et_phone,et_code;
    Button btn_getcode;
    FormBody formBody;
    /**
     * Counts down 60 seconds in one-second steps. Integer division turns the remaining
     * milliseconds into whole seconds, so 45300 ms shows as 45. onFinish re-enables the button
     * that the send-code click disabled.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            btn_getcode.setText((millisUntilFinished / 1000) +" s后重新获取");
        }

        public void onFinish() {
            btn_getcode.setEnabled(true);
            btn_getcode.setText("发送验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        btn_getcode = findViewById(R.id.btn_getcode);
        AppSharePreferenceMgr preferenceMgr = new AppSharePreferenceMgr(this, "yuerang");
        // Read once when the screen is created, so a token saved later is not seen until the
        // activity is recreated.
        token = preferenceMgr.getSharedPreference("token", "").toString();
    }

    /**
     * Dispatches by view id. Both request branches assign formBody before calling postFormSubmit,
     * which reads that field.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_getcode:
                // Only emptiness is checked here; the server judges whether the number is valid.
                if (!et_phone.getText().toString().equals("")) {
                    DialogHelper.showLoadingDialog(this,"");
                    btn_getcode.setEnabled(false);
                    // The countdown starts before the request is sent and runs whether or not the
                    // request succeeds.
                    timer.start();
                    formBody = new FormBody.Builder().add("type","change_shouji")
                                   .add("shouji",et_phone.getText().toString()).build();
                    postFormSubmit("https://www.music-app.example/api/general/sendSms",1);
                }else {
                    Toast.makeText(this,"手机号码不能为空!",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btn_confirm:
                 // Sends both fields as typed, even when they are empty, and leaves validation to
                 // the server's reply.
                 formBody = new FormBody.Builder().add("shouji",et_phone.getText().toString())
                          .add("captcha",et_code.getText().toString()).build();
                 postFormSubmit("https://www.music-app.example/api/profile/mobile",2);
                break;
            default:
                break;
        }
    }

    private void postFormSubmit(String Url, final int what) {
        DialogHelper.showLoadingDialog(this,"");
        Request request ;
        // Kind 1 is sent without the token header; every other kind adds it.
        if (what == 1) {
            request = new Request.Builder()
                    .url(Url)
                    .post(formBody)
                    .build();
        }else {
            request = new Request.Builder()
                    .header("token", token)
                    .url(Url)
                    .post(formBody)
                    .build();
        }
        Call call = HelperApi.getApi().newCall(request);
        // enqueue runs the call asynchronously, so both callbacks below run on an OkHttp worker
        // thread rather than the UI thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only the dialog is closed and no message is posted, so the user sees
                // no error text.
                Log.e("!!!!!", String.valueOf(e.getMessage()));
                DialogHelper.dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any non-200 response is closed after the dialog closes, and no message reaches
                // the handler.
                DialogHelper.dismissLoadingDialog();
                if (response.code() == 200) {
                    Message msg = Message.obtain();
                    msg.what = what;
                    // string() reads the whole body and closes it. This has to happen on this
                    // worker thread, because the main-thread handler must not do network reads.
                    msg.obj = response.body().string();
                    handler.sendMessage(msg);
                } else {
                    response.close();
                }
            }


        });
    }

    /**
     * A Handler built without a Looper binds to the creating thread's looper. This field is set
     * while the activity is constructed on the main thread, so handleMessage may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogHelper.dismissLoadingDialog();
            try {
                JSONObject  result = new JSONObject(msg.obj.toString());
                Log.e("result~~~~~~",msg.obj.toString());
                // optInt returns 0 when "result" is missing or not numeric, so such a body takes
                // the success branch.
                switch (result.optInt("result")) {
                    case 0:
                        // This runs for both request kinds.
                        Toast.makeText(ChangePhoneActivity.this, result.optString("message"), Toast.LENGTH_SHORT).show();
                        // Only the confirm request stores the typed number in the cached user and
                        // closes the screen. Result code 100 tells the caller the number changed.
                        if (msg.what == 2) {
                            User user = AppCache.get().getUser(ChangePhoneActivity.this);
                            user.setShouji(et_phone.getText().toString());
                            AppCache.get().setUser(ChangePhoneActivity.this, user);
                            setResult(100);
                            finish();
                        }
                        break;
                    // Code 2 shows the server message for longer. Any other code is ignored
                    // without feedback.
                    case 2:
                        Toast.makeText(ChangePhoneActivity.this, result.optString("message"), Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }catch (Exception e){
                // A body that is not valid JSON only prints a stack trace, and the screen stays as
                // it is.
                e.printStackTrace();
            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        // Analytics session tracking is resumed here and paused in onPause, so each resume is
        // matched by a pause.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }


}
