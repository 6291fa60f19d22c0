/*
 * Shows the user's profile (name, gender icon, follow counts, region, balance and avatar) and
 * links to account-related screens. onCreate paints the user cached in AppCache. Each onResume
 * reads the stored token; if there is one, GetSubmit fetches the profile on a background thread
 * and posts the body to the handler. The handler parses the body with Gson, stores the user in
 * AppCache and Config.user, and repaints through setUserDate. Without a token, onResume hides the
 * member-only rows and shows the login button, while onClick routes taps to other activities or
 * dialogs.
 */
package com.alverex.alverex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.alverex.alverex.R;
import com.alverex.alverex.adapter.AppSharePreferenceMgr;
import com.alverex.alverex.application.AppCache;
import com.alverex.alverex.http.HelperApi;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.User;
import com.alverex.alverex.utils.ShareUtils;
import com.alverex.alverex.widgets.ContactUsDialog;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class PersonalCenterActivity extends AppCompatActivity {

    RelativeLayout rel_about, rel_share, rel_buymusic, rel_hezuoshenqing;
    RelativeLayout rel_accountsecure, rel_musicion, rel_uploadworks, rel_myworks,rel_money;
    TextView tv_address, tv_name, tv_fans, tv_money;
    View btn_setting, btn_back;
    Button btn_login;
    SimpleDraweeView iv_avatar;
    LinearLayout lin_login;

    /**
     * Preference store read in onResume for the login token. It is created again on every resume.
     */
    AppSharePreferenceMgr sharedPreferencesHelper;

    /**
     * Receives the profile JSON from GetSubmit on the main thread. The data field becomes a User
     * that replaces the cached and global user before the screen is repainted. A parse error is
     * printed and leaves the screen as it was.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                JSONObject result = new JSONObject(msg.obj.toString());
                Log.e("result", msg.obj.toString());
                Gson gson = new Gson();
                User user = gson.fromJson(result.getString("data"), User.class);
                AppCache.get().setUser(PersonalCenterActivity.this, user);
                Config.user = user;
                setUserDate(user);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        btn_login = findViewById(R.id.btn_login);
        rel_about = findViewById(R.id.rel_about);
        rel_share = findViewById(R.id.rel_share);
        btn_setting = findViewById(R.id.btn_setting);
        rel_buymusic = findViewById(R.id.rel_buymusic);
        rel_accountsecure = findViewById(R.id.rel_accountsecure);
        rel_musicion = findViewById(R.id.rel_musicion);
        rel_uploadworks = findViewById(R.id.rel_uploadworks);
        rel_hezuoshenqing = findViewById(R.id.rel_hezuoshenqing);
        rel_myworks = findViewById(R.id.rel_myworks);
        rel_money = findViewById(R.id.rel_money);

        lin_login = findViewById(R.id.lin_login);

        tv_name = findViewById(R.id.tv_name);
        tv_address = findViewById(R.id.tv_address);
        tv_fans = findViewById(R.id.tv_fans);
        tv_money = findViewById(R.id.tv_money);

        iv_avatar = findViewById(R.id.iv_avatar);
        // Default avatar resource, shown until the user's own picture is known.
        Uri uri = Uri.parse("res://mipmap/2131558405");
        this.iv_avatar.setImageURI(uri);
        // A cached user fills the screen at once, so it is not blank while onResume fetches a
        // fresh copy.
        User user = AppCache.get().getUser(this);
        if (user != null) {
            setUserDate(user);
        }
    }

    /**
     * 获取用户个人信息
     */
    private void GetSubmit(final String Url, final String token) {
        // call.execute blocks, so it runs on a new thread, and the reply goes through the handler
        // so views are touched only on the main thread. A failure is printed and sends no message,
        // which leaves the earlier data on screen.
        new Thread(new Runnable() {
            public void run() {
                // The token is sent as a header named token.
                Request request = new Request.Builder().url(Url).header("token", token)
                        .build();
                Call call = HelperApi.getApi().newCall(request);
                try {
                    Response reponse = call.execute();
                    Message msg = Message.obtain();
                    msg.obj = reponse.body().string();
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Fills the profile views from a user and switches the screen to its logged-in layout. Sex "0"
     * picks the women icon, "1" picks the man icon, and any other value gives no icon (0). The
     * region falls back to a placeholder only when province, city and district are all empty;
     * otherwise the three are joined with spaces, even if some of them are empty. Users whose
     * isyinyuren is "1" see the upload, works and cooperation rows instead of the musician
     * application row.
     */
    public void setUserDate(User user) {
        int drawableLeft = 0;
        if ("0".equals(user.getSex())) {
            drawableLeft = R.mipmap.women;
        } else if ("1".equals(user.getSex())) {
            drawableLeft = R.mipmap.man;
        }
        // The gender icon goes in the right-hand slot of the name text.
        tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableLeft, 0);
        tv_name.setCompoundDrawablePadding(4);
        tv_name.setText((user.getNickname()));
        tv_fans.setText((user.getWoguanzhu() + " 关注    " + user.getGuanzhuwo() + " 粉丝"));
        if (TextUtils.isEmpty(user.getSheng_name())
                && TextUtils.isEmpty(user.getShi_name())
                && TextUtils.isEmpty(user.getQu_name())) {
            tv_address.setText("暂无地区");
        } else {
            tv_address.setText((user.getSheng_name() + " " + user.getShi_name() + " " + user.getQu_name()));
        }
        tv_money.setText("账户余额 : " + user.getYue() + " 悦币");
        rel_money.setVisibility(View.VISIBLE);
        rel_buymusic.setVisibility(View.VISIBLE);
        rel_accountsecure.setVisibility(View.VISIBLE);
        if (user.getIsyinyuren().equals("1")) {
            rel_musicion.setVisibility(View.GONE);
            rel_uploadworks.setVisibility(View.VISIBLE);
            rel_myworks.setVisibility(View.VISIBLE);
            rel_hezuoshenqing.setVisibility(View.VISIBLE);
        } else {
            rel_musicion.setVisibility(View.VISIBLE);
            rel_uploadworks.setVisibility(View.GONE);
            rel_myworks.setVisibility(View.GONE);
            rel_hezuoshenqing.setVisibility(View.GONE);
        }
        btn_login.setVisibility(View.GONE);
        lin_login.setVisibility(View.VISIBLE);
        // Values containing "http" are used as they are, and any other value is appended to the
        // site root. An empty value falls back to the default resource.
        if (!TextUtils.isEmpty(user.getHeadurl())) {
            if (user.getHeadurl().contains("http")) {
                Uri uri = Uri.parse(user.getHeadurl());
                this.iv_avatar.setImageURI(uri);
            } else {
                Uri uri = Uri.parse("http://www.songhub.example/" + user.getHeadurl());
                this.iv_avatar.setImageURI(uri);
            }

        } else {
            Uri uri = Uri.parse("res://mipmap/2131558405");
            this.iv_avatar.setImageURI(uri);
        }
    }

    /**
     * Runs on every return to the screen, so the profile is fetched again after a login or after
     * edits made on other screens.
     */
    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        sharedPreferencesHelper = new AppSharePreferenceMgr(this, "yuerang");
        // An empty stored token means the user is logged out.
        if (!sharedPreferencesHelper.getSharedPreference("token", "").toString().equals("")) {
            GetSubmit("https://www.songhub.example/api/profile/detail", sharedPreferencesHelper.getSharedPreference("token", "").toString());
        } else {
            rel_money.setVisibility(View.GONE);
            rel_buymusic.setVisibility(View.GONE);
            rel_accountsecure.setVisibility(View.GONE);
            rel_musicion.setVisibility(View.GONE);
            rel_uploadworks.setVisibility(View.GONE);
            rel_myworks.setVisibility(View.GONE);
            rel_hezuoshenqing.setVisibility(View.GONE);
            btn_login.setVisibility(View.VISIBLE);
            lin_login.setVisibility(View.GONE);
            Uri uri = Uri.parse("res://mipmap/2131558405");
            this.iv_avatar.setImageURI(uri);
        }
        super.onResume();
    }


    /**
     * Click handler for the profile rows and buttons. Ids without a case do nothing.
     */
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rel_buymusic:
                startActivity(new Intent(this, BuyMusicListActivity.class));
                break;
            case R.id.iv_avatar:
                // Profile editing opens only when Config.Token is non-empty.
                if (!Config.Token.equals(""))
                    startActivity(new Intent(this, ChangeMsgActivity.class));
                break;
            case R.id.rel_musicion:
                startActivity(new Intent(this, MusicianApplicationActivity.class));
                break;
            case R.id.rel_hezuoshenqing:
                startActivity(new Intent(this, CooperationListActivity.class));
                break;
            case R.id.btn_chongzhi:
                startActivity(new Intent(this, ChongZhiActivity.class));
                break;
            case R.id.rel_myworks:
                startActivity(new Intent(this, MyWorksActivity.class));
                break;
            case R.id.btn_setting:
                startActivity(new Intent(this, SetingActivity.class));
                break;
            case R.id.rel_uploadworks:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "上传作品");
                intent.putExtra("url", "http://www.songhub.example/help.html");
                startActivity(intent);
                break;
            case R.id.btn_login:
                // Login is started with request code 1.
                startActivityForResult(new Intent(this, LoginActivity.class), 1);
                break;
            case R.id.rel_share:
                ShareUtils.shareApp(this, "SongHub", "SongHub");
                break;
            case R.id.rel_accountsecure:
                startActivity(new Intent(this, AccountSecureActivity.class));
                break;
            case R.id.btn_tixian:
                intent = new Intent(this, TixianActivity.class);
                User user = AppCache.get().getUser(this);
                // The withdrawal screen receives the cached user's balance and alipay account as
                // strings.
                intent.putExtra("yue", user.getYue().toString());
                intent.putExtra("alipay", user.getAlipay().toString());
                startActivity(intent);
                break;
            case R.id.rel_about:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "关于");
                intent.putExtra("url", "http://www.songhub.example/aboutus.html");
                startActivity(intent);
                break;
            case R.id.rel_contact_us:
                ContactUsDialog.showDialog(this);
                break;
        }
    }

    /**
     * Pairs with the analytics call in onResume.
     */
    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
