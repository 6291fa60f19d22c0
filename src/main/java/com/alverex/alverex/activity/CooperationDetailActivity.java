/*
 * Shows one work's details and team members, and when opened as an invitation lets the user accept
 * or decline. start launches it for a result with request code 100, passing the work id and the
 * invitation flag. onCreate reads both, sets the title and invitation layout, and fetches the
 * details through GetSubmit. Both network paths post their bodies to handler: kind 1 fills the
 * text views, team list and images, and kind 2 handles the accept or decline reply. musicid forms
 * the URL of every request, so it must be read from the intent before either request runs.
 */
package com.alverex.alverex.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alverex.alverex.R;
import com.alverex.alverex.adapter.TeamAdapter;
import com.alverex.alverex.http.HelperApi;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.team;
import com.alverex.alverex.utils.DialogHelper;
import com.alverex.alverex.utils.ImageUtils;
import com.alverex.alverex.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class CooperationDetailActivity extends BaseActivity {
    SimpleDraweeView iv_avatar;
    ListView lv_cooperation;
    private List<team> teamList = new ArrayList<>();
    TeamAdapter teamAdapter;
    TextView tv_songname, tv_style, tv_goucheng,tv_area;
    SimpleDraweeView iv_background;
    String musicid;
    View hezuoLayout;
    FormBody formBody;
    TextView tv_title;
    /**
     * The caller receives result code 100 in onActivityResult once an invitation answer succeeds.
     */
    public static void start(Activity activity,String id,boolean isHezhuo){
        Intent intent = new Intent(activity,CooperationDetailActivity.class);
        intent.putExtra("ID",id);
        intent.putExtra("isHezuo",isHezhuo);
        activity.startActivityForResult(intent,100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation_detail);
        iv_avatar = findViewById(R.id.iv_avatar);
        lv_cooperation = findViewById(R.id.lv_cooperation);
        tv_songname = findViewById(R.id.tv_songname);
        tv_style = findViewById(R.id.tv_style);
        tv_goucheng = findViewById(R.id.tv_goucheng);
        iv_background = findViewById(R.id.iv_background);
        hezuoLayout = findViewById(R.id.hezuoLayout);
        tv_area = findViewById(R.id.tv_area);
        tv_title = findViewById(R.id.tv_title);
        Uri uri = Uri.parse("res://mipmap/" + R.mipmap.img_default);
        iv_avatar.setImageURI(uri);
        // The adapter keeps a reference to teamList, so rows added to that list appear after
        // notifyDataSetChanged.
        teamAdapter = new TeamAdapter(this, teamList);
        lv_cooperation.setAdapter(teamAdapter);
        Intent intent = getIntent();
        musicid = intent.getStringExtra("ID");
        boolean isHezuo = intent.getBooleanExtra("isHezuo",false);
        if (isHezuo){
            tv_title.setText("作品合作邀请");
            hezuoLayout.setVisibility(View.VISIBLE);
        }else {
            tv_title.setText("作品详情");
            hezuoLayout.setVisibility(View.GONE);
        }
        // The fetch is asynchronous, so the placeholder blur on the next line is applied first and
        // replaced when the reply arrives.
        GetSubmit();
        ImageUtils.showUrlBlur(iv_background, "res://mipmap/" + R.mipmap.img_default, 0, 0);


    }

    private void GetSubmit() {
        String url = "https://www.music-app.example/api/profile/work/" + musicid;
        Log.e("DetailActivity", "url" + url);
        // A GET with the token header. Unlike postFormSubmit, it does not check the HTTP status
        // here.
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        getBuilder.addHeader("token", Config.Token);
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                // Every response string is forwarded as kind 1. A body that does not parse is
                // caught in handler and shows nothing.
                DialogHelper.dismissLoadingDialog();
                Message msg = Message.obtain();
                msg.obj = response;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Posts the shared formBody without a token header, to the invite URL built in onClick.
     */
    private void postFormSubmit(String Url) {
        Request request = new Request.Builder()
                .url(Url)
                .post(formBody)
                .build();
        Call call = HelperApi.getApi().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show("网络错误，请稍后重试");
                DialogHelper.dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DialogHelper.dismissLoadingDialog();
                // isSuccessful accepts any 2xx code, so a 201 reply is also parsed by the handler.
                if (response.isSuccessful()) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = response.body().string();
                    handler.sendMessage(msg);
                } else {
                    // Falls back to the generic network text when the HTTP reason phrase is blank.
                    String message = response.message();
                    if (TextUtils.isEmpty(message)) {
                        message = "网络错误，请稍后重试";
                    }
                    ToastUtils.show(message);
                }
            }
        });
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what){
                    case 1:
                        JSONObject result = new JSONObject(msg.obj.toString());
                        // getInt throws when "result" is missing or not numeric, sending the
                        // message to the catch instead of the error toast.
                        if (result.getInt("result") == 0) {
                            JSONObject songinfo = new JSONObject(result.getString("data"));
                            JSONObject tu;
                            tv_songname.setText(songinfo.optString("title"));
                            tv_style.setText("风格：" + songinfo.optString("fengge_text"));
                            tv_goucheng.setText("构成：" + songinfo.optString("goucheng_text"));
                            tv_area.setText("地区："+songinfo.optString("area_text"));
                            // Rows are appended without clearing the list, so every kind-1 message
                            // adds its team entries to those already shown.
                            JSONArray CooperationjsonArray = songinfo.getJSONArray("team");
                            for (int i = 0; i < CooperationjsonArray.length(); i++) {
                                team Cooperation = new team();
                                JSONObject jsonObject = CooperationjsonArray.getJSONObject(i);
                                Cooperation.setID(jsonObject.optString("ID"));
                                Cooperation.setUserid(jsonObject.optString("userid"));
                                Cooperation.setMusicid(jsonObject.optString("musicid"));
                                Cooperation.setNickname(jsonObject.optString("nickname"));
                                Cooperation.setUserid(jsonObject.optString("userid"));
                                Cooperation.setSavetime(jsonObject.optString("savetime"));
                                Cooperation.setBanquan(jsonObject.optString("banquan"));
                                Cooperation.setWancheng(jsonObject.optString("wancheng"));
                                Cooperation.setYinyueshenfen(jsonObject.optString("yinyueshenfen"));
                                teamList.add(Cooperation);
                            }
                            teamAdapter.notifyDataSetChanged();
                            // "yuedui" is nested JSON; its "pic" path is added to the site base
                            // URL for both the blurred background and the avatar.
                            tu = new JSONObject(songinfo.optString("yuedui"));
                            Uri uri = Uri.parse("http://www.music-app.example/" + tu.optString("pic"));
                            ImageUtils.showUrlBlur(iv_background, "http://www.music-app.example/" + tu.optString("pic"), 0, 0);
                            iv_avatar.setImageURI(uri);
                        } else {
                            ToastUtils.show(result.optString("message"));
                        }
                        break;

                    case 2:
                        JSONObject result2 = new JSONObject(msg.obj.toString());
                        if (result2.getInt("result") == 0) {
                            Toast.makeText(CooperationDetailActivity.this,result2.optString("message"), Toast.LENGTH_SHORT).show();
                            // Accepting and declining both return 100 on success, so the caller
                            // learns only that the invitation was answered.
                            setResult(100);
                            finish();
                        } else {
                            // On a nonzero result the screen stays open, so the user can answer
                            // again.
                            Toast.makeText(CooperationDetailActivity.this,result2.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };

    public void onClick(View view){
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_queren:
                // Accept and decline post to the same invite URL and differ only in the "type"
                // field of formBody.
                DialogHelper.showLoadingDialog(this, "");
                formBody = new FormBody.Builder().add("type", "agree").build();
                postFormSubmit("https://www.music-app.example/api/profile/invite/" + musicid);
                break;
            case R.id.btn_hulue:
                DialogHelper.showLoadingDialog(this, "");
                formBody = new FormBody.Builder().add("type", "refuse").build();
                postFormSubmit("https://www.music-app.example/api/profile/invite/" + musicid);
                break;
        }
    }
}
