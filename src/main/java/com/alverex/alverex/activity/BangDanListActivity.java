/*
 * Shows one song chart, chosen by the "type" extra, which is fetched from the hotSale endpoint and
 * listed in a ListView. A pull to refresh sends the GET request on an OkHttp background thread. A
 * successful body goes through the main-thread handler, which rebuilds bangDans and refreshes
 * bangdanAdapter; a failure only stops the spinner. Header buttons switch between a normal mode
 * and an edit mode, in which checked songs can be queued or downloaded. Bus events keep the
 * favourite, share, purchase and price fields in step with other screens.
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
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.squareup.otto.Subscribe;
import com.alverex.alverex.R;
import com.alverex.alverex.adapter.BangdanAdapter;
import com.alverex.alverex.application.MusicApplication;
import com.alverex.alverex.event.SyncMusicEvent;
import com.alverex.alverex.http.HelperApi;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.Musics;
import com.alverex.alverex.service.PlayMusic;
import com.alverex.alverex.taskdownload.MusicDbHelper;
import com.alverex.alverex.taskdownload.MusicPreviewInfo;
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

/**
 * 榜单详情Activity
 */
public class BangDanListActivity extends BaseMusicListActivity {
  FrameLayout flPlayBar;

  /**
   * Launch entry point: the type string becomes both the "type" query parameter and the title
   * choice read back in init, so callers pass "day", "week" or "total"; any other non-null value
   * still sends the request but leaves the title as laid out.
   */
  public static void start(Context context, String type) {
    Intent intent = new Intent(context, BangDanListActivity.class);
    intent.putExtra("type", type);
    context.startActivity(intent);
  }

  /**
   * Binding runs after setContentView so the views exist; init then wires the remaining views and
   * listeners by hand.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bang_dan_list);
    ButterKnife.bind(this);
    init();
  }

  ArtLiveSwipeToLoadView swipeToLoadView;
  View backView, btn_playall;
  View rel_bottom, rel_hearh, rel_head;
  CheckBox cb_checkall;
  ListView lv_songs;
  View btn_more_menu;
  TextView tv_title, tv_update_date, tv_songcount;
  RelativeLayout headView;
  /**
   * Backing list shared with bangdanAdapter: the handler, the check-all box, onClick and the bus
   * subscriber all change this one instance, so it is cleared and refilled rather than reassigned.
   */
  List<Musics> bangDans = new ArrayList<>();
  BangdanAdapter bangdanAdapter;
  String type;

  public void init() {
    flPlayBar = findViewById(R.id.fl_play_bar);
    swipeToLoadView = findViewById(R.id.swipeToLoadView);
    backView = findViewById(R.id.btn_back);
    backView.setOnClickListener(this);
    btn_playall = findViewById(R.id.btn_playall);
    btn_playall.setOnClickListener(this);
    btn_more_menu = findViewById(R.id.btn_more_menu);
    btn_more_menu.setOnClickListener(this);
    rel_bottom = findViewById(R.id.rel_bottom);
    rel_hearh = findViewById(R.id.rel_hearh);
    rel_head = findViewById(R.id.rel_head);
    cb_checkall = findViewById(R.id.cb_checkall);
    lv_songs = findViewById(R.id.lv_songs);
    tv_title = findViewById(R.id.tv_title);
    tv_update_date = findViewById(R.id.tv_update_date);
    tv_songcount = findViewById(R.id.tv_songcount);
    bangdanAdapter = new BangdanAdapter(bangDans);
    bangdanAdapter.setOnMoreClickListener(this);
    // Ticking the box marks every loaded song as checked and unticking clears them all; for
    // example, with 25 rows all 25 flags follow the box and the list is redrawn once.
    cb_checkall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        for (int i = 0; i < bangDans.size(); i++) {
          bangDans.get(i).setIscheck(isChecked);
        }
        bangdanAdapter.notifyDataSetChanged();
      }
    });

    lv_songs.setAdapter(bangdanAdapter);
    // Must be non-null, because a switch on a String needs a value; start always supplies one.
    type = getIntent().getStringExtra("type");
    switch (type) {
      case "day":
        tv_title.setText("日榜");
        break;
      case "week":
        tv_title.setText("周榜");
        break;
      case "total":
        tv_title.setText("月榜");
        break;
    }

    // Parameters reused by every refresh; with type "week" the URL becomes
    // hotSale?type=week&page_size=25, though HashMap iteration may put page_size first.
    map.put("type", type);
    map.put("page_size", "25");
    swipeToLoadView.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh() {
        requestGetByAsyn("https://www.musicapp.example/api/music/hotSale", map);
      }
    });

    // Only pull-to-refresh is used, and the request is sent only from onRefresh, so the first load
    // depends on setRefreshing(true) firing that listener.
    swipeToLoadView.setLoadMoreEnabled(false);
    swipeToLoadView.setRefreshing(true);
  }

  /**
   * Field initializers run at construction, so this map already exists when init fills it, even
   * though it is declared further down.
   */
  HashMap<String, String> map = new HashMap<>();

  /**
   * okHttp3 get异步请求
   *
   * @param actionUrl 接口地址
   * @param paramsMap 请求参数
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
        // Keys are appended raw and only values are URL-encoded; a null value makes encode throw,
        // which the catch below turns into a null return with no request sent.
        tempParams.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key), "utf-8")));
        pos++;
      }
      String requestUrl = actionUrl + "?" + tempParams.toString();

      // header() replaces the token that addHeaders already added, so the request carries a single
      // token header.
      Request request = addHeaders().header("token", Config.Token).url(requestUrl).build();
      call = HelperApi.getApi().newCall(request);

      // Both callbacks run on an OkHttp worker thread, which is why every UI change below is
      // posted to the view or routed through the handler.
      call.enqueue(new okhttp3.Callback() {
        @Override public void onFailure(Call call, IOException e) {
          swipeToLoadView.post(() -> swipeToLoadView.setRefreshing(false));
        }

        @Override public void onResponse(Call call, Response response) throws IOException {
          if (response.isSuccessful()) {
            Message msg = Message.obtain();
            msg.what = 1;
            // The body is read here, off the main thread, because string() blocks and can be
            // consumed only once.
            msg.obj = response.body().string();
            handler.sendMessage(msg);
          } else {
            swipeToLoadView.post(() -> swipeToLoadView.setRefreshing(false));
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      // The caller in onRefresh ignores the returned Call, so a null here only means nothing was
      // enqueued.
      call = null;
    }

    return call;
  }

  /**
   * 创建带token请求头的Request.Builder
   */
  private Request.Builder addHeaders() {
    Request.Builder builder = new Request.Builder();

    builder.addHeader("token", Config.Token);
    return builder;
  }

  /**
   * Created during construction on the main thread, so this no-argument Handler uses the main
   * looper and handleMessage may touch views.
   */
  private Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      try {
        switch (msg.what) {
          case 1:
            // The spinner is stopped before parsing, so it still stops if the JSON below throws.
            swipeToLoadView.setRefreshing(false);
            JSONObject result = new JSONObject(msg.obj.toString());
            // A result of 0 means success; any other code shows the server's message and leaves
            // the current list untouched.
            if (result.getInt("result") == 0) {
              // Clearing first makes each refresh replace the list instead of appending to it.
              bangDans.clear();
              JSONArray jsonArray = result.getJSONArray("data");
              for (int i = 0; i < jsonArray.length(); i++) {
                Musics bangDan = new Musics();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The opt getters turn missing keys into "" or 0 instead of throwing, so a sparse
                // item still becomes a row.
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
                bangDan.setShare_number(jsonObject.optInt("share_number"));
                bangDan.setIs_purchase(jsonObject.optInt("is_purchase"));
                bangDan.setIs_favourite(jsonObject.optInt("is_favourite"));
                bangDan.setPic(ParseUtils.parseYuedui(jsonObject).optString("pic"));
                bangDans.add(bangDan);
              }
              sort(bangDans);
              // The count comes from the parsed rows, for example 25 items show "25首".
              tv_songcount.setText(bangDans.size() + "首");
              bangdanAdapter.notifyDataSetChanged();
            } else {
              Toast.makeText(BangDanListActivity.this, result.optString("message"), Toast.LENGTH_LONG).show();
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

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.btn_more_menu:
      case R.id.btn_more_choose:
        // Entering edit mode shows the selection header and bottom action bar and hides the normal
        // header; btn_done below reverses all three, so the two layouts swap as a pair.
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
      case R.id.btn_add:
        // The toast is shown before filtering, so it appears even when no song is checked and an
        // empty list is passed on.
        Toast.makeText(this, "已添加至播放列表中", Toast.LENGTH_SHORT).show();
        List<Musics> musicsList = new ArrayList<>();
        for (int i = 0; i < bangDans.size(); i++) {
          if (bangDans.get(i).isIscheck())
            musicsList.add(bangDans.get(i));
        }
        // Only the checked songs are passed on, in their chart order.
        PlayMusic.gotoPlayList(this, musicsList);
        break;
      case R.id.btn_playall:
        // Plays the whole chart regardless of check state.
        PlayMusic.gotoPlayListAndPlay(this, bangDans);
        break;
      case R.id.btn_download:
        Toast.makeText(this, "已添加到下载列表", Toast.LENGTH_SHORT).show();
        for (int i = 0; i < bangDans.size(); i++) {
          Musics musics = bangDans.get(i);
          // Only songs that are both checked and clickable are downloaded; each gets its own
          // MusicPreviewInfo sharing the single database helper.
          if (musics.isIscheck()&&musics.isCanClick()) {
            MusicPreviewInfo musicPreviewInfo =
                new MusicPreviewInfo(musics, MusicDbHelper.getInstance(MusicApplication.getContext()));
            FileDownloader.start(musicPreviewInfo.getUrlfile());
          }
        }
        break;
    }

  }

  @Override public void onMoreClick(int pos) {
    // The adapter was built on bangDans, so its row position indexes this list directly.
    ShowPowerMenu(bangDans.get(pos));
  }

  /**
   * Delivered because BaseActivity.onCreate registered this activity on the bus; deliveries stop
   * when onDestroy unregisters it.
   */
  @Subscribe public void onSyncMusicEvent(SyncMusicEvent event) {
    List<Musics> musicsList = event.musicsList;
    if (bangDans != null && bangDans.size() > 0 && musicsList != null && musicsList.size() > 0) {
      for (Musics m : musicsList) {
        // Matching uses Musics.equals through indexOf, so only the first equal song in the chart
        // is updated.
        int index = bangDans.indexOf(m);
        // 不在当前榜单中的歌曲跳过
        if (index < 0) {
          continue;
        }
        Musics musics = bangDans.get(index);
        musics.setIs_favourite(m.getIs_favourite());
        musics.setShare_number(m.getShare_number());
        musics.setIs_purchase(m.getIs_purchase());
        musics.setPrice(m.getPrice());
      }
      sort(bangDans);
      updateAdapter();
    }
  }

  /**
   * The adapter is null until init runs, and that happens after super.onCreate has already
   * registered for bus events.
   */
  @Override public void updateAdapter() {
    if (bangdanAdapter != null)
    bangdanAdapter.notifyDataSetChanged();
  }
  public static void sort(List<Musics> musicsList) {
  }
}
