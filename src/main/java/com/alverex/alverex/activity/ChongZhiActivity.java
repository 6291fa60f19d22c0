/*
 * Recharge screen: the user picks a preset or custom amount and a payment channel, and the choice
 * is posted to the server. The reply's payment parameters are then handed to PayManager to start
 * WeChat Pay or Alipay. onClick stores the amount, channel and request kind in fields, builds
 * formBody from them, and postFormSubmit enqueues the request with Config.Token as its header. A
 * 200 body goes to handler, which uses the request kind (1 WeChat, 2 Alipay) to decide which
 * nested JSON fields to read. A successful payment closes the screen; a failed one shows a toast
 * and leaves it open for another try.
 */
package com.alverex.alverex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.alverex.alverex.R;
import com.alverex.alverex.http.HelperApi;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.utils.ToastUtils;
import com.alverex.alverex.wxapi.PayManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ChongZhiActivity extends AppCompatActivity {
    /**
     * money, pay_type and what are filled by onClick and read when formBody and the request are
     * built. They keep the values from the previous click.
     */
    RadioGroup rg_money, rg_pay;
    EditText et_money;
    String money, pay_type;
    FormBody formBody;
    IWXAPI msgApi;
    private PayManager payManager;
    /**
     * 1 for WeChat and 2 for Alipay. It is passed to postFormSubmit and comes back as message.what
     * to choose the handler branch.
     */
    int what;
    public static final String TARGET_ID = "";
    public static final String APPID = "YOUR_ALIPAY_APP_ID";

    public static final String RSA2_PRIVATE = "";


    public static final String PID = "";
    public static final String RSA_PRIVATE = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat SDK needs the app registered before any payment request can go through it.
        msgApi = WXAPIFactory.createWXAPI(this,null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        payManager = PayManager.getInstance();
        setContentView(R.layout.activity_chongzhi);
        rg_money = findViewById(R.id.rg_money);
        rg_pay = findViewById(R.id.rg_pay);
        et_money = findViewById(R.id.et_money);
        // The custom-amount field appears only while "other" is checked. It is cleared each time
        // that option is chosen, so earlier input does not carry over.
        rg_money.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_other) {
                    et_money.setVisibility(View.VISIBLE);
                    et_money.setText("");
                } else {
                    et_money.setVisibility(View.GONE);
                }

            }
        });

    }



    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_queren:
                // Maps the preset radio button to its amount string, e.g. rb_50 gives "50". If
                // nothing is checked, no case matches and money keeps its earlier value, which is
                // null on the first click.
                switch (rg_money.getCheckedRadioButtonId()) {
                    case R.id.rb_10:
                        money = "10";
                        break;
                    case R.id.rb_50:
                        money = "50";
                        break;
                    case R.id.rb_100:
                        money = "100";
                        break;
                    case R.id.rb_500:
                        money = "500";
                        break;
                    case R.id.rb_other:
                        // The custom amount is trimmed but not checked for being numeric or
                        // positive; the server decides.
                        money = et_money.getText().toString().trim();
                }
                // One choice sets both the channel name the server expects and the request kind
                // the handler switches on. With no channel checked, both keep their earlier
                // values.
                switch (rg_pay.getCheckedRadioButtonId()) {
                    case R.id.rb_weixin:
                        pay_type = "wechat";
                        what = 1;
                        break;
                    case R.id.rb_zhifubao:
                        pay_type = "alipay";
                        what = 2;
                        break;
                }
                formBody = new FormBody.Builder().add("pay_type", pay_type)
                        .add("amount", money).build();
                postFormSubmit("https://www.music-app.example/api/profile/recharge", what);
                break;
            default:

                break;
        }
    }

    private void postFormSubmit(String Url, final int what){
        // Every recharge request carries the token from Config.Token, not one read from
        // preferences.
        Request request = new Request.Builder()
                .url(Url)
                .post(formBody)
                .addHeader("token", Config.Token)
                .build();
        Call call = HelperApi.getApi().newCall(request);
        // Callbacks run on an OkHttp worker thread, so the parsed reply is passed to the
        // main-thread handler before any payment UI starts.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("!!!!!", String.valueOf(e.getMessage()));
                ToastUtils.show("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-200 responses are closed and post nothing, so the screen gives no feedback
                // in that case.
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
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * Bound to the main looper because it is created during activity construction, so payment UI
     * and toasts start on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                Log.e("handlerresult", msg.obj.toString());
                JSONObject result = new JSONObject(msg.obj.toString());
                JSONObject result1;
                switch (msg.what) {

                    case 1:

                        // optString returns the nested "data" object as JSON text, which is parsed
                        // again here. A missing field makes the parse throw and lands in the
                        // catch, with no toast.
                        result1 = new JSONObject(result.optString("data"));
                        JSONObject result2 = new JSONObject(result1.optString("wechat_payinfo"));
                        // The seven WeChat Pay fields are read from data.wechat_payinfo and passed
                        // in the order PayManager.payWechat takes them.
                        payManager.payWechat(ChongZhiActivity.this,
                                result2.optString("appid"),
                                result2.optString("partnerid"),
                                result2.optString("prepayid"),
                                result2.optString("package"),
                                result2.optString("noncestr"),
                                result2.optString("timestamp"),
                                result2.optString("sign"), new PayManager.OnPayCallBack() {
                                    @Override
                                    public void onSuccess(Object callback) {
                                        Toast.makeText(ChongZhiActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                                        // Only a successful payment closes the screen, and no
                                        // result code is set for the caller.
                                        finish();
                                    }

                                    @Override
                                    public void onFail(Object callback, int errorCode) {
                                        Toast.makeText(ChongZhiActivity.this, "充值失败,请重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                        break;

                    case 2:
                        result1 = new JSONObject(result.optString("data"));
                        // Alipay needs just the one order string that the server returns in
                        // data.alipay_response.
                        payManager.payAli(ChongZhiActivity.this,
                                result1.optString("alipay_response"),
                                new PayManager.OnPayCallBack() {
                                    @Override
                                    public void onSuccess(Object callback) {

                                        Toast.makeText(ChongZhiActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }

                                    @Override
                                    public void onFail(Object callback, int errorCode) {
                                        Toast.makeText(ChongZhiActivity.this, "充值失败,请重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                        break;
                    default:

                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.handleMessage(msg);
        }
    };
    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * is posted to the same handler with message kind 3.
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                PayTask alipay = new PayTask(ChongZhiActivity.this);

                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 3;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
