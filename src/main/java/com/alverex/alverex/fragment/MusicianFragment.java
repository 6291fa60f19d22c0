/*
 * Lists musicians page by page in a swipe-to-load list and narrows them by role, region and
 * further filters chosen in a popup. requestGetByAsyn sends a GET with page, page_size and every
 * non-empty filter held in mParamsBean. handleResponse parses the reply into the shared musicians
 * list, clears that list when page is 1, and advances page after each non-empty reply. Refresh
 * resets page to 1, load-more keeps it, and each filter choice writes into mParamsBean, resets
 * page and sets the refreshing state. Tapping a row opens MusicianActivity with that musician's
 * ID.
 */
package com.alverex.alverex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.squareup.otto.Subscribe;
import com.alverex.alverex.R;
import com.alverex.alverex.activity.MusicianActivity;
import com.alverex.alverex.adapter.MusicianAdapter;
import com.alverex.alverex.com.alverex.model.MusicianFilterBean;
import com.alverex.alverex.model.MessageEvent;
import com.alverex.alverex.model.Musician;
import com.alverex.alverex.widgets.MusicianFilterPopupWindow;
import com.alverex.alverex.widgets.ptr.ArtLiveSwipeToLoadView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicianFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The three line views under the tabs double as labels: the role and area lines show the
     * chosen value, and each line's visibility marks the state of its filter.
     */
    @BindView(R.id.cb_role_line)
    TextView cbRoleLine;
    @BindView(R.id.cb_area_line)
    TextView cbAreaLine;
    @BindView(R.id.cb_filter_line)
    TextView cbFilterLine;
    @BindView(R.id.cb_role)
    TextView mCbRole;
    @BindView(R.id.cb_role_lay)
    View mCbRoleLay;
    @BindView(R.id.cb_area)
    TextView mCbArea;
    @BindView(R.id.cb_area_lay)
    View mCbAreaLay;

    @BindView(R.id.cb_filter)
    TextView mCbFilter;
    @BindView(R.id.cb_filter_lay)
    View mCbFilterLay;
    @BindView(R.id.lv_musician)
    ListView lv_musician;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.swipeToLoadView)
    ArtLiveSwipeToLoadView swipeToLoadView;
    MusicianAdapter musicianAdapter;
    List<Musician> musicians = new ArrayList<>();
    Unbinder unbinder;
    /**
     * page is the next page to request, starting at 1; page_size is 10 for every request.
     */
    int page = 1, page_size = 10;
    /**
     * Created on the first tab click and set back to null when a click closes it, so the next
     * click builds a new one.
     */
    private MusicianFilterPopupWindow mPopupWindow;
    /**
     * Current filter selection; popup callbacks copy into it and requestGetByAsyn reads from it,
     * so choices outlive the popup.
     */
    private MusicianFilterBean mParamsBean = new MusicianFilterBean();
    Intent intent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_musician, container, false);
        unbinder = ButterKnife.bind(this, parent);
        return parent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCbRoleLay.setOnClickListener(this);
        mCbAreaLay.setOnClickListener(this);
        mCbFilterLay.setOnClickListener(this);
        // handleResponse changes musicians in place and then calls notifyDataSetChanged on this
        // adapter.
        musicianAdapter = new MusicianAdapter(musicians, getContext());
        lv_musician.setAdapter(musicianAdapter);
        lv_musician.setOnItemClickListener(this);
        swipeToLoadView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from the first page, so the reply replaces the list
                // instead of appending to it.
                page = 1;
                requestGetByAsyn();
            }
        });
        swipeToLoadView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more requests the current page, which the previous non-empty reply has
                // already advanced; after page 1 has loaded, page is 2 here.
                requestGetByAsyn();
            }
        });
        // requestGetByAsyn is called only from the refresh and load-more listeners set above.
        swipeToLoadView.setRefreshing(true);

    }

    /**
     * Posted so that the refreshing state is set from the view's message queue after the current
     * popup callback has finished.
     */
    private void refreshing() {
        swipeToLoadView.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadView.setRefreshing(true);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void requestGetByAsyn() {


        // The base query always carries page and page_size; each filter below is added only when
        // its value is non-empty, so a cleared filter drops out of the query instead of being sent
        // blank.
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url("https://www.musicapp.example/api/musicapp/yinyueren")
                .addParams("page", String.valueOf(page))
                .addParams("page_size", String.valueOf(page_size));

        if (!TextUtils.isEmpty(mParamsBean.getRoleId())) {
            getBuilder.addParams("shenfen", mParamsBean.getRoleId());
        }
        if (!TextUtils.isEmpty(mParamsBean.getProvinceId())) {
            getBuilder.addParams("sheng", mParamsBean.getProvinceId());
        }
        if (!TextUtils.isEmpty(mParamsBean.getCityId())) {
            getBuilder.addParams("shi", mParamsBean.getCityId());
        }
        if (!TextUtils.isEmpty(mParamsBean.getAreaId())) {
            getBuilder.addParams("qu", mParamsBean.getAreaId());
        }
        if (!TextUtils.isEmpty(mParamsBean.getSexId())) {
            getBuilder.addParams("sex", mParamsBean.getSexId());
        }
        if (!TextUtils.isEmpty(mParamsBean.getAgeId())) {
            getBuilder.addParams("age", mParamsBean.getAgeId());
        }
        if (!TextUtils.isEmpty(mParamsBean.getYlId())) {
            getBuilder.addParams("yueling", mParamsBean.getYlId());
        }
        // is_open takes the IsHz value itself, the one field of this group the filter callback
        // copies without a paired id.
        if (!TextUtils.isEmpty(mParamsBean.getIsHz())) {
            getBuilder.addParams("is_open", mParamsBean.getIsHz());
        }

        getBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A reply after onDestroyView finds no views.
                        if (swipeToLoadView == null) return;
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

    /**
     * Parses a list reply and merges it into musicians according to page; the indicators are
     * stopped first, even when the JSON turns out to be malformed.
     */
    private void handleResponse(String response) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        // This guard also covers replies that arrive here; without it the post below would throw
        // on the unbound view.
        if (swipeToLoadView == null) return;
        swipeToLoadView.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadView.setRefreshing(false);
                swipeToLoadView.setLoadingMore(false);
            }
        });
        try {
            jsonObject = new JSONObject(response);
            // data is read as text and parsed again; a missing data or list field throws and skips
            // the rest of the update.
            jsonObject = new JSONObject(jsonObject.getString("data"));
            jsonArray = jsonObject.getJSONArray("list");
            // page is checked when the reply arrives: page 1 means a fresh list, so old rows are
            // removed, and any higher page appends.
            if (page == 1) {
                musicians.clear();
            }
            // An empty list array adds nothing and shows a short no-more-data toast instead.
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Musician musician = new Musician();
                    jsonObject = jsonArray.getJSONObject(i);

                    musician.setID(jsonObject.optString("ID"));
                    musician.setShouji(jsonObject.optString("shouji"));
                    musician.setNickname(jsonObject.optString("nickname"));
                    musician.setHeadurl(jsonObject.optString("headurl"));

                    musician.setShi(jsonObject.optString("shi"));
                    musician.setYinyueshenfen(jsonObject.optString("yinyueshenfen"));
                    musician.setArea(jsonObject.optString("area"));
                    musician.setYueling(jsonObject.optString("yueling"));
                    musician.setSex(jsonObject.optString("sex"));
                    musician.setBrithdayyear(jsonObject.optInt("birthdayyear"));
                    musician.setYueling_age(jsonObject.optString("yueling_age"));
                    musician.setAge(jsonObject.optString("age"));
                    musicians.add(musician);
                }
                // Advances only after a non-empty page, so an empty reply leaves page unchanged
                // and the next load-more asks for that same page again.
                page++;
            } else
                Toast.makeText(getContext(), "无更多数据", Toast.LENGTH_SHORT).show();
            // mCbFilter serves only as a way onto the UI thread's queue; the empty view shows when
            // no rows are held at all, and the adapter refresh runs there too.
            mCbFilter.post(new Runnable() {
                @Override
                public void run() {
                    if(musicians.isEmpty()){
                        emptyView.setVisibility(View.VISIBLE);
                    }else {
                        emptyView.setVisibility(View.GONE);
                    }
                    musicianAdapter.notifyDataSetChanged();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(getContext(), MusicianActivity.class);
        // The position indexes musicians directly; no header rows are added to this list.
        intent.putExtra("ID", musicians.get(i).getID());
        getContext().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (mPopupWindow == null) {
            mPopupWindow = new MusicianFilterPopupWindow(getContext());
        }
        // Reattached on every click; on any dismissal it deselects all tabs and recomputes the
        // three lines from mParamsBean.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCbRole.setSelected(false);
                mCbArea.setSelected(false);
                mCbFilter.setSelected(false);

                mCbRoleLay.setSelected(false);
                mCbAreaLay.setSelected(false);
                mCbFilterLay.setSelected(false);

                cbRoleLine.setVisibility(TextUtils.isEmpty(mParamsBean.getRole()) ? View.INVISIBLE : View.VISIBLE);
                cbAreaLine.setVisibility(TextUtils.isEmpty(mParamsBean.getProvince()) ? View.INVISIBLE : View.VISIBLE);
                // The filter line is visible when isEmptyFilter() returns true and invisible
                // otherwise, the same test used when a tab opens and in the filter callback.
                cbFilterLine.setVisibility(mParamsBean.isEmptyFilter() ? View.VISIBLE : View.INVISIBLE);

            }
        });
        // A click while the popup is open only closes it, whichever tab was tapped; a second click
        // is needed to open another tab's panel.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            // Dropping the instance makes the next click create a fresh popup and attach a fresh
            // dismiss listener.
            mPopupWindow = null;

        } else {
            switch (v.getId()) {
                // Each tab case selects its own tab, hides its own line while the panel is open,
                // and sets the other two lines from the current choices.
                case R.id.cb_area_lay:
                    mCbAreaLay.setSelected(true);
                    cbAreaLine.setVisibility(View.INVISIBLE);
                    cbRoleLine.setVisibility(TextUtils.isEmpty(mParamsBean.getRole()) ? View.INVISIBLE : View.VISIBLE);
                    cbFilterLine.setVisibility(mParamsBean.isEmptyFilter() ? View.VISIBLE : View.INVISIBLE);
                    mCbRoleLay.setSelected(false);
                    mCbFilterLay.setSelected(false);
                    mPopupWindow.showAreaView(mCbArea, mParamsBean, (bean) -> {
                        mCbArea.setSelected(false);
                        cbAreaLine.setVisibility(View.VISIBLE);
                        // Choosing 全部 keeps only the province and blanks the city and area ids and
                        // names, so sheng is the only region parameter that can be sent; the line
                        // then shows just that province.
                        if ("全部".equals(bean.getProvince())) {
                            cbAreaLine.setText(bean.getProvince());
                            mParamsBean.setProvinceId(bean.getProvinceId());
                            mParamsBean.setProvince(bean.getProvince());
                            mParamsBean.setCityId("");
                            mParamsBean.setCity("");
                            mParamsBean.setAreaId("");
                            mParamsBean.setArea("");

                        } else {
                            // A full choice shows all three names joined by dashes, so province A,
                            // city B and area C show as A-B-C.
                            cbAreaLine.setText(bean.getProvince() + "-" + bean.getCity() + "-" + bean.getArea());
                            mParamsBean.setProvinceId(bean.getProvinceId());
                            mParamsBean.setProvince(bean.getProvince());
                            mParamsBean.setCityId(bean.getCityId());
                            mParamsBean.setCity(bean.getCity());
                            mParamsBean.setAreaId(bean.getAreaId());
                            mParamsBean.setArea(bean.getArea());
                        }
                        // Each filter callback resets page so the next request starts over and
                        // replaces the list.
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
                    cbRoleLine.setVisibility(TextUtils.isEmpty(mParamsBean.getRole()) ? View.INVISIBLE : View.VISIBLE);
                    cbAreaLine.setVisibility(TextUtils.isEmpty(mParamsBean.getArea()) ? View.INVISIBLE : View.VISIBLE);

                    // Copies only sex, age, yl and the IsHz value; the role and region already in
                    // mParamsBean are kept.
                    mPopupWindow.showFilterView(mCbFilter, mParamsBean, (bean) -> {
                        mCbFilter.setSelected(false);
                        mParamsBean.setSex(bean.getSex());
                        mParamsBean.setSexId(bean.getSexId());
                        mParamsBean.setAge(bean.getAge());
                        mParamsBean.setAgeId(bean.getAgeId());
                        mParamsBean.setYl(bean.getYl());
                        mParamsBean.setYlId(bean.getYlId());
                        mParamsBean.setIsHz(bean.getIsHz());
                        cbFilterLine.setVisibility(mParamsBean.isEmptyFilter() ? View.VISIBLE : View.INVISIBLE);
                        page = 1;
                        mPopupWindow.dismiss();
                        refreshing();
                    });
                    break;
                case R.id.cb_role_lay:
                    mCbRoleLay.setSelected(true);
                    cbRoleLine.setVisibility(View.INVISIBLE);
                    cbAreaLine.setVisibility(TextUtils.isEmpty(mParamsBean.getProvince()) ? View.INVISIBLE : View.VISIBLE);
                    cbFilterLine.setVisibility(mParamsBean.isEmptyFilter() ? View.VISIBLE : View.INVISIBLE);
                    mCbAreaLay.setSelected(false);
                    mCbFilterLay.setSelected(false);
                    // Sets the line text and both the role name and id; the id is what
                    // requestGetByAsyn sends as shenfen.
                    mPopupWindow.showRoleView(mCbRole, mParamsBean, (bean) -> {
                        mCbRole.setSelected(false);
                        cbRoleLine.setText(bean.getRole());
                        cbRoleLine.setVisibility(View.VISIBLE);
                        mParamsBean.setRole(bean.getRole());
                        mParamsBean.setRoleId(bean.getRoleId());
                        page = 1;
                        mPopupWindow.dismiss();

                        refreshing();

                    });
                    break;
            }

        }
    }

    /**
     * Reports whether the popup is open and, if it is, clears the three tab text selections; it
     * does not close the popup.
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

    /**
     * Otto subscriber: a message equal to "0" closes an open popup, which runs its dismiss
     * listener, and any other message is ignored. A null message throws inside the try and is only
     * printed.
     */
    @Subscribe
    public void Event(MessageEvent messageEvent) {
        try {
            if (messageEvent.getMessage().equals("0")) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the network callbacks check swipeToLoadView for null to detect
        // this state.
        unbinder.unbind();
    }
}
