/*
 * Shows the user's purchased songs in a paged list with swipe refresh and load more. Each pull or
 * load sends a GET with the current page, page_size and the Config.Token header. The response text
 * goes through handler, which parses it, fills the shared Musics list and tells BuysongAdapter to
 * redraw. The page counter links the two: refresh resets it to 1 so the handler clears the list,
 * and each non-empty reply advances it.
 */
package com.alverex.alverex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.alverex.alverex.R;
import com.alverex.alverex.adapter.BuysongAdapter;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.Music;
import com.alverex.alverex.model.Musics;
import com.alverex.alverex.utils.ParseUtils;
import com.alverex.alverex.widgets.ptr.ArtLiveSwipeToLoadView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuyMusicListActivity extends BasePlayBarActivity {
    BuysongAdapter buysongAdapter;
    ListView lv_newsongs;
    /**
     * Next page to request, starting at 1. A page 1 reply replaces the list, and later replies
     * append to it.
     */
    int page = 1;
    /**
     * Also the fill threshold: a reply with fewer than 15 items turns load more off.
     */
    int page_size = 15;
    private View emptyView;
    ArtLiveSwipeToLoadView swipeToLoadView;

    /**
     * The same list instance is handed to BuysongAdapter in onCreate, so changes here show after
     * notifyDataSetChanged. Reassigning it would detach the adapter.
     */
    List<Musics> Musics = new ArrayList<>();

    /**
     * Created on the thread that constructs the activity, so parsing and view updates run on that
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {

                JSONObject result = new JSONObject(msg.obj.toString());
                // Success is result 0. Any other value shows the server's message and leaves the
                // list and page unchanged.
                if (result.getInt("result") == 0) {
                    if (page == 1) {
                        Musics.clear();
                    }

                    // data is read as text and parsed again, so it may arrive either as a nested
                    // object or as a JSON string holding one.
                    JSONArray CooperationjsonArray = new JSONObject(result.getString("data")).getJSONArray("list");
                    if (CooperationjsonArray.length() > 0) {
                        for (int i = 0; i < CooperationjsonArray.length(); i++) {
                            Musics musics = new Musics();
                            Music music = new Music();
                            JSONObject jsonObject = CooperationjsonArray.getJSONObject(i);
                            musics.setID(jsonObject.getString("ID"));
                            musics.setTitle(jsonObject.getString("title"));
                            musics.setUrlfile(jsonObject.getString("urlfile"));
                            musics.setGeci(jsonObject.getString("geci"));
                            musics.setGeciurl(jsonObject.getString("geciurl"));
                            musics.setYueduiid(jsonObject.getString("yueduiid"));
                            musics.setYueduiname(jsonObject.getString("yueduiname"));
                            music.setType(2);
                            music.setId(Long.valueOf(jsonObject.getString("ID")));
                            music.setTitle(jsonObject.getString("title"));
                            music.setArtist(jsonObject.getString("yueduiname"));
                            music.setPath("http://media.rockshare.example/" + jsonObject.getString("urlfile"));
                            musics.setPic(ParseUtils.parseYuedui(jsonObject).optString("pic"));
                            Musics.add(musics);


                        }

                        // Example with page_size 15: a first reply of 15 items moves page to 2 and
                        // keeps load more on. A later reply of 7 moves page to 3 and turns it off.
                        // An empty reply turns it off without moving page.
                        page++;
                        if (CooperationjsonArray.length() < page_size) {
                            swipeToLoadView.setLoadMoreEnabled(false);
                        } else {
                            swipeToLoadView.setLoadMoreEnabled(true);
                        }

                    } else {
                        swipeToLoadView.setLoadMoreEnabled(false);
                    }
                    // Checked after every successful reply, so an empty first page shows
                    // emptyView.
                    if (Musics.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    else {
                        emptyView.setVisibility(View.GONE);
                    }
                    buysongAdapter.notifyDataSetChanged();


                } else {
                    Toast.makeText(BuyMusicListActivity.this, result.optString("message"), Toast.LENGTH_LONG).show();
                }


            } catch (Exception e) {
                // Any parse failure, such as a missing key or a non-numeric ID, ends here. Items
                // already added stay in the list, page is not advanced and the adapter is not
                // notified.
                e.printStackTrace();
            }


            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_music_list);
        lv_newsongs = findViewById(R.id.lv_buysongs);
        buysongAdapter = new BuysongAdapter(this, Musics);
        lv_newsongs.setAdapter(buysongAdapter);
        emptyView = findViewById(R.id.emptyView);
        swipeToLoadView = findViewById(R.id.swipeToLoadView);
        swipeToLoadView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 so the handler clears the list first.
                page = 1;
                requestGetByAsyn();
            }
        });

        swipeToLoadView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load more requests the current page, which the handler has already advanced past
                // the last one loaded.
                requestGetByAsyn();
            }
        });
        // No request is made directly in onCreate. The first load comes from the refresh listener
        // once the layout enters the refreshing state.
        swipeToLoadView.setRefreshing(true);
    }

    public void onClick(View v) {


        // Only btn_back is handled, and it closes the activity.
        switch (v.getId()) {

            case R.id.btn_back:
                finish();
                break;
        }

    }

    private void requestGetByAsyn() {
        //请求get方法
        GetBuilder getBuilder = OkHttpUtils.get()

                .url("https://www.rockshare.example/api/profile/purchased")
                .addParams("page", String.valueOf(page))
                .addHeader("token", Config.Token)

                .addParams("page_size", String.valueOf(page_size));


        getBuilder
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure only stops the spinners: no message is shown, and the list and
                        // page stay unchanged.
                        swipeToLoadView.setRefreshing(false);
                        swipeToLoadView.setLoadingMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The spinners stop here, and the body goes to handler as Message.obj,
                        // where the list update happens.
                        swipeToLoadView.setRefreshing(false);
                        swipeToLoadView.setLoadingMore(false);
                        Message msg = Message.obtain();
                        msg.obj = response;
                        handler.sendMessage(msg);

                    }
                });
    }

    private Request.Builder addHeaders() {
        Request.Builder builder = new Request.Builder();
        return builder;
    }
}
