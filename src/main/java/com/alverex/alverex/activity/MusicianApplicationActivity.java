/*
 * Shows the signed-in user's musician verification status. onCreate GETs the approval record with
 * the token, and handleResponse maps approve_status to a button label and state. The register
 * button opens MusicianDataActivity, prefilled with the stored application fields when a record
 * was returned, and this screen closes when that activity returns result code 100.
 */
package com.alverex.alverex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alverex.alverex.R;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.utils.DialogHelper;
import com.alverex.alverex.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class MusicianApplicationActivity extends AppCompatActivity {
    /**
     * Application fields, filled only when approve_status is "0". Otherwise they stay null and are
     * sent as null extras.
     */
    String realname, shenfenzheng, sheng, shi, qu, yinyueshenfen, shenfenzhengzheng, shenfenzhengfan;
    @BindView(R.id.btn_back) Button btn_back;
    @BindView(R.id.tv_msg) TextView tv_msg;
    @BindView(R.id.btn_reg) Button btn_reg;
    TextView tv_status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musician_application);
        // Views are assigned here with findViewById.
        tv_msg = findViewById(R.id.tv_msg);
        tv_status = findViewById(R.id.tv_status);
        btn_reg = findViewById(R.id.btn_reg);

        GetSubmit();
    }

    private void GetSubmit() {
        // The loading dialog is dismissed in both the error and the success callback.
        DialogHelper.showLoadingDialog(this, "");
        GetBuilder getBuilder = OkHttpUtils.get().url("https://www.bandsite.example/api/profile/approve");
        getBuilder.addHeader("token", Config.Token);
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show("网络错误，请稍后重试");
                DialogHelper.dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                DialogHelper.dismissLoadingDialog();
                handleResponse(response);
            }
        });
    }

    /**
     * Updates the status text and the register button from the approval JSON. A nonzero result
     * only toasts the server message. Parse errors are caught and printed, leaving the screen as
     * laid out.
     */
    public void handleResponse(String response) {
        try {
            JSONObject result = new JSONObject(response);
            int code = result.getInt("result");
            if (code == 0) {// 0,正常返回数据
                JSONObject data = new JSONObject(result.getString("data"));// 审核状态数据
                String message = data.getString("message");// 审核状态
                tv_msg.setText(data.optString("total"));
                int action = -1;// 默认行为

                String approveStatus = data.optString("approve_status");

                JSONObject info;
                // The status code maps to an action: "0"→0, "-1"→1, "-2"→2 and "1"→3. Any other
                // value keeps -1, and the UI is left unchanged apart from tv_msg.
                switch (approveStatus) {
                    case "0":
                        action = 0;
                        break;
                    case "-1":
                        action = 1;
                        break;
                    case "-2":// 未申请
                        action = 2;
                        break;
                    case "1":// 已认证
                        action = 3;
                        break;
                    default:
                        break;
                }

                switch (action) {
                    case 0:
                        // "info" is itself a JSON string inside data, so it is parsed separately.
                        // Its fields become the prefilled extras.
                        info = new JSONObject(data.optString("info"));
                        realname = info.optString("realname");
                        shenfenzheng = info.optString("shenfenzheng");
                        sheng = info.optString("sheng");
                        shi = info.optString("shi");
                        qu = info.optString("qu");
                        yinyueshenfen = info.optString("yinyueshenfen");
                        shenfenzhengzheng = info.optString("shenfenzhengzheng");
                        shenfenzhengfan = info.optString("shenfenzhengfan");
                        btn_reg.setVisibility(View.VISIBLE);
                        tv_status.setText(message);
                        btn_reg.setText("修改资料");
                        break;
                    // While under review, the button is disabled, grey with white text, and
                    // labelled "审核中".
                    case 1:
                        tv_status.setText(message);
                        btn_reg.setEnabled(false);
                        btn_reg.setBackgroundResource(R.drawable.button_gray);
                        btn_reg.setTextColor(Color.WHITE);
                        btn_reg.setText("审核中");
                        break;
                    case 2:// 未申请
                        btn_reg.setVisibility(View.VISIBLE);
                        btn_reg.setText("申请成为音乐人");
                        break;
                    case 3:// 通过审核
                        btn_reg.setVisibility(View.VISIBLE);
                        btn_reg.setText("已是音乐人");
                        // For an approved musician the button's listener is replaced, so tapping
                        // it just closes this screen.
                        btn_reg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        break;
                    default:
                        break;
                }
            } else {
                ToastUtils.show(result.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back closes the screen. Register passes the eight application fields as extras under their
     * own names and waits for a result.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_reg:
                Intent intent = new Intent();
                intent.setClass(this, MusicianDataActivity.class);
                intent.putExtra("realname", realname);
                intent.putExtra("shenfenzheng", shenfenzheng);
                intent.putExtra("sheng", sheng);
                intent.putExtra("shi", shi);
                intent.putExtra("qu", qu);
                intent.putExtra("yinyueshenfen", yinyueshenfen);
                intent.putExtra("shenfenzhengzheng", shenfenzhengzheng);
                intent.putExtra("shenfenzhengfan", shenfenzhengfan);

                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This screen closes only when request code 100 comes back with result code 100. Other
        // results leave it open.
        if (requestCode == 100 && resultCode == 100) {
            finish();

        }
    }
}
