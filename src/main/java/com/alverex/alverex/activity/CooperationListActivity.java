/*
 * Shows a paged list of cooperation entries loaded from the server, with pull-to-refresh and
 * load-more. Both the refresh and load-more listeners call requestGetByAsyn, which builds a query
 * from the shared page and page_size fields and enqueues an OkHttp GET. The response text is
 * passed to handler on the main thread, which parses it, fills CooperationsList (clearing it first
 * when page is 1), advances page, and updates the adapter, the load-more switch and the empty
 * view. onCreate and onActivityResult start a load only by setting the view's refreshing state, so
 * they rely on the refresh listener being invoked from that.
 */
package com.alverex.alverex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.alverex.alverex.R;
import com.alverex.alverex.adapter.CooperationAdapter;
import com.alverex.alverex.http.HelperApi;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.Cooperation;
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

public class CooperationListActivity extends BaseActivity {

    @BindView(R.id.lv_cooperation)
    ListView lv_cooperation;

    @BindView(R.id.swipeToLoadView)
    ArtLiveSwipeToLoadView swipeToLoadView;

    @BindView(R.id.emptyView)
    View emptyView;


    /**
     * The adapter is built from this list and notified after each change, and handler clears and
     * appends to it in place rather than replacing it, so this instance must stay the one the
     * adapter was given.
     */
    List<Cooperation> CooperationsList = new ArrayList<Cooperation>();
    CooperationAdapter cooperationAdapter;

    /**
     * One-based number of the next page to request: reset to 1 for a refresh, incremented after
     * each successful parse.
     */
    int page = 1;
    /**
     * Also the full-page threshold: a response with fewer items than this ends load-more.
     */
    int page_size = 25;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation_list);
        ButterKnife.bind(this);

        cooperationAdapter = new CooperationAdapter(CooperationsList);

        lv_cooperation.setAdapter(cooperationAdapter);

        lv_cooperation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes CooperationsList directly, so the list and the
                // adapter rows must stay in step.
                CooperationDetailActivity.start(CooperationListActivity.this,CooperationsList.get(position).getMusicid(),true);
            }
        });

        swipeToLoadView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 is what makes handler clear the old rows before adding the
                // new ones.
                page = 1;
                requestGetByAsyn();
            }
        });
        swipeToLoadView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more requests whatever page the previous response advanced to, e.g. page 2
                // after the first 25 rows.
                requestGetByAsyn();
            }
        });
        // Starts the first load through the refresh listener.
        swipeToLoadView.setRefreshing(true);
    }

    /**
     * Only btn_back is handled, by closing the screen; other ids are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Created during construction on the main thread, so this handler runs there and may touch
     * views and the adapter.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Both indicators are stopped before parsing, so they end even when the body fails to
            // parse.
            swipeToLoadView.setRefreshing(false);
            swipeToLoadView.setLoadingMore(false);
            try {
                //解析
                JSONObject result = new JSONObject(msg.obj.toString());
                // Any result other than 0 leaves the list, page and load-more state unchanged
                // without telling the user.
                if (result.getInt("result") == 0) {
                    if (page == 1) CooperationsList.clear();
                    // data is read as text and parsed a second time to reach the list array.
                    JSONArray CooperationjsonArray = new JSONObject(result.getString("data")).getJSONArray("list");
                    if (CooperationjsonArray.length() > 0) {
                        for (int i = 0; i < CooperationjsonArray.length(); i++) {
                            Cooperation cooperation = new Cooperation();
                            JSONObject jsonObject = CooperationjsonArray.getJSONObject(i);

                            // optString yields an empty string for a missing key, so an incomplete
                            // item is still added instead of aborting the loop.
                            cooperation.setMusicid(jsonObject.optString("musicid"));
                            cooperation.setNickname(jsonObject.optString("nickname"));
                            cooperation.setUserid(jsonObject.optString("userid"));
                            cooperation.setUsername(jsonObject.optString("username"));
                            cooperation.setSavetime(jsonObject.optString("savetime"));
                            cooperation.setTitle(jsonObject.optString("title"));
                            CooperationsList.add(cooperation);
                        }
                    }

                    // page advances even when the array is empty.
                    page++;

                    // Example: 25 items keeps load-more on; 10 items marks the last page and turns
                    // it off.
                    if (CooperationjsonArray.length() < page_size) {
                        swipeToLoadView.setLoadMoreEnabled(false);
                    } else {
                        swipeToLoadView.setLoadMoreEnabled(true);
                    }

                    if(CooperationsList.isEmpty()){
                        emptyView.setVisibility(View.VISIBLE);
                    }else {
                        emptyView.setVisibility(View.GONE);
                    }

                    cooperationAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Parse errors are only printed; the indicators were already reset above.
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds the query from a HashMap, whose iteration order is unspecified, so page and page_size
     * may appear in either order; each value is URL-encoded.
     */
    private void requestGetByAsyn() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", "" + page);
        paramsMap.put("page_size", "" + page_size);

        StringBuilder tempParams = new StringBuilder();
        int pos = 0;
        try {
            for (String key : paramsMap.keySet()) {
                // An ampersand goes before every pair but the first, giving e.g.
                // page=2&page_size=25.
                if (pos > 0) {
                    tempParams.append("&");
                }
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key), "utf-8")));
                pos++;
            }

            Request request = new Request.Builder()
                    .url("https://www.appserver.example/api/profile/invite?" + tempParams)
                    .addHeader("token", Config.Token)
                    .build();
            Call call = HelperApi.getApi().newCall(request);
            // OkHttp runs these callbacks on a background thread, so view changes are posted and
            // the response text is handed to handler.
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtils.show("网络异常，请稍后重试");
                    // Posting moves the indicator reset onto the main thread.
                    swipeToLoadView.post(() -> {
                        swipeToLoadView.setRefreshing(false);
                        swipeToLoadView.setLoadingMore(false);
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(response.isSuccessful()){
                        Message msg = Message.obtain();
                        // The body is read here off the main thread; only the resulting string
                        // travels in the message.
                        msg.obj = response.body().string();
                        handler.sendMessage(msg);
                    }else {
                        // A non-2xx status stops the indicators but gives no message and leaves
                        // page unchanged.
                        swipeToLoadView.post(() -> {
                            swipeToLoadView.setRefreshing(false);
                            swipeToLoadView.setLoadingMore(false);
                        });
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 100; the null check covers a view that is no longer bound.
        if (requestCode == 100 && resultCode==100) {
            if (swipeToLoadView != null) {
                page = 1;
                swipeToLoadView.setRefreshing(true);
            }
        }
    }
}
