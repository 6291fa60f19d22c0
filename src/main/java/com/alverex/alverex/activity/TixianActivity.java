/*
 * Withdraws 悦币 to an alipay account. The yue and alipay intent extras fill the screen, and an
 * account that is already bound is shown read-only. Confirm needs an amount. With no bound account
 * it first posts the typed account to bindAlipay, and post chains a successful bind straight into
 * the cash request, so one tap can make two requests. The screen closes only when the cash request
 * returns result 0.
 */
package com.alverex.alverex.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alverex.alverex.R;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.utils.DialogHelper;
import com.alverex.alverex.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Withdraw coins to the bound alipay account, from the "yue" balance and "alipay" account extras.
 * Without a bound account, the one entered here is bound first.
 */
public class TixianActivity extends AppCompatActivity {
    TextView tv_yue;
    EditText et_alipay, et_money;
    /**
     * The bound account; null or empty means none yet. It starts from the extra and is replaced
     * after a successful bind.
     */
    String alipay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        tv_yue = findViewById(R.id.tv_yue);
        et_alipay = findViewById(R.id.et_alipay);
        et_money = findViewById(R.id.et_money);
        alipay = getIntent().getStringExtra("alipay");
        tv_yue.setText("可提现 : " + getIntent().getStringExtra("yue") + " 悦币");
        et_alipay.setText(alipay);
        // The field is editable only while no account is bound.
        et_alipay.setEnabled(TextUtils.isEmpty(alipay));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_confirm:
                // Only emptiness is checked; the amount is sent exactly as typed.
                if (TextUtils.isEmpty(et_money.getText().toString())) {
                    ToastUtils.show("请输入提现金额");
                } else if (TextUtils.isEmpty(alipay)) {
                    if (TextUtils.isEmpty(et_alipay.getText().toString())) {
                        ToastUtils.show("请输入支付宝账号");
                    } else {
                        post("https://www.musicsite.example/api/profile/bindAlipay", "alipay", et_alipay.getText().toString());
                    }
                } else {
                    post("https://www.musicsite.example/api/profile/cash", "money", et_money.getText().toString());
                }
                break;
        }
    }

    /** Binding an account goes on to the withdrawal once it succeeds. */
    private void post(final String url, String key, final String value) {
        // Each request gets its own loading dialog, dismissed on error or response. A chained cash
        // request shows a fresh one after the bind's dialog is dismissed.
        DialogHelper.showLoadingDialog(this);
        OkHttpUtils.post()
                .url(url)
                .addHeader("token", Config.Token)
                .addParams(key, value)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DialogHelper.dismissLoadingDialog();
                        ToastUtils.show("网络错误，请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DialogHelper.dismissLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            ToastUtils.show(jsonObject.optString("message"));
                            // A result other than 0 stops here after the message toast. getInt
                            // throws if result is missing or not a number, and the catch swallows
                            // that, leaving the screen as it is.
                            if (jsonObject.getInt("result") != 0) {
                                return;
                            }
                            // The URL tells the two requests apart: a bindAlipay reply chains into
                            // cash, and a cash reply closes the screen. The amount is read again
                            // at this moment, so it is whatever the field holds now.
                            if (url.endsWith("bindAlipay")) {
                                // Remembered, so if the cash step then fails, a later confirm
                                // skips binding and goes straight to cash.
                                alipay = value;
                                post("https://www.musicsite.example/api/profile/cash", "money", et_money.getText().toString());
                            } else {
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
