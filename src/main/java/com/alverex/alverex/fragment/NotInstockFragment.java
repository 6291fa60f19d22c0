/*
 * Shows a list of works fetched from the server, with pull-to-refresh and no load-more.
 * onCreateView wires the list to an adapter built on the works list, and the refresh listener
 * sends an asynchronous GET with a fixed type parameter and the Config token header. The OkHttp
 * callback runs off the main thread. It posts the spinner reset to the view and hands the body
 * string to the handler. The handler parses the JSON on its own thread, refills the list in place,
 * toggles the empty view and notifies the adapter. Tapping a row opens the detail activity for
 * that work's ID.
 */
package com.alverex.alverex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.alverex.alverex.R;
import com.alverex.alverex.activity.CooperationDetailActivity;
import com.alverex.alverex.adapter.WorksAdapter;
import com.alverex.alverex.http.HelperApi;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.works;
import com.alverex.alverex.utils.ToastUtils;
import com.alverex.alverex.widgets.ptr.ArtLiveSwipeToLoadView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

//不在库乐谱
public class NotInstockFragment extends BaseFragment {
    ArtLiveSwipeToLoadView swipeToLoadView;
    private ListView listView;
    WorksAdapter worksAdapter;
    private View emptyView;//用于显示文字

    public NotInstockFragment() {
    }

    public static NotInstockFragment newInstance() {
        NotInstockFragment f = new NotInstockFragment();
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notinstork, container, false);
        listView = view.findViewById(R.id.lv_notinstork);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same works list the adapter shows, so row 3 opens
                // works.get(3).
                CooperationDetailActivity.start(getActivity(), works.get(position).getID(), false);
            }
        });
        // The handler clears and refills this same list object and then calls
        // notifyDataSetChanged, rather than giving the adapter a new list.
        worksAdapter = new WorksAdapter(works, false);
        listView.setAdapter(worksAdapter);
        emptyView = view.findViewById(R.id.emptyView);
        swipeToLoadView = view.findViewById(R.id.swipeToLoadView);
        swipeToLoadView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestGetByAsyn();
            }
        });
        // With load-more off, the refresh listener is the only shown route to requestGetByAsyn.
        swipeToLoadView.setLoadMoreEnabled(false);
        // Starts the view in its refreshing state; in the shown code, data is requested only
        // through the refresh listener above.
        swipeToLoadView.setRefreshing(true);

        return view;
    }


    int page = 1;
    int page_size = 25;
    /**
     * A field initializer, so it runs at construction, before onCreateView uses it for the adapter
     * and click listener.
     */
    List<works> works = new ArrayList<>();
    /**
     * Created without a Looper argument, so it is tied to the thread that constructs the fragment.
     * View updates happen here rather than in the OkHttp callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stops both indicators on every message, including ones whose body then fails to
            // parse.
            swipeToLoadView.setRefreshing(false);
            swipeToLoadView.setLoadingMore(false);
            try {
                JSONObject result = new JSONObject(msg.obj.toString());
                // A result of 0 is treated as success. Any other value leaves the list as it was
                // and shows the server's message.
                if (result.getInt("result") == 0) {
                    // Each refresh replaces the whole list rather than appending a page.
                    works.clear();
                    // getString returns the value's JSON text whether data is a nested object or a
                    // string holding JSON, and both parse here.
                    JSONObject data = new JSONObject(result.getString("data"));
                    JSONArray jsonArray = data.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        works work = new works();
                        JSONObject object = jsonArray.getJSONObject(i);
                        // optString returns an empty string for absent keys, so a missing field
                        // yields "" instead of an exception.
                        work.setID(object.optString("ID"));
                        work.setTitle(object.optString("title"));
                        work.setUrlfile(object.optString("urlfile"));
                        work.setGeciurl(object.optString("geciurl"));
                        work.setStatus(object.optString("status"));
                        work.setGeci(object.optString("geci"));
                        work.setPrice(object.optString("price"));
                        work.setYueduiid(object.optString("yueduiid"));
                        work.setYueduiname(object.optString("yueduiname"));
                        work.setCreate_at(object.optString("create_at"));
                        work.setTotalsale(object.optString("totalsale"));
                        work.setStatus_text(object.optString("status_text"));
                        work.setDownload_count(object.optString("download_count"));
                        work.setIncome(object.optString("income"));
                        // pic is set only when a nested yuedui object is present; otherwise it
                        // keeps the works default.
                        JSONObject yueduijson = object.optJSONObject("yuedui");
                        if (yueduijson != null) {
                            work.setPic(yueduijson.optString("pic"));
                        }
                        works.add(work);
                    }
                    // The empty view is shown only after a successful parse that yields no items.
                    if (works.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    worksAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), result.optString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds the query string from the map, enqueues the call, and returns it, or null if building
     * threw. Results arrive later through the handler.
     */
    private <T> Call requestGetByAsyn() {
        Call call = null;
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "for_sale");
        StringBuilder tempParams = new StringBuilder();
        try {
            // 处理参数
            int pos = 0;
            for (String key : paramsMap.keySet()) {
                // Puts an ampersand before every pair after the first; with the single entry here
                // the query is just type=for_sale.
                if (pos > 0) {
                    tempParams.append("&");
                }
                // Values are URL-encoded as UTF-8; keys are appended as they are.
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key), "utf-8")));
                pos++;
            }
            String requestUrl = "https://www.music-service.example/api/profile/work?" + tempParams.toString();
            // Each request starts from a new builder, so headers from an earlier call never carry
            // over.
            Request request = addHeaders().url(requestUrl).build();
            call = HelperApi.getApi().newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // onFailure runs on an OkHttp thread, so the spinner reset is posted to the
                    // view's UI thread.
                    swipeToLoadView.post(() -> {
                        swipeToLoadView.setRefreshing(false);
                        swipeToLoadView.setLoadingMore(false);
                    });
                    ToastUtils.show("网络异常，请稍后重试");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    swipeToLoadView.post(() -> {
                        swipeToLoadView.setRefreshing(false);
                        swipeToLoadView.setLoadingMore(false);
                    });
                    // Non-2xx responses only reset the spinner; nothing is shown and the list is
                    // not touched.
                    if (response.isSuccessful()) {
                        Message msg = Message.obtain();
                        // string() reads the whole body here on the background thread, and the
                        // body can be read only once.
                        msg.obj = response.body().string();
                        handler.sendMessage(msg);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when encoding or request building throws before enqueue, so no request is
            // sent.
            call = null;
        }
        return call;
    }

    private Request.Builder addHeaders() {
        Request.Builder builder = new Request.Builder()
                .addHeader("token", Config.Token);
        return builder;
    }

}
