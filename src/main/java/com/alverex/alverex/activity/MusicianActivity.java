/*
 * Shows one musician's public profile and lets the user follow them. onCreate shows a placeholder
 * avatar and fetches the profile for the "ID" extra. Both network helpers never touch views: each
 * posts the raw response body as a Message to `handler`, tagged by `what` (1 for the profile, 10
 * for the follow POST; 2 and 3 are also handled). The handler parses the JSON, fills the header,
 * caches contact fields in AppCache, and builds the works and detail tabs. The follow POST reads
 * the shared `formBody`, so onClick must build it before calling the helper.
 */
package com.alverex.alverex.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.widget.tab.PagerSlidingTabStrip;
import com.wonderkiln.blurkit.BlurKit;
import com.alverex.alverex.R;
import com.alverex.alverex.application.AppCache;
import com.alverex.alverex.fragment.MusicianDetailFragment;
import com.alverex.alverex.fragment.WorksFragment;
import com.alverex.alverex.http.HelperApi;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.Musics;
import com.alverex.alverex.utils.DialogHelper;
import com.alverex.alverex.utils.ImageUtils;
import com.alverex.alverex.utils.ParseUtils;
import com.alverex.alverex.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicianActivity extends BaseMusicListActivity {

    SimpleDraweeView iv_avatar;
    SimpleDraweeView iv_background;
    SimpleDraweeView iv_character;
    TextView btn_guanzhuState;
    TextView tv_fans;
    View btn_guanzhu;
    TextView tv_name;
    /**
     * Musician ID from the intent's "ID" extra. It is used in the profile GET path and in the
     * follow form body, and stays null if the extra is absent.
     */
    String value;
    Drawable drawableLeft, drawable;
    /**
     * The ID echoed back by the profile response. It is overwritten on each profile load.
     */
    String id;
    WorksFragment worksFragment;
    ViewPager viewPager;
    public List<Fragment> fragments;
    /**
     * Cleared and refilled on every profile response, so a reload does not append duplicates. It
     * is passed to the works tab.
     */
    ArrayList<Musics> musicList = new ArrayList<>();
    /**
     * Body for the follow POST. It is built in onClick immediately before postFormSubmit(String,
     * int) reads it.
     */
    FormBody formBody;
    /**
     * Contact and description fields from the profile. They are copied into AppCache's musician
     * detail map, and a later load overwrites values under the same keys.
     */
    HashMap<String, String> map = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musician_detail);
        iv_avatar = findViewById(R.id.iv_avatar);
        iv_background = findViewById(R.id.iv_background);
        btn_guanzhu = findViewById(R.id.btn_guanzhu);
        btn_guanzhuState = findViewById(R.id.btn_guanzhu_status);
        tv_fans = findViewById(R.id.tv_fans);
        tv_name = findViewById(R.id.tv_name);
        iv_character = findViewById(R.id.iv_character);

        Intent intent = getIntent();
        if (intent != null) {
            value = intent.getStringExtra("ID");
        }
        BlurKit.init(this);
        // Placeholder avatar, shown until the profile response replaces it. The same resource is
        // blurred as the background a few lines down.
        Uri uri = Uri.parse("res://mipmap/2131558405");
        iv_avatar.setImageURI(uri);
        // The no-argument overload fetches the profile, and its body comes back to the handler as
        // what == 1.
        postFormSubmit();

        ImageUtils.showUrlBlur(iv_background, "res://mipmap/2131558405", 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_guanzhu:
                // The follow request carries the musician ID from the intent. The reply arrives as
                // what == 10 and only restyles the follow button.
                formBody = new FormBody.Builder().add("id", value).build();
                postFormSubmit("https://www.bandsite.example/api/site/follow", 10);
                break;
            default:
                break;
        }

    }

    @Override
    public void onMoreClick(int position) {

    }

    @Override
    public void updateAdapter() {
        // worksFragment exists only after the first profile response has built the tabs, so a call
        // before then does nothing.
        if (worksFragment != null && worksFragment.bangdanAdapter != null) {
            worksFragment.bangdanAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Parses every message body as JSON on the looper thread the handler was created on. Any parse
     * error or missing required key is caught and printed, which leaves the UI partly updated.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                JSONObject jb = new JSONObject(msg.obj.toString());
                // A "please log in again" message shows a toast and opens LoginActivity, but still
                // falls through to the switch below.
                if (jb.optString("message").contains("请重新登录")) {
                    Toast.makeText(MusicianActivity.this, "请登录后再试", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(MusicianActivity.this, LoginActivity.class));
                }
                switch (msg.what) {
                    case 10:
                        String result = jb.getString("result");
                        // The follow reply only changes the button when result is "0". data.status
                        // 1 means now following: plain "已关注" text and the followed background. Any
                        // other status restores the follow icon, label and black background.
                        if (result.equals("0")) {
                            JSONObject jsonObject = new JSONObject(jb.getString("data"));
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                btn_guanzhuState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                btn_guanzhuState.setText("已关注");
                                btn_guanzhu.setBackgroundResource(R.drawable.button_yijing_guanzhu);
                            } else {
                                btn_guanzhuState.setText("关注");
                                drawable = MusicianActivity.this.getResources().getDrawable(R.mipmap.guanzhu);
                                btn_guanzhuState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                btn_guanzhu.setBackgroundResource(R.drawable.button_black);
                            }
                        }
                        break;
                    case 1:
                        // Profile load. Required fields use getString and throw if absent;
                        // optional ones use optString/optInt, which default to "" or 0.
                        musicList.clear();
                        JSONObject result0 = new JSONObject(jb.getString("data"));
                        JSONArray JulebujsonArray = result0.getJSONArray("music_list");
                        String headUrl = result0.getString("headurl");
                        // A headurl containing "http" is used as is. Otherwise it is appended to
                        // the site base URL, so "upload/a.jpg" becomes base + "upload/a.jpg". An
                        // empty value restores the placeholder avatar and keeps the earlier
                        // blurred background.
                        if (!TextUtils.isEmpty(headUrl)) {
                            if (headUrl.contains("http")) {
                                Uri uri = Uri.parse(headUrl);
                                iv_avatar.setImageURI(uri);
                                ImageUtils.showUrlBlur(iv_background, headUrl, 0, 0);
                            } else {
                                Uri uri = Uri.parse("http://www.bandsite.example/" + headUrl);
                                iv_avatar.setImageURI(uri);
                                ImageUtils.showUrlBlur(iv_background, "http://www.bandsite.example/" + headUrl, 0, 0);
                            }
                        } else {
                            Uri uri = Uri.parse("res://mipmap/2131558405");
                            iv_avatar.setImageURI(uri);
                        }
                        id = result0.getString("ID");
                        tv_name.setText(result0.getString("nickname"));
                        String yueling_age = result0.optString("yueling_age");
                        String musicianAge = "0";
                        // Music age defaults to "0" when empty or "N/A". For guanzhuwo "12",
                        // yueling_age "3" and woguanzhu "5", the line reads "12 粉丝  3 年乐龄  5 关注".
                        if (!TextUtils.isEmpty(yueling_age) && !"N/A".equals(yueling_age)) {
                            musicianAge = yueling_age;
                        }
                        tv_fans.setText(result0.getString("guanzhuwo") + " 粉丝  "
                                + musicianAge + " 年乐龄  " + result0.optString("woguanzhu") + " 关注");
                        // sex "0" picks the women icon, "1" the man icon, and anything else no
                        // icon.
                        if (result0.getString("sex").equals("0")) {
                            drawableLeft = MusicianActivity.this.getResources().getDrawable(R.mipmap.women);
                        } else if (result0.getString("sex").equals("1")) {
                            drawableLeft = MusicianActivity.this.getResources().getDrawable(R.mipmap.man);
                        } else {
                            drawableLeft = null;
                        }

                        // The gender icon goes in the third (right-hand) slot, 4 px from the text.
                        tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableLeft, null);
                        tv_name.setCompoundDrawablePadding(4);
                        if (result0.getString("is_follow").equals("0")) {
                            btn_guanzhuState.setText("关注");
                            drawable = MusicianActivity.this.getResources().getDrawable(R.mipmap.guanzhu);
                            btn_guanzhu.setBackgroundResource(R.drawable.button_black);
                        } else if (result0.getString("is_follow").equals("1")) {
                            drawable = null;
                            btn_guanzhuState.setText("已关注");
                            btn_guanzhu.setBackgroundResource(R.drawable.button_yijing_guanzhu);
                        }
                        btn_guanzhuState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                        // These keys are cached for the detail tab's data source. "phone" and
                        // "shuoming" are required; a missing one aborts the rest of this case
                        // before the tabs are built.
                        map.put("shouji", result0.getString("phone") + "");
                        map.put("shuoming", result0.getString("shuoming"));
                        String yinyueshenfen = result0.getString("yinyueshenfen");
                        map.put("yinyueshenfen", yinyueshenfen);
                        map.put("weibo", result0.optString("weibo") + "");
                        map.put("qq", result0.optString("qq"));
                        map.put("email", result0.optString("email"));
                        //身份
                        setShenfen(yinyueshenfen);
                        // Each music_list entry becomes one Musics object. A missing required key
                        // such as "urlfile" throws and skips all remaining entries and the tab
                        // setup.
                        for (int i = 0; i < JulebujsonArray.length(); i++) {
                            Musics musics = new Musics();
                            JSONObject jsonObjectalbumDetail = JulebujsonArray.getJSONObject(i);
                            musics.setID(jsonObjectalbumDetail.getString("ID"));
                            musics.setTitle(jsonObjectalbumDetail.getString("title"));
                            musics.setPrice(jsonObjectalbumDetail.optString("price"));
                            musics.setTotalsale(jsonObjectalbumDetail.optString("totalsale"));
                            musics.setUrlfile(jsonObjectalbumDetail.getString("urlfile"));
                            musics.setGeciurl(jsonObjectalbumDetail.getString("geciurl"));
                            musics.setGeci(jsonObjectalbumDetail.getString("geci"));
                            musics.setYueduiid(jsonObjectalbumDetail.getString("yueduiid"));
                            musics.setYueduiname(jsonObjectalbumDetail.getString("yueduiname"));
                            musics.setShare_number(jsonObjectalbumDetail.optInt("share_number"));
                            musics.setIs_purchase(jsonObjectalbumDetail.optInt("is_purchase"));
                            musics.setIs_favourite(jsonObjectalbumDetail.optInt("is_favourite"));
                            // The cover picture comes from the object ParseUtils.parseYuedui
                            // returns for this entry, not from the entry directly.
                            musics.setPic(ParseUtils.parseYuedui(jsonObjectalbumDetail).optString("pic"));
                            musicList.add(musics);
                        }

                        // The map is cached before the fragments are created.
                        AppCache.get().getMusicianDetailMap().putAll(map);

                        // Each profile response builds a fresh fragment list and adapter.
                        // ContentAdapter reads the `fragments` field, so it must be assigned
                        // before setAdapter.
                        fragments = new ArrayList<>();
                        worksFragment = WorksFragment.newInstance(musicList);
                        fragments.add(worksFragment);
                        fragments.add(MusicianDetailFragment.newInstance());
                        PagerSlidingTabStrip tabs = findViewById(R.id.tabs);
                        viewPager = findViewById(R.id.viewPager);
                        viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));

                        // Tab labels come from ContentAdapter.getPageTitle, which pairs titles
                        // with fragments by index.
                        tabs.setViewPager(viewPager);
                        viewPager.setCurrentItem(0);
                        // Every callback of this listener is empty, so page changes trigger no
                        // work.
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        break;
                    case 2:
                    case 3:
                        // Dismisses the loading dialog. On result 0 it refetches the profile so
                        // the header reflects the change, and it toasts the server message either
                        // way.
                        DialogHelper.dismissLoadingDialog();
                        JSONObject result3 = new JSONObject(msg.obj.toString());
                        if (result3.getInt("result") == 0) {
                            postFormSubmit();
                        }
                        Toast.makeText(MusicianActivity.this, result3.optString("message"), Toast.LENGTH_SHORT).show();
                        break;

                }


            } catch (Exception e) {
                e.printStackTrace();
            }


            super.handleMessage(msg);
        }
    };

    /**
     * POSTs `formBody` with the token header and tags the reply with `what`. Only HTTP 200 bodies
     * are forwarded. Other status codes are dropped without feedback, and a transport failure only
     * shows a toast. The body is read on OkHttp's callback thread, and the handler does the view
     * work.
     */
    private void postFormSubmit(String Url, final int what) {
        Request request = new Request.Builder()
                .url(Url)
                .addHeader("token", Config.Token)
                .post(formBody)
                .build();
        Call call = HelperApi.getApi().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.code() == 200) {
                    Message msg = Message.obtain();
                    msg.what = what;
                    msg.obj = response.body().string();
                    handler.sendMessage(msg);
                }

            }
        });
    }

    /**
     * Maps a role name to a badge image on iv_character. An unknown role leaves the current badge
     * unchanged.
     */
    private void setShenfen(String yinyueshenfen) {
        switch (yinyueshenfen) {
            case "主唱": {
                Uri uri = Uri.parse("res://mipmap/2131558509");
                iv_character.setImageURI(uri);
                break;
            }
            case "编曲师": {
                Uri uri = Uri.parse("res://mipmap/2131558415");
                iv_character.setImageURI(uri);
                break;
            }
            case "乐队": {
                Uri uri = Uri.parse("res://mipmap/2131558451");
                iv_character.setImageURI(uri);
                break;
            }
            case "键盘手": {
                Uri uri = Uri.parse("res://mipmap/2131558453");
                iv_character.setImageURI(uri);
                break;
            }
            case "鼓手": {
                Uri uri = Uri.parse("res://mipmap/2131558436");
                iv_character.setImageURI(uri);
                break;
            }
            case "吉他手": {
                Uri uri = Uri.parse("res://mipmap/2131558435");
                iv_character.setImageURI(uri);
                break;
            }
            case "贝斯手": {
                Uri uri = Uri.parse("res://mipmap/2131558409");
                iv_character.setImageURI(uri);
                break;
            }
            case "作词人": {
                Uri uri = Uri.parse("res://mipmap/2131558510");
                iv_character.setImageURI(uri);
                break;
            }
            case "作曲家": {
                Uri uri = Uri.parse("res://mipmap/2131558511");
                iv_character.setImageURI(uri);
                break;
            }
            case "录音师": {
                Uri uri = Uri.parse("res://mipmap/2131558462");
                iv_character.setImageURI(uri);
                break;
            }
            case "混音师": {
                Uri uri = Uri.parse("res://mipmap/2131558440");
                iv_character.setImageURI(uri);
                break;
            }
            case "母带工程师": {
                Uri uri = Uri.parse("res://mipmap/2131558470");
                iv_character.setImageURI(uri);
                break;
            }
            default:
                break;
        }
    }

    /**
     * GETs the profile for `value` with the token header and forwards the body as what == 1. The
     * error callback is empty, so a failed load leaves the placeholder in place.
     */
    private void postFormSubmit() {
        GetBuilder getBuilder = OkHttpUtils.get().url("https://www.bandsite.example/api/site/yinyueren/" + value);
        getBuilder.addHeader("token", Config.Token);
        getBuilder.build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = response;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * Two-tab pager over the shared `fragments` list. It assumes that list has exactly as many
     * entries as `titles` (two), or getPageTitle would index out of range.
     */
    private class ContentAdapter extends FragmentPagerAdapter {
        public String[] titles = {"作品", "详情"};

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
