/*
 * Changes the password by posting the old one and the new one to the profile password endpoint,
 * with Config.Token as the token header. The new password must be non-empty and typed the same
 * twice before any request is sent. A loading dialog covers the request and is dismissed on both
 * error and response. When the reply parses, its message is toasted, and the screen closes only if
 * its result field is 0.
 */
package com.alverex.alverex.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alverex.alverex.R;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.utils.DialogHelper;
import com.alverex.alverex.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Change the password: the old one, and the new one twice.
 */
public class ChangePWActivity extends AppCompatActivity {
    /**
     * These are bound in onCreate, and onClick reads them without null checks.
     */
    EditText et_oldpw, et_pw, et_cpw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pw);
        et_oldpw = findViewById(R.id.et_oldpw);
        et_pw = findViewById(R.id.et_pw);
        et_cpw = findViewById(R.id.et_cpw);
    }

    /**
     * Only the back and confirm ids do anything; any other view id falls through with no effect.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_confirm:
                String password = et_pw.getText().toString();
                // Only the new password is checked. "abc" with "abc" passes, while "abc" with
                // "abd", or an empty field, stops here with a toast and sends nothing. The old
                // password may be empty.
                if (TextUtils.isEmpty(password) || !password.equals(et_cpw.getText().toString())) {
                    ToastUtils.show("密码不能为空,并且确认密码必须一致!");
                    break;
                }
                DialogHelper.showLoadingDialog(this);
                OkHttpUtils.post()
                        .url("https://www.musicsite.example/api/profile/password")
                        .addHeader("token", Config.Token)
                        .addParams("oldpassword", et_oldpw.getText().toString())
                        .addParams("password", password)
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
                                    // getInt throws if result is missing or not a number. The
                                    // catch below swallows that after the message toast, and the
                                    // screen stays open.
                                    if (jsonObject.getInt("result") == 0) {
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                break;
        }
    }
}
