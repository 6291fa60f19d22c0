/*
 * Shows a paged song list loaded from a catalog endpoint. Pull-to-refresh and load-more both call
 * requestGetByAsyn, whose OkHttp callback hands the raw body to the handler as message 1, so
 * parsing and list changes run on the main thread. The page counter, the shared query map and
 * bangDans are shared by the two listeners and the handler: refresh resets page to 1, the handler
 * clears the list on page 1, appends the parsed rows and advances page. onClick toggles an edit
 * mode in which checked rows can be played, downloaded or queued. onSyncMusicEvent copies
 * favourite, share, purchase and price values from an event into the matching shown rows.
 */
package com.alverex.alverex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.squareup.otto.Subscribe;
import com.alverex.alverex.R;
import com.alverex.alverex.adapter.BangdanAdapter;
import com.alverex.alverex.application.MusicApplication;
import com.alverex.alverex.event.SyncMusicEvent;
import com.alverex.alverex.http.HelperApi;
import com.alverex.alverex.model.Music;
import com.alverex.alverex.model.Musics;
import com.alverex.alverex.service.PlayMusic;
import com.alverex.alverex.taskdownload.MusicDbHelper;
import com.alverex.alverex.taskdownload.MusicPreviewInfo;
import com.alverex.alverex.utils.DialogHelper;
import com.alverex.alverex.utils.ParseUtils;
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

public class NewSongListActivity extends BaseMusicListActivity {
    ListView lv_newsongs;
    ArtLiveSwipeToLoadView swipeToLoadView;
    TextView tv_songcount;
    CheckBox cb_checkall;

    View rel_hearh, rel_head, rel_bottom;

    BangdanAdapter bangdanAdapter;
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh, and the handler increments
     * it only after a non-empty page arrives.
     */
    int page = 1;
    /**
     * Rows per request. A reply shorter than this is taken as the last page and turns load-more
     * off.
     */
    int page_size = 20;
    /**
     * Query parameters reused by every request. They are cleared before each fill, so only page
     * and page_size are sent.
     */
    HashMap map = new HashMap();
    /**
     * Backing list of the adapter. It is changed only on the main thread (handler, listeners, bus
     * event), and each change is followed by notifyDataSetChanged.
     */
    List<Musics> bangDans = new ArrayList<>();

    /**
     * Launches this screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NewSongListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Runs on the thread that created the activity, so network replies posted here can touch
     * views. Message 1 carries a page of catalog JSON. Messages 2 and 3 carry an action result,
     * and a success code starts a refresh. Any parse failure is printed and swallowed, and the
     * views stay as they were set up to that point.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        // Both indicators are stopped before parsing, so a malformed body cannot
                        // leave them spinning.
                        swipeToLoadView.setRefreshing(false);
                        swipeToLoadView.setLoadingMore(false);
                        JSONObject result = new JSONObject(msg.obj.toString());
                        // Result code 0 means success. Any other code shows the server message and
                        // leaves the list untouched.
                        if (result.getInt("result") == 0) {
                            result = new JSONObject(result.getString("data"));
                            JSONArray MusicsjsonArray = result.getJSONArray("list");
                            // Page 1 replaces the list (a refresh), while later pages append to
                            // it.
                            if (page == 1) {
                                bangDans.clear();
                            }
                            if (MusicsjsonArray.length() > 0) {
                                for (int i = 0; i < MusicsjsonArray.length(); i++) {
                                    Musics bangDan = new Musics();
                                    Music user = new Music();
                                    JSONObject jsonObject = MusicsjsonArray.getJSONObject(i);
                                    // optString and optInt return an empty string or 0 for missing
                                    // keys instead of throwing, so rows with partial data still
                                    // appear.
                                    bangDan.setID((jsonObject.optString("ID")));
                                    bangDan.setPrice((jsonObject.optString("price")));
                                    bangDan.setTotalsale((jsonObject.optString("totalsale")));
                                    bangDan.setCreate_at((jsonObject.optString("create_at")));
                                    bangDan.setSavetime((jsonObject.optString("savetime")));
                                    bangDan.setTitle((jsonObject.optString("title")));
                                    bangDan.setUrlfile((jsonObject.optString("urlfile")));
                                    bangDan.setGeciurl((jsonObject.optString("geciurl")));
                                    bangDan.setGeci((jsonObject.optString("geci")));
                                    bangDan.setYueduiid((jsonObject.optString("yueduiid")));
                                    bangDan.setYueduiname((jsonObject.optString("yueduiname")));
                                    bangDan.setShare_number(jsonObject.optInt("share_number"));
                                    bangDan.setIs_purchase(jsonObject.optInt("is_purchase"));
                                    bangDan.setIs_favourite(jsonObject.optInt("is_favourite"));
                                    if (jsonObject != null) {
                                        // The picture is read from the object that
                                        // ParseUtils.parseYuedui derives from the row, not from a
                                        // top-level key of the row.
                                        bangDan.setPic(ParseUtils.parseYuedui(jsonObject).optString("pic"));
                                    }

                                    bangDans.add(bangDan);

                                }
                                // With page_size 20, a reply of 13 rows is treated as the last
                                // page and load-more is disabled. A reply of 20 rows keeps
                                // load-more enabled.
                                if (MusicsjsonArray.length() < page_size) {
                                    swipeToLoadView.setLoadMoreEnabled(false);
                                } else {
                                    swipeToLoadView.setLoadMoreEnabled(true);
                                }
                                // The label shows the total number of rows accumulated so far, for
                                // example 40 after two full pages.
                                tv_songcount.setText(bangDans.size() + "首");
                                bangdanAdapter.notifyDataSetChanged();
                                // Page is advanced only when rows arrived, so after an empty reply
                                // the next load-more asks for the same page again.
                                page++;
                            } else {
                                tv_songcount.setText(bangDans.size() + "首");
                                bangdanAdapter.notifyDataSetChanged();
                                // An empty page leaves page unchanged and only tells the user
                                // there is no more data.
                                Toast.makeText(NewSongListActivity.this, "没有更多数据", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(NewSongListActivity.this, result.optString("message"), Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 2:
                        DialogHelper.dismissLoadingDialog();
                        result = new JSONObject(msg.obj.toString());
                        if (result.getInt("result") == 0) {
                            // Showing the refresh indicator starts the refresh listener, which
                            // reloads from page 1 so the list reflects the action.
                            swipeToLoadView.setRefreshing(true);
                        }
                        Toast.makeText(NewSongListActivity.this, result.optString("message"), Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        DialogHelper.dismissLoadingDialog();
                        result = new JSONObject(msg.obj.toString());
                        if (result.getInt("result") == 0) {
                            // Same handling as message 2.
                            swipeToLoadView.setRefreshing(true);
                        }
                        Toast.makeText(NewSongListActivity.this, result.optString("message"), Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_song_list);
        // The layout must be inflated before initView looks up its views.
        initView();
    }

    public void initView() {
        View backView = findViewById(R.id.btn_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rel_bottom = findViewById(R.id.rel_bottom);
        rel_hearh = findViewById(R.id.rel_hearh);
        rel_head = findViewById(R.id.rel_head);

        tv_songcount = findViewById(R.id.tv_songcount);
        cb_checkall = findViewById(R.id.cb_checkall);
        lv_newsongs = findViewById(R.id.lv_songs);
        swipeToLoadView = findViewById(R.id.swipeToLoadView);

        // Select-all sets the check flag on every row loaded at that moment. Rows appended later
        // are not touched by this listener.
        cb_checkall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (int i = 0; i < bangDans.size(); i++) {
                    bangDans.get(i).setIscheck(isChecked);
                }
                bangdanAdapter.notifyDataSetChanged();
            }
        });

        bangdanAdapter = new BangdanAdapter(bangDans);
        lv_newsongs.setAdapter(bangdanAdapter);
        // The activity itself receives the adapter's more-button clicks through onMoreClick.
        bangdanAdapter.setOnMoreClickListener(this);

        swipeToLoadView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging, and the handler then clears the list because page is 1.
                page = 1;
                map.clear();
                map.put("page", page + "");
                map.put("page_size", page_size + "");
                requestGetByAsyn("https://www.songhub.example/api/catalog/music", map);
            }
        });
        swipeToLoadView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more sends the current page value, which the handler already advanced past
                // the last page it loaded.
                map.clear();
                map.put("page", page + "");
                map.put("page_size", page_size + "");
                requestGetByAsyn("https://www.songhub.example/api/catalog/music", map);
            }
        });

        // Showing the refresh indicator at startup runs the refresh listener, which issues the
        // first page request.
        swipeToLoadView.setRefreshing(true);
    }

    /**
     * Builds a GET URL by appending URL-encoded key=value pairs joined with '&', for example
     * page=2&page_size=20; HashMap iteration decides the order of the pairs. It then enqueues the
     * request. Failures and non-2xx replies only stop the indicators, while a success passes the
     * body to the handler. Returns the call, or null if building or encoding threw.
     */
    private <T> Call requestGetByAsyn(String actionUrl, HashMap<String, String> paramsMap) {
        StringBuilder tempParams = new StringBuilder();
        Call call = null;
        try {
            int pos = 0;
            for (String key : paramsMap.keySet()) {
                if (pos > 0) {
                    tempParams.append("&");
                }
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key), "utf-8")));
                pos++;
            }
            String requestUrl = actionUrl + "?" + tempParams.toString();
            // addHeaders returns a fresh builder with no headers set, so the request carries none.
            Request request = addHeaders().url(requestUrl).build();
            call = HelperApi.getApi().newCall(request);
            call.enqueue(new okhttp3.Callback() {

                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    // OkHttp callbacks run off the main thread, so the view changes are posted to
                    // the view's own thread.
                    swipeToLoadView.post(() -> {
                        swipeToLoadView.setRefreshing(false);
                        swipeToLoadView.setLoadingMore(false);
                    });
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        // The body is read here on the background thread, and only the resulting
                        // string is passed to the handler.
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

    private Request.Builder addHeaders() {
        Request.Builder builder = new Request.Builder();
        return builder;
    }

    /**
     * More-menu and choose both enter edit mode: they show the head and bottom bars, hide the
     * normal header and put the adapter into edit state. Done reverses all of that.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_more_menu: {
                rel_head.setVisibility(View.VISIBLE);
                rel_bottom.setVisibility(View.VISIBLE);
                rel_hearh.setVisibility(View.GONE);
                bangdanAdapter.setIsEdit(true);
                bangdanAdapter.notifyDataSetChanged();
            }
            break;
            case R.id.btn_more_choose: {
                rel_head.setVisibility(View.VISIBLE);
                rel_bottom.setVisibility(View.VISIBLE);
                rel_hearh.setVisibility(View.GONE);
                bangdanAdapter.setIsEdit(true);
                bangdanAdapter.notifyDataSetChanged();
            }
            break;
            case R.id.btn_done: {
                rel_head.setVisibility(View.GONE);
                rel_bottom.setVisibility(View.GONE);
                rel_hearh.setVisibility(View.VISIBLE);
                bangdanAdapter.setIsEdit(false);
                bangdanAdapter.notifyDataSetChanged();
            }
            break;
            // Play-all hands over the whole loaded list, whether rows are checked or not.
            case R.id.btn_playall:
                PlayMusic.gotoPlayListAndPlay(this, bangDans);
                break;
            case R.id.btn_download:
                // The toast is shown before the loop, so it appears even when nothing is checked.
                Toast.makeText(this, "已添加到下载列表", Toast.LENGTH_SHORT).show();
                for (int i = 0; i < bangDans.size(); i++) {
                    Musics musics = bangDans.get(i);
                    // Only rows that are both checked and clickable are downloaded, each from the
                    // URL given by its MusicPreviewInfo.
                    if (musics.isIscheck() && musics.isCanClick()) {
                        MusicPreviewInfo musicPreviewInfo = new MusicPreviewInfo(musics, MusicDbHelper.getInstance(MusicApplication.getContext()));
                        FileDownloader.start(musicPreviewInfo.getUrlfile());
                    }
                }
                break;
            case R.id.btn_add:
                // Queues only the checked rows. An empty selection passes an empty list.
                Toast.makeText(this, "已添加至播放列表中", Toast.LENGTH_SHORT).show();
                List<Musics> musicsList = new ArrayList<Musics>();
                for (int i = 0; i < bangDans.size(); i++) {
                    if (bangDans.get(i).isIscheck()) {
                        musicsList.add(bangDans.get(i));
                    }
                }
                PlayMusic.gotoPlayList(this, musicsList);
                break;
        }
    }

    /**
     * The adapter position is used directly as an index into bangDans.
     */
    @Override
    public void onMoreClick(int position) {
        ShowPowerMenu(bangDans.get(position));
    }

    /**
     * The null check covers calls that arrive before initView has created the adapter.
     */
    @Override
    public void updateAdapter() {
        if (bangdanAdapter != null) {
            bangdanAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Otto bus subscriber. Rows are matched with indexOf, so whether a row matches depends on
     * Musics.equals. Only the favourite flag, share count, purchase flag and price are copied into
     * the shown row.
     */
    @Subscribe
    public void onSyncMusicEvent(SyncMusicEvent event) {
        List<Musics> musicsList = event.musicsList;
        // There is nothing to sync when either list is empty.
        if (bangDans == null || bangDans.size() <= 0) {
            return;
        }

        if (musicsList == null || musicsList.size() <= 0) {
            return;
        }

        for (Musics musics : musicsList) {
            int index = bangDans.indexOf(musics);
            // skip songs that are not shown in this list
            if (index < 0) {
                continue;
            }
            Musics musicsInl = bangDans.get(index);
            musicsInl.setIs_favourite(musics.getIs_favourite());
            musicsInl.setShare_number(musics.getShare_number());
            musicsInl.setIs_purchase(musics.getIs_purchase());
            musicsInl.setPrice(musics.getPrice());
        }
        updateAdapter();
    }
}
