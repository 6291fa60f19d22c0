/*
 * Shows a paged list of albums fetched from a remote JSON endpoint, with three tabs that open a
 * popup to narrow the query. A pull-to-refresh or load-more gesture on the swipe layout calls
 * requestGetByAsyn, and handleResponse parses the reply into the albums list that backs the
 * adapter. page holds the next page to ask for and goes back to 1 whenever the list should start
 * over. Filter choices live in mParamsBean, which the popup receives and every request reads;
 * picking a filter resets the page and starts a refresh. ButterKnife.bind must run before init,
 * because init uses the bound views.
 */
package com.alverex.alverex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.alverex.alverex.R;
import com.alverex.alverex.adapter.AlbumAdapter;
import com.alverex.alverex.model.Album;
import com.alverex.alverex.model.AlbumFilterBean;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.widgets.AlbumFilterPopupWindow;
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
 * Serves as the click listener for the three filter tabs and as the item listener for the album
 * rows.
 */
public class AlbumListActivity extends BasePlayBarActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.lv_album)
    ListView lv_album;
    @BindView(R.id.cb_role_lay)
    View mCbRoleLay;
    @BindView(R.id.cb_area_lay)
    View mCbAreaLay;
    @BindView(R.id.cb_filter_lay)
    View mCbFilterLay;
    @BindView(R.id.cb_role)
    TextView mCbRole;
    @BindView(R.id.cb_area)
    TextView mCbArea;
    @BindView(R.id.cb_filter)
    TextView mCbFilter;
    @BindView(R.id.cb_role_line)
    TextView cbRoleLine;
    @BindView(R.id.cb_area_line)
    TextView cbAreaLine;
    @BindView(R.id.cb_filter_line)
    TextView cbFilterLine;
    @BindView(R.id.swipeToLoadView)
    ArtLiveSwipeToLoadView swipeToLoadView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.btn_back)
    ImageView btnBack;

    AlbumAdapter albumAdapter;
    /**
     * AlbumAdapter holds this same list, so handleResponse changes it in place and then calls
     * notifyDataSetChanged instead of handing over a new list.
     */
    List<Album> albums = new ArrayList<>();
    /**
     * Next page to request, counting from 1; it moves forward only after a response with at least
     * one album, and refresh and every filter choice set it back to 1.
     */
    int page = 1;
    /**
     * Also the cutoff that ends pagination: a page shorter than this turns load-more off.
     */
    int page_size = 20;

    /**
     * Created on the first tab click and set back to null by a click that closes it, so the next
     * click builds a new popup.
     */
    private AlbumFilterPopupWindow mPopupWindow;

    /**
     * Holds the chosen filter ids and names; an empty id leaves that query parameter out.
     */
    private AlbumFilterBean mParamsBean = new AlbumFilterBean();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list);
        // Must come before init, which uses the bound views.
        ButterKnife.bind(this);
        init();
    }

    public void init() {

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCbRoleLay.setOnClickListener(this);
        mCbAreaLay.setOnClickListener(this);
        mCbFilterLay.setOnClickListener(this);
        lv_album.setOnItemClickListener(this);
        albumAdapter = new AlbumAdapter(this, albums);
        lv_album.setAdapter(albumAdapter);

        swipeToLoadView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With page at 1, the next successful response clears the list before adding to
                // it.
                page = 1;
                requestGetByAsyn();
            }
        });

        swipeToLoadView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // page is left as it is because it already points past the last loaded page.
                requestGetByAsyn();
            }
        });

        // Starting in the refreshing state sends the first request, since nothing else in init
        // sends one.
        swipeToLoadView.setRefreshing(true);//自动刷新
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes albums directly; the adapter is built over the same list.
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("ID", albums.get(position).getID());
        startActivity(intent);
    }

    /**
     * 获取专辑列表数据
     */
    private void requestGetByAsyn() {
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url("https://www.music.example/api/app/julebu")
                .addParams("page", String.valueOf(page))
                .addParams("page_size", String.valueOf(page_size));

        getBuilder.addHeader("token", Config.Token);


        // Each filter is sent only when its id is non-empty, so with nothing chosen the request
        // carries just page and page_size.
        if (!TextUtils.isEmpty(mParamsBean.mFGId)) {
            getBuilder.addParams("fengge", mParamsBean.mFGId);
        }
        if (!TextUtils.isEmpty(mParamsBean.mGCId)) {
            getBuilder.addParams("goucheng", mParamsBean.mGCId);
        }
        if (!TextUtils.isEmpty(mParamsBean.mAreaId)) {
            getBuilder.addParams("diqu", mParamsBean.mAreaId);
        }

        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both indicators stop while page and albums stay unchanged, so the next gesture
                // asks for the same page again.
                swipeToLoadView.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeToLoadView.setRefreshing(false);
                        swipeToLoadView.setLoadingMore(false);
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response);
            }
        });
    }

    private void handleResponse(String response) {
        try {
            Log.e("result", response);

            // Posted before parsing so the indicators stop even when the JSON is malformed and the
            // catch below is taken.
            swipeToLoadView.post(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadView.setRefreshing(false);
                    swipeToLoadView.setLoadingMore(false);
                }
            });

            JSONObject result = new JSONObject(response);

            // A result of 0 means success; any other value shows the server's message and leaves
            // the list as it is.
            if (result.getInt("result") == 0) {

                // On a first-page load the old rows are dropped, so a refresh or a new filter
                // replaces the list instead of adding to it.
                if (page == 1) {
                    albums.clear();
                }
                // data is read with getString and parsed again as its own object; user below is
                // handled the same way.
                JSONObject jsonData = new JSONObject(result.getString("data"));
                JSONArray jsonArray = jsonData.getJSONArray("list");
                if (jsonArray.length() > 0) {
                    for (int i = 0, len = jsonArray.length(); i < len; i++) {
                        Album album = new Album();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Every field is required: a missing one throws and ends the loop. Items
                        // of this page added before it stay in the list, page does not move
                        // forward and the adapter is not notified.
                        album.setID(jsonObject.getString("ID"));
                        album.setUserid(jsonObject.getString("userid"));
                        album.setTitle(jsonObject.getString("title"));
                        album.setTag(jsonObject.getString("tag"));
                        album.setJieshao(jsonObject.getString("jieshao"));
                        album.setPic(jsonObject.getString("pic"));
                        album.setSavetime(jsonObject.getString("savetime"));
                        album.setMusic_numbers(jsonObject.getInt("music_numbers"));

                        JSONObject jsonUser = new JSONObject(jsonObject.getString("user"));
                        album.setNickname(jsonUser.getString("nickname"));
                        album.setHeadurl(jsonUser.getString("headurl"));

                        albums.add(album);
                    }
                    // Moves forward once per non-empty page; for example, a full page of 20 moves
                    // page from 1 to 2.
                    page++;
                }

                // With page_size 20, a reply of 20 items keeps load-more on, while 7 or 0 items
                // turn it off, because a short page means nothing more is left.
                if (jsonArray.length() < page_size) {
                    swipeToLoadView.setLoadMoreEnabled(false);
                } else {
                    swipeToLoadView.setLoadMoreEnabled(true);
                }
                // Shown only when the list is still empty after the merge, such as a filter with
                // no matches.
                emptyView.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
                albumAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, result.optString("message"), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Each tab click either closes an open popup or opens the matching section. The dismiss
        // listener is set again on every click so it also covers a newly created popup.
        if (mPopupWindow == null) {
            mPopupWindow = new AlbumFilterPopupWindow(this);
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCbRole.setSelected(false);
                mCbArea.setSelected(false);
                mCbFilter.setSelected(false);
                mCbRoleLay.setSelected(false);
                mCbAreaLay.setSelected(false);
                mCbFilterLay.setSelected(false);
                // Each underline stays visible only while its filter has a chosen name: cbRoleLine
                // follows mFGName, cbAreaLine follows mGCName and cbFilterLine follows mAreaName.
                cbRoleLine.setVisibility(TextUtils.isEmpty(mParamsBean.mFGName) ? View.INVISIBLE : View.VISIBLE);
                cbAreaLine.setVisibility(TextUtils.isEmpty(mParamsBean.mGCName) ? View.INVISIBLE : View.VISIBLE);
                cbFilterLine.setVisibility(TextUtils.isEmpty(mParamsBean.mAreaName) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        // mPopupWindow is never null here after the creation above, so only isShowing decides; a
        // click while the popup is open just closes it and does not switch sections.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        } else {
            switch (v.getId()) {
                case R.id.cb_role_lay:
                    mCbRoleLay.setSelected(true);
                    // The active tab's underline is hidden while its popup is open; the other two
                    // show whether a value is chosen.
                    cbRoleLine.setVisibility(View.INVISIBLE);
                    cbAreaLine.setVisibility(TextUtils.isEmpty(mParamsBean.mGCName) ? View.INVISIBLE : View.VISIBLE);
                    cbFilterLine.setVisibility(TextUtils.isEmpty(mParamsBean.mAreaName) ? View.INVISIBLE : View.VISIBLE);

                    mCbAreaLay.setSelected(false);
                    mCbFilterLay.setSelected(false);
                    // Runs when a choice is made: it puts the chosen name under the tab, resets
                    // page and dismisses, which triggers the dismiss listener above. It then
                    // starts a refresh, so the request reads mParamsBean again.
                    mPopupWindow.showFGView(mCbRole, mParamsBean, bean -> {
                        mCbRole.setSelected(false);
                        cbRoleLine.setText(bean.mFGName);
                        cbRoleLine.setVisibility(View.VISIBLE);
                        page = 1;
                        mPopupWindow.dismiss();
                        refreshing();
                    });
                    break;
                case R.id.cb_area_lay:
                    mCbAreaLay.setSelected(true);
                    cbAreaLine.setVisibility(View.INVISIBLE);
                    cbRoleLine.setVisibility(TextUtils.isEmpty(mParamsBean.mFGName) ? View.INVISIBLE : View.VISIBLE);
                    cbFilterLine.setVisibility(TextUtils.isEmpty(mParamsBean.mAreaName) ? View.INVISIBLE : View.VISIBLE);

                    mCbRoleLay.setSelected(false);
                    mCbFilterLay.setSelected(false);
                    // The area tab follows the same steps, opening the GC section and showing
                    // mGCName.
                    mPopupWindow.showGCView(mCbArea, mParamsBean, bean -> {
                        mCbArea.setSelected(false);
                        cbAreaLine.setVisibility(View.VISIBLE);
                        cbAreaLine.setText(bean.mGCName);
                        page = 1;
                        mPopupWindow.dismiss();
                        refreshing();
                    });
                    break;
                case R.id.cb_filter_lay:
                    mCbFilterLay.setSelected(true);
                    mCbRoleLay.setSelected(false);
                    mCbAreaLay.setSelected(false);
                    cbFilterLine.setVisibility(View.INVISIBLE);
                    cbAreaLine.setVisibility(TextUtils.isEmpty(mParamsBean.mGCName) ? View.INVISIBLE : View.VISIBLE);
                    cbRoleLine.setVisibility(TextUtils.isEmpty(mParamsBean.mFGName) ? View.INVISIBLE : View.VISIBLE);
                    // The filter tab opens the area section and shows mAreaName.
                    mPopupWindow.showAreaView(mCbFilter, mParamsBean, bean -> {
                        mCbFilter.setSelected(false);
                        cbFilterLine.setVisibility(View.VISIBLE);
                        cbFilterLine.setText(bean.mAreaName);
                        page = 1;
                        mPopupWindow.dismiss();
                        refreshing();
                    });
                    break;
            }
        }
    }

    /**
     * Reports whether the popup is open and, if it is, clears the selection on the tab texts; it
     * does not dismiss the popup.
     */
    public boolean isFilterViewShowing() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mCbRole.setSelected(false);
            mCbArea.setSelected(false);
            mCbFilter.setSelected(false);
            return true;
        }
        return false;
    }

    private void refreshing() {
        // Posting setRefreshing(true) restarts loading through the refresh listener set in init,
        // which sets page to 1 again and sends the request.
        swipeToLoadView.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadView.setRefreshing(true);
            }
        });
    }
}
