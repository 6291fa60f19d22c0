/*
 * Shows song search results as a paged list. An Otto MessageEvent stores the search key and puts
 * the list into its refreshing state. Pull-to-refresh resets to page 1, and load-more asks for the
 * next page, both through requestGetByAsyn. handleResponse parses the JSON into Musics, replacing
 * the list on page 1 and appending on later pages, then advances page and turns load-more off when
 * a page comes back short. SyncMusicEvent copies favourite, share, purchase and price values onto
 * matching entries in place.
 */
package com.alverex.alverex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.squareup.otto.Subscribe;
import com.alverex.alverex.R;
import com.alverex.alverex.activity.SearchActivity;
import com.alverex.alverex.adapter.BangdanAdapter;
import com.alverex.alverex.adapter.OnMoreClickListener;
import com.alverex.alverex.event.SyncMusicEvent;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.MessageEvent;
import com.alverex.alverex.model.Musics;
import com.alverex.alverex.utils.ParseUtils;
import com.alverex.alverex.utils.ToastUtils;
import com.alverex.alverex.widgets.ptr.ArtLiveSwipeToLoadView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

//歌曲
public class SingsongFragment extends BaseFragment implements OnMoreClickListener {

    /**
     * Shown only when the list is empty after a successful response.
     */
    View emptyView;
    ArtLiveSwipeToLoadView swipeToLoadView;
    /**
     * The page number to request next. It starts at 1 and advances only after a response parses
     * successfully.
     */
    int page = 1;
    /**
     * Also the threshold that decides whether load-more stays enabled.
     */
    int page_size = 25;
    private ListView listView;
    public BangdanAdapter musicsAdapter;
    /**
     * This is the same list instance the adapter holds, so handleResponse clears and fills it in
     * place rather than replacing it.
     */
    private List<Musics> Musics = new ArrayList<Musics>();

    String searchKey = "";


    public static SingsongFragment newInstance() {
        return new SingsongFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_singsong, container, false);
        listView = view.findViewById(R.id.lv_singsong);
        musicsAdapter = new BangdanAdapter(Musics);

        listView.setAdapter(musicsAdapter);
        musicsAdapter.setOnMoreClickListener(this);


        emptyView = view.findViewById(R.id.emptyView);
        swipeToLoadView = view.findViewById(R.id.swipeToLoadView);

        swipeToLoadView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from the first page. handleResponse then clears the old
                // results.
                page = 1;
                requestGetByAsyn();
            }
        });

        swipeToLoadView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more reuses the current page value, which handleResponse already advanced.
                requestGetByAsyn();
            }
        });

        return view;
    }


    @Subscribe
    public void onMessageEvent(MessageEvent event) {

        // Stores the key that requestGetByAsyn sends as the q parameter.
        searchKey = event.getMessage();
        swipeToLoadView.setRefreshing(true);

    }

    public void setRefreshing() {
        swipeToLoadView.setRefreshing(true);


    }

    public void requestGetByAsyn() {
        // With no search key, no request is made and both indicators are stopped.
        if (TextUtils.isEmpty(searchKey)) {
            swipeToLoadView.setRefreshing(false);
            swipeToLoadView.setLoadingMore(false);
        } else {
            GetBuilder builder = OkHttpUtils
                    .get()
                    .url("https://www.musicsite.example/api/musicsite/music")
                    .addParams("page", String.valueOf(page))
                    .addParams("q", searchKey)
                    .addParams("page_size", String.valueOf(page_size));

            // The Config.Token value is sent as the token header on every search request.
            builder.addHeader("token", Config.Token);

            builder.build().execute(new StringCallback() {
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
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    public void handleResponse(String response) {
        swipeToLoadView.setRefreshing(false);
        swipeToLoadView.setLoadingMore(false);
        try {
            JSONObject result = new JSONObject(response);
            // A result of 0 means success. Any other value shows the server's message and leaves
            // the list and page unchanged.
            if (result.getInt("result") == 0) {

                // data is read as a string and parsed again, so this works whether the server
                // sends an object or JSON text.
                JSONObject data = new JSONObject(result.getString("data"));

                JSONArray MusicsjsonArray = data.getJSONArray("list");

                swipeToLoadView.setRefreshing(false);
                swipeToLoadView.setLoadingMore(false);


                // Page 1 replaces the list. Later pages append to it.
                if (page == 1) {
                    Musics.clear();
                }

                for (int i = 0; i < MusicsjsonArray.length(); i++) {

                    Musics bangDan = new Musics();
                    JSONObject jsonObject = MusicsjsonArray.getJSONObject(i);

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
                    // optInt gives 0 for a missing or non-numeric field, and optString gives an
                    // empty string.
                    bangDan.setShare_number(jsonObject.optInt("share_number"));
                    bangDan.setIs_purchase(jsonObject.optInt("is_purchase"));
                    bangDan.setIs_favourite(jsonObject.optInt("is_favourite"));
                    if (jsonObject != null) {
                        // The picture is taken from the object that ParseUtils.parseYuedui
                        // returns, not from the song entry itself.
                        JSONObject yuedui = ParseUtils.parseYuedui(jsonObject);
                        bangDan.setPic(yuedui.optString("pic"));
                    }

                    Musics.add(bangDan);
                }

                // With page_size 25, a page of 10 marks the end and disables load-more. A full
                // page of 25 keeps it enabled, so the next request may return nothing.
                if (MusicsjsonArray.length() < page_size) {
                    swipeToLoadView.setLoadMoreEnabled(false);
                } else {
                    swipeToLoadView.setLoadMoreEnabled(true);
                }
                musicsAdapter.notifyDataSetChanged();
                emptyView.setVisibility(Musics.isEmpty() ? View.VISIBLE : View.GONE);
                // page advances only here, after the new rows are added.
                page++;
            } else {
                ToastUtils.show(result.optString("message"));
            }


        } catch (Exception e) {
            // Any parse error is only logged. The indicators were already stopped at the top.
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onMoreClick(int position) {
        // The cast requires the host to be SearchActivity.
        SearchActivity searchActivity = (SearchActivity) this.getActivity();
        searchActivity.ShowPowerMenu(musicsAdapter.getItem(position));
    }


    @Subscribe
    public void onSyncMusicEvent(SyncMusicEvent event) {
        List<Musics> musicsList = event.musicsList;

        // Nothing happens unless both the current results and the event's list have entries.
        if (Musics != null && Musics.size() > 0 && musicsList != null && musicsList.size() > 0) {

            for (Musics musics : musicsList) {
                // Matching uses indexOf, so it depends on how Musics defines equals.
                int index = Musics.indexOf(musics);
                // songs not in the current search results are skipped
                if (index < 0) {
                    continue;
                }
                Musics musicsInl = Musics.get(index);

                musicsInl.setIs_favourite(musics.getIs_favourite());
                musicsInl.setShare_number(musics.getShare_number());
                musicsInl.setIs_purchase(musics.getIs_purchase());
                musicsInl.setPrice(musics.getPrice());
            }
            // The list is redrawn once, after all matches are updated.
            updateAdapter();
        }
    }

    public void updateAdapter() {
        // The adapter is null until onCreateView has run, so an early event only updates the data.
        if (musicsAdapter != null) {
            musicsAdapter.notifyDataSetChanged();
        }

    }



}
