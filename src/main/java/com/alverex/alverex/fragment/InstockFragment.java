/*
 * Shows the current user's works that are on sale in a pull-to-refresh list, and opens a work's
 * cooperation detail screen when a row is tapped. onCreateView builds the list and starts
 * requestGetByAsyn, which sends an OkHttp GET with type=on_sale and the token header. The OkHttp
 * callback hands the raw body text to handler as a Message. handler parses that text, replaces the
 * shared works list, and updates worksAdapter and the empty view. Pull-to-refresh re-runs the same
 * request and load-more is switched off, so each successful reply rebuilds the whole list.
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

/**
 * 上架作品
 * 
 */

public class InstockFragment extends BaseFragment {
    ArtLiveSwipeToLoadView swipeToLoadView;
    private ListView listView;
    WorksAdapter worksAdapter;
    /**
     * Backing list shared by worksAdapter and the row click listener; handler is the only code
     * that clears or fills it.
     */
    List<works> works = new ArrayList<>();
    private View emptyView;

    public static InstockFragment newInstance() {

        return new InstockFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View header = inflater.inflate(R.layout.fragment_instork, container, false);
        listView = header.findViewById(R.id.lv_instork);
        requestGetByAsyn();
        worksAdapter = new WorksAdapter(works, true);
        listView.setAdapter(worksAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes works directly, which matches because no header rows are
                // added to this list view.
                CooperationDetailActivity.start(getActivity(),works.get(i).getID(),false);
            }
        });
        emptyView = header.findViewById(R.id.emptyView);
        swipeToLoadView = header.findViewById(R.id.swipeToLoadView);
        swipeToLoadView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestGetByAsyn();
            }
        });
        // Only pull-to-refresh is offered; the request carries no page parameter, so there is
        // nothing further to load.
        swipeToLoadView.setLoadMoreEnabled(false);
        // Shows the spinner for the load already started above; both the callback and handler turn
        // it off again.
        swipeToLoadView.setRefreshing(true);
        return header;
    }

    /**
     * Receives the response body text as msg.obj from onResponse; both refresh indicators are
     * stopped first, whatever the reply holds.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            swipeToLoadView.setRefreshing(false);
            swipeToLoadView.setLoadingMore(false);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(msg.obj.toString());
                int code = jsonObject.getInt("result");
                // A result of 0 means success; any other value shows the server's message text in
                // a long toast and leaves the current list untouched.
                if (code == 0) {
                    works.clear();
                    // The data field is read as a string and parsed again as an object that holds
                    // the list array.
                    jsonObject = new JSONObject(jsonObject.getString("data"));
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        works work = new works();
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // optString yields an empty string for a missing field, so one incomplete
                        // item does not abort the parse of the rest.
                        work.setID(jsonObject1.optString("ID"));
                        work.setTitle(jsonObject1.optString("title"));
                        work.setUrlfile(jsonObject1.optString("urlfile"));
                        work.setGeciurl(jsonObject1.optString("geciurl"));
                        work.setStatus(jsonObject1.optString("status"));
                        work.setGeci(jsonObject1.optString("geci"));
                        work.setPrice(jsonObject1.optString("price"));
                        work.setYueduiid(jsonObject1.optString("yueduiid"));
                        work.setYueduiname(jsonObject1.optString("yueduiname"));
                        work.setTotalsale(jsonObject1.optString("totalsale"));
                        work.setCreate_at(jsonObject1.optString("create_at"));
                        work.setStatus_text(jsonObject1.optString("status_text"));
                        work.setDownload_count(jsonObject1.optString("download_count"));
                        work.setIncome(jsonObject1.optString("income"));
                        // The nested yuedui object is optional; pic is set only when it is
                        // present.
                        JSONObject jsonObject2 = jsonObject1.optJSONObject("yuedui");
                        if(jsonObject2!=null) {
                            work.setPic(jsonObject2.optString("pic"));
                        }
                        works.add(work);
                    }
                    // The empty view appears only after a successful reply with zero items.
                    if(works.isEmpty()){
                        emptyView.setVisibility(View.VISIBLE);
                    }else {
                        emptyView.setVisibility(View.GONE);
                    }
                    worksAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), jsonObject.optString("message"), Toast.LENGTH_LONG).show();
                }
            }catch (Exception e){
                // Malformed JSON is printed and dropped with no toast, so the user sees only the
                // stopped spinner.
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns the enqueued Call, or null if building the request threw before it was enqueued.
     */
    private <T> Call requestGetByAsyn() {
        StringBuilder tempParams = new StringBuilder();
        int pos = 0;
        Call call=null;

        try {
            HashMap<String,String> paramsMap=new HashMap<>();
            // With a single entry the loop produces exactly type=on_sale; values are URL-encoded
            // as UTF-8, keys are not.
            paramsMap.put("type","on_sale");
            for (String key : paramsMap.keySet()) {
                if (pos > 0) {
                    tempParams.append("&");
                }
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key), "utf-8")));
                pos++;
            }
            String requestUrl = "https://www.musicapp.example/api/profile/work" + "?" + tempParams.toString();
            // addHeaders already adds a token, and header() then replaces every token header with
            // this one value, so the request carries a single token.
            Request request = addHeaders().header("token",Config.Token).url(requestUrl).build();
            call = HelperApi.getApi().newCall(request);
           call.enqueue(new Callback() {
                // Runs on an OkHttp worker thread, so the indicator changes are posted to handler
                // instead of being made here.
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtils.show("网络异常，请稍后重试");
                    handler.post(() -> {
                        swipeToLoadView.setRefreshing(false);
                        swipeToLoadView.setLoadingMore(false);
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Stopping the spinners is posted for every response; only a 2xx status passes
                    // the body on for parsing, so other statuses just end the refresh.
                    handler.post(() -> {
                        swipeToLoadView.setRefreshing(false);
                        swipeToLoadView.setLoadingMore(false);
                    });
                    if (response.isSuccessful()) {
                        Message msg = Message.obtain();
                        // The body is read to a string here on the worker thread, and handler
                        // parses it later on its own thread.
                        msg.obj = response.body().string();
                        handler.sendMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return call;
    }

    /**
     * Starts a builder that already has the token header; the caller adds the URL and builds it.
     */
    private Request.Builder addHeaders() {
        Request.Builder builder = new Request.Builder();
        builder.addHeader("token", Config.Token);
        return builder;
    }

}
