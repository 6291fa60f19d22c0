/*
 * Searches users on the server by a keyword received as a bus message and lists them with
 * pull-to-refresh and load-more paging, following the same request and parse cycle as the musician
 * search. onMessageEvent sets searchKey and puts the swipe view into refreshing; the refresh
 * listener resets page to 1 and both listeners call requestGetByAsyn, whose reply goes to
 * handleResponse. handleResponse builds Yonghu objects from the reply, clears the list only for
 * the first page, advances page and toggles load-more. The adapter reports follow changes back
 * through onSetChange, which either opens LoginActivity or stores the new follow state on the
 * matching user and redraws.
 */
package com.alverex.alverex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.squareup.otto.Subscribe;
import com.alverex.alverex.R;
import com.alverex.alverex.activity.LoginActivity;
import com.alverex.alverex.adapter.OnSetChangeListener;
import com.alverex.alverex.adapter.YonghuAdapter;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.MessageEvent;
import com.alverex.alverex.model.Yonghu;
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
 * 用户Fragment
 */
public class YonghuFragment extends BaseFragment implements OnSetChangeListener {
    private ListView listView;
    YonghuAdapter yonghuAdapter;
    View emptyView;
    ArtLiveSwipeToLoadView swipeToLoadView;
    /**
     * Next page to request, starting at 1; reset by refresh and advanced after each successful
     * reply.
     */
    int page = 1;
    /**
     * Both the requested page size and the threshold that decides whether load-more stays enabled.
     */
    int page_size = 20;
    List<Yonghu> yonghus = new ArrayList<>();
    /**
     * While empty, requestGetByAsyn makes no request.
     */
    String searchKey = "";

    public YonghuFragment() {
    }

    /**
     * Sets no arguments; the list is filled only by search requests.
     */
    public static YonghuFragment newInstance() {
        YonghuFragment fragment = new YonghuFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yonghu, container, false);
        Log.e("onPageSelected", "YonghuFragment");

        listView = view.findViewById(R.id.lv_singsong);
        yonghuAdapter = new YonghuAdapter(yonghus, getContext());
        // Registers this fragment as the adapter's follow-change callback, which lands in
        // onSetChange.
        yonghuAdapter.OnSetChangeListener(this);
        listView.setAdapter(yonghuAdapter);
        // Row taps are accepted but do nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        emptyView = view.findViewById(R.id.emptyView);

        swipeToLoadView = view.findViewById(R.id.swipeToLoadView);
        swipeToLoadView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page goes back to 1 so the reply replaces the current users instead of being
                // appended.
                page = 1;
                requestGetByAsyn();
            }
        });
        swipeToLoadView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the page number left by the last successful reply, without resetting
                // it.
                requestGetByAsyn();
            }
        });
        return view;
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Stores the search text and switches the view into refreshing; requestGetByAsyn is what
        // sends the request.
        searchKey = event.getMessage();
        swipeToLoadView.setRefreshing(true);

    }

    /**
     * Starts a refresh with whatever searchKey is already set.
     */
    public void setRefreshing() {
        swipeToLoadView.setRefreshing(true);
    }

    /**
     * get 异步请求
     */
    public void requestGetByAsyn() {
        // No keyword: both indicators are stopped and nothing is requested, so the list keeps its
        // current contents.
        if (TextUtils.isEmpty(searchKey)) {
            swipeToLoadView.setRefreshing(false);
            swipeToLoadView.setLoadingMore(false);
        } else {
            // Query parameters are page, q and page_size; the token from Config.Token goes in a
            // header.
            GetBuilder getBuilder = OkHttpUtils
                    .get()
                    .url("https://www.musicsite.example/api/app/user")
                    .addParams("page", String.valueOf(page))
                    .addParams("q", searchKey)
                    .addParams("page_size", String.valueOf(page_size));
            getBuilder.addHeader("token", Config.Token);
            getBuilder.build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network error only stops the indicators, so a retry asks for the
                            // same page again.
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
        // Stopped before parsing so the indicators end even if the reply cannot be parsed.
        swipeToLoadView.setRefreshing(false);
        swipeToLoadView.setLoadingMore(false);

        try {
            JSONObject jobj = new JSONObject(response);
            if (jobj.getInt("result") == 0) {
                // Only a first-page reply clears the list; later pages are appended to it.
                if (page == 1)
                    yonghus.clear();

                // data is parsed from its string form, so both an object and a JSON-encoded string
                // are accepted; each listed key must be present or parsing throws.
                JSONArray jsonArray = new JSONObject(jobj.getString("data")).getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    Yonghu yonghu = new Yonghu();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    yonghu.setID(jsonObject.getString("ID"));
                    yonghu.setNickname(jsonObject.getString("nickname"));
                    yonghu.setUsername(jsonObject.getString("username"));
                    yonghu.setHeadurl(jsonObject.getString("headurl"));
                    yonghu.setSex(jsonObject.getString("sex"));
                    yonghu.setWoguanzhu(jsonObject.getString("woguanzhu"));
                    yonghu.setGuanzhuwo(jsonObject.getString("guanzhuwo"));
                    // is_follow is kept as a string, the same form onSetChange writes back.
                    yonghu.setIs_follow(jsonObject.getString("is_follow"));
                    yonghus.add(yonghu);
                }
                // A reply with fewer than page_size users, such as 5 of 20, is taken as the last
                // page and load-more is disabled.
                if (jsonArray.length() < page_size) {
                    swipeToLoadView.setLoadMoreEnabled(false);
                } else {
                    swipeToLoadView.setLoadMoreEnabled(true);
                }
                // Page advances only on success, so a failed or unparsable reply is retried with
                // the same number.
                page = page + 1;
                yonghuAdapter.notifyDataSetChanged();
                // Visibility depends on the whole list, so an empty later page keeps the earlier
                // users shown.
                emptyView.setVisibility(yonghus.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                // Shows the server's message, or an empty string if the reply has none, and leaves
                // the list alone.
                ToastUtils.show(jobj.optString("message"));
            }
        } catch (Exception e) {
            // A JSONException from a missing or mistyped key stops handling here; page is not
            // advanced and the adapter is not redrawn.
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSetChange(int position, int isfollow) {
        // A value of -1 opens LoginActivity and leaves the user list unchanged.
        if(isfollow==-1){
            startActivity(new Intent(getContext(), LoginActivity.class));
        }else{
            // Any other value is stored as its decimal text, so 1 becomes "1", on the user at the
            // reported position before the list is redrawn.
            yonghus.get(position).setIs_follow(isfollow+"");
            yonghuAdapter.notifyDataSetChanged();
        }
    }
}
