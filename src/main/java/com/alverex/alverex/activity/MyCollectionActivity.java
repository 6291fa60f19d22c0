/*
 * Shows the user's favourited music as a paged, pull-to-refresh list, with an edit mode for bulk
 * play, download and add actions. Refresh and load-more both fill the shared query map and call
 * requestGetByAsyn. Its OkHttp callback runs off the main thread, so a successful body is sent to
 * the handler as message 1. The handler parses the JSON, appends to bangDans and advances page.
 * The same bangDans list backs BangdanAdapter, the check-all box, the action buttons and the sync
 * event subscriber.
 */
package com.alverex.alverex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.squareup.otto.Subscribe;
import com.alverex.alverex.R;
import com.alverex.alverex.adapter.AppSharePreferenceMgr;
import com.alverex.alverex.adapter.BangdanAdapter;
import com.alverex.alverex.application.MusicApplication;
import com.alverex.alverex.event.SyncMusicEvent;
import com.alverex.alverex.http.HelperApi;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.Musics;
import com.alverex.alverex.service.PlayMusic;
import com.alverex.alverex.taskdownload.MusicDbHelper;
import com.alverex.alverex.taskdownload.MusicPreviewInfo;
import com.alverex.alverex.utils.DialogHelper;
import com.alverex.alverex.utils.ParseUtils;
import com.alverex.alverex.utils.ToastUtils;
import com.alverex.alverex.widgets.ptr.ArtLiveSwipeToLoadView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.wlf.filedownloader.FileDownloader;

public class MyCollectionActivity extends BaseMusicListActivity {
    AppSharePreferenceMgr sharedPreferencesHelper;
    String token;
    /**
     * rel_head and rel_bottom are shown only in edit mode, while rel_hearh is shown only outside
     * it; onClick switches all three together.
     */
    View rel_bottom, rel_hearh, rel_head;
    private View emptyView;
    BangdanAdapter bangdanAdapter;
    ListView lv_songs;

    /**
     * Backing list for the adapter. It is mutated by the check-all listener, the handler and the
     * sync event, so each change must be followed by notifyDataSetChanged for the list view to
     * match.
     */
    List<Musics> bangDans = new ArrayList<>();
    ArtLiveSwipeToLoadView swipeToLoadView;
    /**
     * Number of the next page to request. It is reset to 1 on refresh and incremented only after a
     * successful response, so a failed load-more retries the same page.
     */
    int page = 1;
    int page_size = 25;
    /**
     * Reused for every request and cleared first. Keys come out in HashMap iteration order, not
     * insertion order.
     */
    HashMap<String, String> map = new HashMap<>();
    TextView tv_songcount;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        View backView = findViewById(R.id.btn_back);
        backView.setOnClickListener(this);
        View btn_playall = findViewById(R.id.btn_playall);
        btn_playall.setOnClickListener(this);
        rel_bottom = findViewById(R.id.rel_bottom);
        rel_hearh = findViewById(R.id.rel_hearh);
        rel_head = findViewById(R.id.rel_head);
        emptyView = findViewById(R.id.emptyView);
        CheckBox cb_checkall = findViewById(R.id.cb_checkall);
        lv_songs = findViewById(R.id.lv_songs);
        // Applies the box state to every item loaded so far and redraws. Items appended later by
        // load-more keep whatever check state Musics gives them.
        cb_checkall.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (int i = 0; i < bangDans.size(); i++) {
                    bangDans.get(i).setIscheck(isChecked);
                }
                bangdanAdapter.notifyDataSetChanged();
            }
        });
        lv_songs = findViewById(R.id.lv_songs);
        sharedPreferencesHelper = new AppSharePreferenceMgr(MyCollectionActivity.this, "yuerang");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        bangdanAdapter = new BangdanAdapter(bangDans);
        bangdanAdapter.setOnMoreClickListener(this);
        tv_songcount = findViewById(R.id.tv_songcount);
        lv_songs.setAdapter(bangdanAdapter);
        swipeToLoadView = findViewById(R.id.swipeToLoadView);
        swipeToLoadView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes the handler clear bangDans before appending, so a
                // refresh replaces the list instead of extending it.
                page = 1;
                map.clear();
                map.put("type", "music");
                map.put("page", page + "");
                map.put("page_size", page_size + "");
                requestGetByAsyn("https://www.music-app.example/api/app/favourite", map);
            }
        });

        swipeToLoadView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Page is left as the handler last advanced it. After the first page of 25 items
                // it is 2, so this requests the second page.
                map.clear();
                map.put("type", "music");
                map.put("page", page + "");
                map.put("page_size", page_size + "");
                requestGetByAsyn("https://www.music-app.example/api/app/favourite", map);
            }
        });
        swipeToLoadView.setRefreshing(true);
    }


    /**
     * Builds a GET URL from the map, enqueues it, and returns the call, or null if building threw.
     * Values are URL-encoded as UTF-8 but keys are not. For example, {type=music, page=1,
     * page_size=25} becomes actionUrl plus "?" and the three pairs joined by "&", in HashMap
     * order. A null value makes URLEncoder.encode throw, which the catch turns into a null return
     * with no request sent.
     */
    private <T> Call requestGetByAsyn(String actionUrl, HashMap<String, String> paramsMap) {

        Call call = null;
        StringBuilder tempParams = new StringBuilder();
        try {
            //处理参数
            int pos = 0;
            for (String key : paramsMap.keySet()) {
                if (pos > 0) {
                    tempParams.append("&");
                }
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key), "utf-8")));
                pos++;
            }
            String requestUrl = actionUrl + "?" + tempParams.toString();
            // addHeaders already adds the token header. OkHttp's header() replaces every value
            // under that name, so the request carries exactly one token header, holding
            // Config.Token.
            Request request = addHeaders()
                    .header("token", Config.Token)
                    .url(requestUrl)
                    .build();
            call = HelperApi.getApi().newCall(request);
            // Both callbacks run on an OkHttp background thread, so view changes below go through
            // post or the main-thread handler.
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtils.show("网络异常，请稍后重试");
                    // Stops both indicators on the view's thread. Page and bangDans are untouched,
                    // so the user can simply retry.
                    swipeToLoadView.post(() -> {
                        swipeToLoadView.setRefreshing(false);
                        swipeToLoadView.setLoadingMore(false);
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // A non-2xx reply only stops the indicators, with no toast. A 2xx body is read
                    // here, off the main thread, and handed over as a string under what = 1.
                    if (response.isSuccessful()) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = response.body().string();
                        handler.sendMessage(msg);
                    } else {
                        swipeToLoadView.post(() -> {
                            swipeToLoadView.setRefreshing(false);
                            swipeToLoadView.setLoadingMore(false);
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            call = null;
        }
        return call;
    }

    /**
     * Starts a request builder that already carries the token header; callers add the URL and may
     * override headers.
     */
    private Request.Builder addHeaders() {
        Request.Builder builder = new Request.Builder()
                .addHeader("token", Config.Token);
        return builder;
    }

    @Override
    public void onClick(View view) {
        // Edit mode is entered from either more button and left with btn_done. The adapter's edit
        // flag must change together with the bar visibility, then redraw.
        switch (view.getId()) {
            case R.id.btn_more_menu:
            case R.id.btn_more_choose:
                rel_head.setVisibility(View.VISIBLE);
                rel_bottom.setVisibility(View.VISIBLE);
                rel_hearh.setVisibility(View.GONE);
                bangdanAdapter.setIsEdit(true);
                bangdanAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_done:
                rel_head.setVisibility(View.GONE);
                rel_bottom.setVisibility(View.GONE);
                rel_hearh.setVisibility(View.VISIBLE);
                bangdanAdapter.setIsEdit(false);
                bangdanAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_playall:
                //播放全部
                PlayMusic.gotoPlayListAndPlay(MyCollectionActivity.this, bangDans);
                break;
            case R.id.btn_download:
                //下载
                Toast.makeText(MyCollectionActivity.this, "已添加到下载列表", Toast.LENGTH_SHORT).show();
                for (int i = 0; i < bangDans.size(); i++) {
                    Musics musics = bangDans.get(i);
                    // Only items that are both checked and clickable are downloaded.
                    // MusicPreviewInfo wraps the item with the database helper, and FileDownloader
                    // starts on its urlfile.
                    if (musics.isIscheck() && musics.isCanClick()) {
                        com.alverex.alverex.taskdownload.MusicPreviewInfo musicPreviewInfo = new MusicPreviewInfo(musics, MusicDbHelper.getInstance(MusicApplication.getContext()));
                        FileDownloader.start(musicPreviewInfo.getUrlfile());
                    }
                }
                break;

            case R.id.btn_add:
                //添加到播放列表
                Toast.makeText(MyCollectionActivity.this, "已添加至播放列表中", Toast.LENGTH_SHORT).show();
                // Collects checked items regardless of isCanClick. An empty selection is still
                // passed to PlayMusic.gotoPlayList.
                List<Musics> musicsList = new ArrayList<Musics>();
                for (int i = 0; i < bangDans.size(); i++) {
                    if (bangDans.get(i).isIscheck()) {
                        musicsList.add(bangDans.get(i));
                    }
                }
                PlayMusic.gotoPlayList(MyCollectionActivity.this, musicsList);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onMoreClick(int position) {
        // The position is used directly as an index into bangDans, so adapter rows must stay in
        // the same order as the list.
        ShowPowerMenu(bangDans.get(position));
    }

    @Override
    public void updateAdapter() {
        if (bangdanAdapter != null) {
            bangdanAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Created with the no-argument constructor during activity construction, so it handles
     * messages on the main thread where views and bangDans can be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        // A malformed body throws here, before the indicators are reset below. The
                        // exception is only printed by the outer catch.
                        JSONObject result = new JSONObject(msg.obj.toString());
                        Log.e("result", msg.obj.toString());
                        swipeToLoadView.setRefreshing(false);
                        swipeToLoadView.setLoadingMore(false);
                        // A result of 0 means success. Any other value shows the server message
                        // and leaves the list and page unchanged.
                        if (result.getInt("result") == 0) {
                            // Page still 1 means this reply answers a refresh, so the old items
                            // are dropped before the new ones are added.
                            if (page == 1) {
                                bangDans.clear();
                            }
                            JSONObject object = new JSONObject(result.getString("data"));
                            JSONArray jsonArray = object.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Musics bangDan = new Musics();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                bangDan.setID(jsonObject.optString("ID"));
                                bangDan.setPrice(jsonObject.optString("price"));
                                bangDan.setTotalsale(jsonObject.optString("totalsale"));
                                bangDan.setCreate_at(jsonObject.optString("create_at"));
                                bangDan.setSavetime(jsonObject.optString("savetime"));
                                bangDan.setTitle(jsonObject.optString("title"));
                                bangDan.setUrlfile(jsonObject.optString("urlfile"));
                                bangDan.setGeciurl(jsonObject.optString("geciurl"));
                                bangDan.setGeci(jsonObject.optString("geci"));
                                bangDan.setYueduiid(jsonObject.optString("yueduiid"));
                                bangDan.setYueduiname(jsonObject.optString("yueduiname"));
                                // optInt and optString fall back to 0 and empty text when a field
                                // is missing, so partial items are still added.
                                bangDan.setShare_number(jsonObject.optInt("share_number"));
                                bangDan.setIs_purchase(jsonObject.optInt("is_purchase"));
                                bangDan.setIs_favourite(jsonObject.optInt("is_favourite"));
                                // The picture comes from the nested object ParseUtils extracts,
                                // not from the item itself.
                                JSONObject yuedui = ParseUtils.parseYuedui(jsonObject);
                                bangDan.setPic(yuedui.optString("pic"));
                                bangDans.add(bangDan);
                            }
                            page = page + 1;
                            // A short page means the server has no more. With 30 favourites, page
                            // 1 returns 25 and load-more stays on; page 2 returns 5 and load-more
                            // is disabled. With exactly 25, one more empty page is fetched before
                            // it turns off.
                            if (jsonArray.length() < page_size) {
                                swipeToLoadView.setLoadMoreEnabled(false);
                            } else {
                                swipeToLoadView.setLoadMoreEnabled(true);
                            }
                            if (bangDans.isEmpty()) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                            // Shows the number of items loaded so far, not a server total.
                            tv_songcount.setText(bangDans.size() + "首");
                            bangdanAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(MyCollectionActivity.this, result.optString("message"), Toast.LENGTH_LONG).show();
                        }
                        break;
                    // Cases 2 and 3 handle a JSON reply identically: dismiss the loading dialog,
                    // re-enter the refreshing state when the result is 0, and always toast the
                    // message.
                    case 2:
                        DialogHelper.dismissLoadingDialog();
                        JSONObject favtourite = new JSONObject(msg.obj.toString());
                        if (favtourite.getInt("result") == 0) {
                            swipeToLoadView.setRefreshing(true);
                        }
                        Toast.makeText(MyCollectionActivity.this, favtourite.optString("message"), Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        DialogHelper.dismissLoadingDialog();
                        JSONObject unfavtourite = new JSONObject(msg.obj.toString());
                        if (unfavtourite.getInt("result") == 0) {
                            swipeToLoadView.setRefreshing(true);
                        }
                        Toast.makeText(MyCollectionActivity.this, unfavtourite.optString("message"), Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the switch even when parsing threw, because the catch swallows the
            // exception.
            super.handleMessage(msg);
        }
    };

    @Subscribe
    public void onSyncMusicEvent(SyncMusicEvent event) {
        List<Musics> musicsList = event.musicsList;
        if (bangDans != null && bangDans.size() > 0 && musicsList != null && musicsList.size() > 0) {
            for (Musics musics : musicsList) {
                // The match relies on Musics.equals. Only the four fields below are copied; the
                // item's position and check state stay as they are.
                int index = bangDans.indexOf(musics);
                // songs not shown in this list are skipped
                if (index < 0) {
                    continue;
                }
                Musics musicsInl = bangDans.get(index);
                musicsInl.setIs_favourite(musics.getIs_favourite());
                musicsInl.setShare_number(musics.getShare_number());
                musicsInl.setIs_purchase(musics.getIs_purchase());
                musicsInl.setPrice(musics.getPrice());
            }
            // A single redraw after all updates, rather than one per song.
            updateAdapter();
        }
    }
}
