/*
 * Shows a paged list of albums matching a search key that arrives as an Otto MessageEvent, fetched
 * from the julebu endpoint. The event stores the key and puts the swipe view into its refreshing
 * state. The refresh listener resets page to 1 and calls requestGetByAsyn, and load-more calls it
 * with the current page. handleResponse parses the reply into albums, the same list the adapter
 * reads, then advances page and switches load-more on or off. An empty key never sends a request.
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
import com.alverex.alverex.activity.AlbumActivity;
import com.alverex.alverex.adapter.AlbumAdapter;
import com.alverex.alverex.model.Album;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.MessageEvent;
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

public class YueduiFragment extends BaseFragment {


    private ListView listView;
    View emptyView;
    ArtLiveSwipeToLoadView swipeToLoadView;//下拉刷新

    AlbumAdapter julebuAdapter;
    /**
     * Shared with julebuAdapter, which was built on this same list, so changes made here appear
     * after notifyDataSetChanged, and ListView positions index straight into it.
     */
    List<Album> albums = new ArrayList<>();

    /**
     * Next page to request, starting at 1; refresh resets it to 1 and each reply with result 0
     * advances it by one.
     */
    int page = 1;
    /**
     * Rows asked for per request; a reply with fewer rows than this is treated as the last page.
     */
    int page_size = 20;

    /**
     * Empty until a MessageEvent arrives, and while it is empty requestGetByAsyn only stops the
     * indicators.
     */
    String searchKey = "";

    public static YueduiFragment newInstance() {
        return new YueduiFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yuedui, container, false);
        listView = view.findViewById(R.id.lv_singsong);
        julebuAdapter = new AlbumAdapter(getContext(), albums);
        listView.setAdapter(julebuAdapter);
        emptyView = view.findViewById(R.id.emptyView);
        swipeToLoadView= view.findViewById(R.id.swipeToLoadView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), AlbumActivity.class);
                // The position indexes albums directly because the adapter was built on that same
                // list.
                intent.putExtra("ID", albums.get(position).getID());
                getContext().startActivity(intent);
            }
        });

        swipeToLoadView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // a refresh starts again from the first page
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

        return view;
    }

    /**
     * Puts the swipe view into the same refreshing state that onMessageEvent uses to start a
     * reload.
     */
    public void setRefreshing() {
        swipeToLoadView.setRefreshing(true);
    }


    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        // A new key replaces the old one; the reload relies on the swipe view calling the refresh
        // listener, which restarts from page 1 so the old key's results are cleared.
        searchKey = messageEvent.getMessage();
        swipeToLoadView.setRefreshing(true);
    }



    public void requestGetByAsyn() {
        // With no key both indicators are cleared so no spinner stays up, and albums and page are
        // left as they were.
        if (TextUtils.isEmpty(searchKey))
        {
            swipeToLoadView.setRefreshing(false);
            swipeToLoadView.setLoadingMore(false);
        }
        else {
            String url = "https://www.musicsite.example/api/app/julebu";
            // Worked example: refresh sends page=1, success moves page to 2, the first load-more
            // sends page=2 and the second sends page=3, each with q and page_size=20.
            GetBuilder getBuilder = OkHttpUtils.get()
                    .url(url)
                    .addParams("page", String.valueOf(page))
                    .addParams("q", searchKey)
                    .addParams("page_size", String.valueOf(page_size));
            getBuilder.addHeader("token", Config.Token);
            getBuilder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // A network failure only stops the indicators; page is unchanged, so the next
                    // load-more asks for the same page again.
                    swipeToLoadView.setRefreshing(false);
                    swipeToLoadView.setLoadingMore(false);
                }

                @Override
                public void onResponse(String response, int i) {
                    handleResponse(response);
                }
            });
        }
    }

    public void handleResponse(String response) {
        // Indicators are stopped first so they end even if the parsing below throws.
        swipeToLoadView.setRefreshing(false);
        swipeToLoadView.setLoadingMore(false);
        try {
            JSONObject json = new JSONObject(response);
            int result = json.getInt("result");
            if (result == 0) {
                // Only the first page replaces the list; later pages append to it.
                if (page == 1) {
                    albums.clear();
                }
                // data is read as a string and parsed again, which accepts either a nested object
                // or a string holding JSON.
                JSONObject data = new JSONObject(json.getString("data"));
                JSONArray array = data.getJSONArray("list");

                for (int i = 0; i < array.length(); i++) {
                    Album album = new Album();
                    JSONObject jsonObject = array.getJSONObject(i);
                    album.setID(jsonObject.optString("ID"));
                    album.setUserid(jsonObject.optString("userid"));
                    album.setTitle(jsonObject.optString("title"));
                    album.setTag(jsonObject.optString("tag"));
                    album.setJieshao(jsonObject.optString("jieshao"));
                    album.setPic(jsonObject.optString("pic"));
                    album.setSavetime(jsonObject.optString("savetime"));
                    album.setMusic_numbers(jsonObject.optInt("music_numbers"));
                    // A missing user yields an empty string and the JSONObject constructor throws,
                    // so the catch below runs with the rows added so far left in albums, the
                    // adapter not notified and page not advanced.
                    JSONObject user = new JSONObject(jsonObject.optString("user"));
                    album.setNickname(user.optString("nickname"));
                    album.setHeadurl(user.optString("headurl"));
                    albums.add(album);
                }

                // Example: 13 rows with page_size 20 turn load-more off, while exactly 20 keep it
                // on, so a last page of exactly 20 is followed by one more request that returns
                // fewer.
                if (array.length() < page_size) {
                    swipeToLoadView.setLoadMoreEnabled(false);
                } else {
                    swipeToLoadView.setLoadMoreEnabled(true);
                }
                page = page + 1;
                julebuAdapter.notifyDataSetChanged();
                // Checked after the append, so the empty view shows only when the whole list, not
                // just this page, is empty.
                emptyView.setVisibility(albums.isEmpty()?View.VISIBLE:View.GONE);
            } else {
                // A non-zero result shows the server's message and leaves the list and page
                // unchanged.
                ToastUtils.show(json.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
