/*
 * Searches musicians on the server by a keyword that arrives as a bus message and shows the
 * results in a paged list with pull-to-refresh and load-more. onMessageEvent stores the keyword
 * and puts the swipe view into its refreshing state; the refresh listener resets page to 1 and
 * calls requestGetByAsyn, while the load-more listener calls it with the page left by the last
 * success. handleResponse parses each reply into Musician objects, clears the list only for page
 * 1, advances page, and decides whether load-more stays enabled. The fields page, searchKey and
 * musicians are shared by these listeners and the network callback. Tapping a row opens
 * MusicianActivity with that musician's ID.
 */
package com.alverex.alverex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.squareup.otto.Subscribe;
import com.alverex.alverex.R;
import com.alverex.alverex.activity.MusicianActivity;
import com.alverex.alverex.adapter.MusicianAdapter;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.MessageEvent;
import com.alverex.alverex.model.Musician;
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

/**
 * 音乐人Fragment
 */
public class YinyuerenFragment extends BaseFragment {
    private ListView listView;
    MusicianAdapter musicianAdapter;
    List<Musician> musicians = new ArrayList<>();
    View emptyView;
    ArtLiveSwipeToLoadView swipeToLoadView;
    /**
     * 1-based number of the next page to request; reset to 1 on refresh and increased by one after
     * each successful response.
     */
    int page = 1;
    /**
     * Sent as page_size and also used as the test for more pages: a reply shorter than this
     * disables load-more.
     */
    int page_size = 20;
    /**
     * An empty key means requestGetByAsyn sends no request at all.
     */
    String searchKey = "";

    public YinyuerenFragment() {
    }

    /**
     * No arguments are set; the fragment gets its data only through search messages and requests.
     */
    public static YinyuerenFragment newInstance() {
        YinyuerenFragment fragment = new YinyuerenFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yinyueren, container, false);
        listView = view.findViewById(R.id.lv_singsong);
        musicianAdapter = new MusicianAdapter(musicians, getContext());
        listView.setAdapter(musicianAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), MusicianActivity.class);
                // The row position is used directly as an index into musicians, and the musician's
                // ID is passed under the extra key "ID".
                intent.putExtra("ID", musicians.get(position).getID());
                getContext().startActivity(intent);
            }
        });
        emptyView = view.findViewById(R.id.emptyView);
        swipeToLoadView = view.findViewById(R.id.swipeToLoadView);
        swipeToLoadView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page before the request is what makes handleResponse clear the old
                // results instead of appending to them.
                page = 1;
                requestGetByAsyn();
            }
        });
        swipeToLoadView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Does not touch page, so it requests the page number advanced by the previous
                // successful response.
                requestGetByAsyn();
            }
        });
        return view;
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // The message text becomes the query; setRefreshing(true) only switches the view into
        // refreshing, and requests are made by requestGetByAsyn from the refresh listener.
        searchKey = event.getMessage();
        swipeToLoadView.setRefreshing(true);
    }

    /**
     * Lets callers start a refresh with the current searchKey, without a new message.
     */
    public void setRefreshing() {
        swipeToLoadView.setRefreshing(true);
    }

    /**
     * get 异步请求
     */
    public void requestGetByAsyn() {
        // With no keyword both indicators are stopped so they do not keep spinning; the list and
        // page are left as they are.
        if (TextUtils.isEmpty(searchKey)) {
            swipeToLoadView.setRefreshing(false);
            swipeToLoadView.setLoadingMore(false);
        } else {
            // Sends page, q and page_size as query parameters plus the token from Config.Token as
            // a header; the callbacks below stop the indicators or hand the body to
            // handleResponse.
            GetBuilder getBuilder = OkHttpUtils
                    .get()
                    .url("https://www.musicsite.example/api/app/yinyueren")
                    .addParams("page", String.valueOf(page))
                    .addParams("q", searchKey)
                    .addParams("page_size", String.valueOf(page_size));
            getBuilder.addHeader("token", Config.Token);
            getBuilder.build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a failed request only the indicators are stopped; page is
                            // unchanged, so the next attempt asks for the same page.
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

    public void handleResponse(String response) {
        // Indicators are stopped before parsing so they stop even when parsing throws.
        swipeToLoadView.setRefreshing(false);
        swipeToLoadView.setLoadingMore(false);

        try {
            JSONObject jobj = new JSONObject(response);
            // A result of 0 means success; any other value shows the server's message instead and
            // leaves the list unchanged.
            if (jobj.getInt("result") == 0) {
                // Clearing happens here rather than at refresh time, so old results stay visible
                // until the new first page arrives.
                if (page == 1)
                    musicians.clear();

                // data is read as a string and parsed again, so it works whether the server sends
                // it as an object or as a JSON-encoded string; every listed key is required, and a
                // missing one throws.
                JSONArray jsonArray = new JSONObject(jobj.getString("data")).getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    Musician musician = new Musician();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    musician.setID(jsonObject.getString("ID"));
                    musician.setShouji(jsonObject.getString("shouji"));
                    musician.setNickname(jsonObject.getString("nickname"));
                    musician.setHeadurl(jsonObject.getString("headurl"));
                    musician.setShi(jsonObject.getString("shi"));
                    musician.setYinyueshenfen(jsonObject.getString("yinyueshenfen"));
                    musician.setArea(jsonObject.getString("area"));
                    musician.setYueling(jsonObject.getString("yueling"));
                    musician.setSex(jsonObject.getString("sex"));
                    musician.setBrithdayyear(jsonObject.getInt("birthdayyear"));
                    musician.setYueling_age(jsonObject.getString("yueling_age"));
                    musician.setAge(jsonObject.getString("age"));
                    musicians.add(musician);
                }
                // With page_size 20, a reply of 20 items keeps load-more on and one of 7 turns it
                // off, since no further page is expected.
                if (jsonArray.length() < page_size) {
                    swipeToLoadView.setLoadMoreEnabled(false);
                } else {
                    swipeToLoadView.setLoadMoreEnabled(true);
                }
                // After page 1 succeeds, page becomes 2, which the next load-more request sends.
                page = page + 1;
                musicianAdapter.notifyDataSetChanged();
                // The empty view follows the whole accumulated list, not just this reply.
                emptyView.setVisibility(musicians.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                // optString yields an empty string when the reply has no message.
                ToastUtils.show(jobj.optString("message"));
            }


        } catch (Exception e) {
            // Any JSONException lands here and is only logged; page is not advanced and the
            // adapter is not notified.
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
