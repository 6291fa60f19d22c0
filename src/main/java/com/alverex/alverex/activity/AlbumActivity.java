/*
 * Shows one album: its header details and a paged list of songs loaded from the server, with
 * pull-to-refresh and load-more. Refresh resets the page counter to 1, and each successful page
 * appends songs and advances the counter. An edit mode shows checkboxes, so the checked songs can
 * be downloaded, added to the play list, or all checked at once. Favourite, share, purchase and
 * price changes announced through a SyncMusicEvent are copied onto the matching songs in the list.
 */
package com.alverex.alverex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.otto.Subscribe;
import com.alverex.alverex.R;
import com.alverex.alverex.adapter.BangdanAdapter;
import com.alverex.alverex.application.MusicApplication;
import com.alverex.alverex.event.SyncMusicEvent;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.Musics;
import com.alverex.alverex.service.PlayMusic;
import com.alverex.alverex.taskdownload.MusicDbHelper;
import com.alverex.alverex.taskdownload.MusicPreviewInfo;
import com.alverex.alverex.utils.DialogHelper;
import com.alverex.alverex.widgets.ptr.ArtLiveSwipeToLoadView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;
import org.wlf.filedownloader.FileDownloader;

public class AlbumActivity extends BaseMusicListActivity {
    View rel_head;
    ListView lv_songs;

    TextView tv_name;
    TextView tv_chuangjianren;
    TextView tv_yuedui;
    TextView tv_count;
    TextView tv_jieshao;
    TextView tv_songcount;
    String value;
    SimpleDraweeView iv_avatar;
    View rel_hearh;
    View rel_bottom;
    BangdanAdapter bangdanAdapter;
    Button btn_more_menu;
    CheckBox cb_checkall;
    ArtLiveSwipeToLoadView swipeToLoadView;
    /**
     * Next page to request; it starts at 1 and advances only after a page that returned songs.
     */
    int page = 1;

    /**
     * Page size sent to the server; a reply with fewer songs than this is treated as the last
     * page.
     */
    int page_size = 25;
    /**
     * The adapter is given this same list, so changes made to it here appear once
     * notifyDataSetChanged is called.
     */
    List<Musics> Musics = new ArrayList<>();

    /**
     * For messages 2 and 3 it reads a JSON reply, and a result of 0 starts a refresh, which
     * reloads the album from page 1; the server message is shown in every case.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 2:
                    case 3: {
                        DialogHelper.dismissLoadingDialog();
                        JSONObject result = new JSONObject(msg.obj.toString());
                        if (result.getInt("result") == 0) {
                            swipeToLoadView.setRefreshing(true);
                        }
                        Toast.makeText(AlbumActivity.this, result.optString("message"), Toast.LENGTH_SHORT).show();
                    }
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        rel_bottom = findViewById(R.id.rel_bottom);
        rel_hearh = findViewById(R.id.rel_hearh);
        rel_head = findViewById(R.id.rel_head);
        lv_songs = findViewById(R.id.lv_songs);

        tv_name = findViewById(R.id.tv_name);
        tv_chuangjianren = findViewById(R.id.tv_chuangjianren);
        tv_yuedui = findViewById(R.id.tv_yuedui);
        tv_count = findViewById(R.id.tv_count);
        tv_jieshao = findViewById(R.id.tv_jieshao);
        tv_songcount = findViewById(R.id.tv_songcount);
        iv_avatar = findViewById(R.id.iv_avatar);
        btn_more_menu = findViewById(R.id.btn_more_menu);
        cb_checkall = findViewById(R.id.cb_checkall);

        lv_songs = findViewById(R.id.lv_songs);
        // Passing this activity as the more-click listener routes row menu taps to onMoreClick.
        bangdanAdapter = new BangdanAdapter(Musics);
        lv_songs.setAdapter(bangdanAdapter);
        bangdanAdapter.setOnMoreClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            // The album ID from the intent is added to the request URL; with no intent it stays
            // null.
            value = intent.getStringExtra("ID");
        }
        swipeToLoadView = findViewById(R.id.swipeToLoadView);

        // Checking or unchecking select-all sets the same flag on every loaded song and redraws
        // the list.
        cb_checkall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                for (int i = 0; i < Musics.size(); i++) {
                    Musics.get(i).setIscheck(b);
                }
                bangdanAdapter.notifyDataSetChanged();

            }
        });


        swipeToLoadView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again at page 1 so handleResponse clears the list before adding
                // songs.
                page = 1;
                requestGetByAsyn();

            }
        });
        swipeToLoadView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestGetByAsyn();
            }
        });

        // Putting the layout into the refreshing state runs the refresh listener, which makes the
        // first request.
        swipeToLoadView.setRefreshing(true);
    }

    /**
     * Sends GET page and page_size with the token header; on error it only stops both spinners, so
     * page and the list stay as they were.
     */
    private void requestGetByAsyn() {
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url("https://www.musicapp.example/api/alverex/julebu/" + value)
                .addParams("page", String.valueOf(page))
                .addParams("page_size", String.valueOf(page_size));

        getBuilder.addHeader("token", Config.Token);

        getBuilder
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        swipeToLoadView.setRefreshing(false);
                        swipeToLoadView.setLoadingMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response);

                    }

                });
    }

    private void handleResponse(final String response) {
        // Both spinners are stopped before parsing, so they end even when the reply is not valid
        // JSON.
        swipeToLoadView.setRefreshing(false);
        swipeToLoadView.setLoadingMore(false);
        try {
            Log.e("result", response);
            JSONObject result = new JSONObject(response);
            if (result.getInt("result") == 0) {
                // The list is cleared only for page 1, so load-more pages are appended to what is
                // already shown.
                if (page == 1) {
                    Musics.clear();
                }

                JSONObject json = new JSONObject(result.getString("data"));

                tv_name.setText(json.optString("title"));
                tv_yuedui.setText("    " + json.optString("yueduiname"));
                tv_jieshao.setText("简介: " + json.optString("jieshao"));
                tv_name.setText(json.optString("title"));
                String pic = json.optString("pic");

                // pic is a path that is added to the site's base address; the same album picture
                // is also set on each song below.
                Uri uri = Uri.parse("http://www.musicapp.example/" + pic);
                iv_avatar.setImageURI(uri);

                JSONObject userJson = new JSONObject(json.getString("user"));
                tv_chuangjianren.setText("创建人：" + userJson.getString("nickname"));


                JSONArray jsonArray = json.getJSONArray("music_list");

                if (jsonArray.length() > 0) {
                    for (int i = 0, len = jsonArray.length(); i < len; i++) {
                        Musics musics = new Musics();
                        JSONObject musicJson = jsonArray.getJSONObject(i);
                        musics.setID(musicJson.optString("ID"));
                        musics.setPrice(musicJson.optString("price"));
                        musics.setTotalsale(musicJson.optString("totalsale"));
                        musics.setCreate_at(musicJson.optString("create_at"));
                        musics.setSavetime(musicJson.optString("savetime"));
                        musics.setTitle(musicJson.optString("title"));
                        musics.setUrlfile(musicJson.optString("urlfile"));
                        musics.setPic(pic);
                        musics.setGeciurl(musicJson.optString("geciurl"));
                        musics.setGeci(musicJson.optString("geci"));
                        musics.setYueduiid(musicJson.optString("yueduiid"));
                        musics.setYueduiname(musicJson.optString("yueduiname"));
                        musics.setShare_number(musicJson.optInt("share_number"));
                        musics.setIs_purchase(musicJson.optInt("is_purchase"));
                        musics.setIs_favourite(musicJson.optInt("is_favourite"));
                        musics.setVB(false);
                        Musics.add(musics);
                    }
                    // With page_size 25, a full page of 25 moves page from 1 to 2 and keeps
                    // load-more on; a page of 10 also advances page but turns load-more off.
                    page++;
                    // a short page means there is nothing more to load
                    if (jsonArray.length() < page_size) {
                        swipeToLoadView.setLoadMoreEnabled(false);
                    } else {
                        swipeToLoadView.setLoadMoreEnabled(true);
                    }
                } else {
                    // An empty page leaves page and load-more unchanged; on page 1 the list was
                    // already cleared, so it ends up empty.
                    Toast.makeText(this, "没有更多数据", Toast.LENGTH_LONG).show();
                }
                // Both counters show the number of songs loaded so far, not the album's total.
                tv_songcount.setText(Musics.size() + "首");
                tv_count.setText(Musics.size() + "首");

                bangdanAdapter.notifyDataSetChanged();

            } else {
                Toast.makeText(this, result.optString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            // Only songs that are both checked and clickable are queued for download; the toast
            // appears even if none qualify.
            case R.id.btn_download:
            {
                Toast.makeText(this, "已添加到下载列表", Toast.LENGTH_SHORT).show();
                MusicPreviewInfo musicPreviewInfo;
                for (int i = 0; i < Musics.size(); i++) {
                    Musics music = Musics.get(i);
                    if (music.isIscheck()) {
                        if (music.isCanClick()) {
                            musicPreviewInfo = new MusicPreviewInfo(Musics.get(i), MusicDbHelper.getInstance(MusicApplication.getContext()));
                            FileDownloader.start(musicPreviewInfo.getUrlfile());
                        }
                    }
                }

            }
                break;


            // Edit mode shows the selection header and bottom bar, hides the normal header and
            // makes the adapter show checkboxes.
            case R.id.btn_more_menu:
            case R.id.btn_more_choose:
                rel_head.setVisibility(View.VISIBLE);
                rel_bottom.setVisibility(View.VISIBLE);
                rel_hearh.setVisibility(View.GONE);
                bangdanAdapter.setIsEdit(true);
                bangdanAdapter.notifyDataSetChanged();
                break;

            case R.id.btn_playall:
                PlayMusic.gotoPlayListAndPlay(this, Musics);
                break;

            case R.id.btn_done:
                rel_head.setVisibility(View.GONE);
                rel_bottom.setVisibility(View.GONE);
                rel_hearh.setVisibility(View.VISIBLE);
                bangdanAdapter.setIsEdit(false);
                // Unchecking select-all clears every song's check through its listener, but only
                // if it was checked; otherwise the individual checks remain.
                cb_checkall.setChecked(false);
                bangdanAdapter.notifyDataSetChanged();
                break;

            // Collects the checked songs in list order and adds them to the play list; the toast
            // is shown even when the selection is empty.
            case R.id.btn_add: {

                Toast.makeText(this,  "已添加至播放列表中", Toast.LENGTH_SHORT).show();
                List<Musics> musicsList = new ArrayList<>();
                for (int i = 0; i < Musics.size(); i++) {
                    if (Musics.get(i).isIscheck())
                        musicsList.add(Musics.get(i));
                }
                PlayMusic.gotoPlayList(this, musicsList);
            }
            break;
        }
    }

    @Override
    public void onMoreClick(int postion) {
        ShowPowerMenu(Musics.get(postion));
    }

    @Override
    public void updateAdapter() {
        if (bangdanAdapter != null)
            bangdanAdapter.notifyDataSetChanged();
    }

    /**
     * Each incoming song is found with indexOf, which uses the Musics equals method; songs not
     * found are skipped, and four fields are copied onto each match before the list is redrawn
     * once.
     */
    @Subscribe
    public void onSyncMusicEvent(SyncMusicEvent event) {
        List<Musics> musicsList = event.musicsList;
        if (Musics == null || Musics.size() <= 0 || musicsList == null || musicsList.size() <= 0) {
            return;
        }
        int listSize = musicsList.size();
        for (int i = 0; i < listSize; i++) {
            Musics tempMusic = musicsList.get(i);
            int index = Musics.indexOf(tempMusic);
            // skip songs that are not in this album
            if (index < 0) {
                continue;
            }
            Musics dbMusic = Musics.get(index);
            dbMusic.setIs_favourite(tempMusic.getIs_favourite());
            dbMusic.setShare_number(tempMusic.getShare_number());
            dbMusic.setIs_purchase(tempMusic.getIs_purchase());
            dbMusic.setPrice(tempMusic.getPrice());
        }
        updateAdapter();
    }
}
