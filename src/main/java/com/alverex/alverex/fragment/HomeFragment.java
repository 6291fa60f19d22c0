/*
 * Home screen fragment that fetches one dashboard JSON reply and fills a banner carousel, a song
 * list and two grids from it. onViewCreated connects adapters to the list fields and hooks
 * pull-to-refresh to getData. getData sends a GET with Config.Token and passes the body to
 * handleResponse, which clears and refills the lists in place and notifies the views. onResume
 * reloads Config.Token and Config.user from preferences, so the token that is sent depends on what
 * was stored there. Taps either open activities or, for the more-musicians button, go through
 * SetJumpListener; views are bound in onCreateView and released in onDestroyView.
 */
package com.alverex.alverex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alverex.alverex.R;
import com.alverex.alverex.activity.AlbumActivity;
import com.alverex.alverex.activity.AlbumListActivity;
import com.alverex.alverex.activity.BangDanListActivity;
import com.alverex.alverex.activity.MusicianActivity;
import com.alverex.alverex.activity.NewSongListActivity;
import com.alverex.alverex.adapter.AppSharePreferenceMgr;
import com.alverex.alverex.adapter.BannerImageHolderView;
import com.alverex.alverex.adapter.JulebuAdapter;
import com.alverex.alverex.adapter.MusicsAdapter;
import com.alverex.alverex.adapter.SetJumpListener;
import com.alverex.alverex.adapter.YinyuerenAdapter;
import com.alverex.alverex.model.Banner;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.Julebu;
import com.alverex.alverex.model.Musics;
import com.alverex.alverex.model.User;
import com.alverex.alverex.model.Yinyueren;
import com.alverex.alverex.utils.ParseUtils;
import com.alverex.alverex.utils.ToastUtils;
import com.alverex.alverex.widgets.ptr.ArtLiveSwipeToLoadView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener ,AdapterView.OnItemClickListener{
    MusicsAdapter musicsAdapter;
    JulebuAdapter julebuAdapter;
    YinyuerenAdapter yinyuerenAdapter;
    /**
     * These backing lists are shared between the adapters built in onViewCreated and
     * handleResponse, which clears and refills them; onItemClick uses a tap position as an index
     * into them.
     */
    List<Musics> Musics = new ArrayList<Musics>();
    List<Julebu> Julebu = new ArrayList<Julebu>();
    List<Yinyueren> Yinyueren = new ArrayList<Yinyueren>();
    /**
     * Passed to the banner in setPages while still empty; handleResponse fills it and then calls
     * banner.notifyDataSetChanged.
     */
    List<Banner> banners = new ArrayList<Banner>();
    //用于控制fragment
    SetJumpListener setJumpListener;
    Unbinder unbinder;
    @BindView(R.id.lv_song)
    ListView lv_song;
    @BindView(R.id.gv_album)
    GridView gv_album;
    @BindView(R.id.gv_rocker)
    GridView gv_rocker;
    @BindView(R.id.btn_more_album)
    View btn_more_album;
    @BindView(R.id.btn_more_song)
    View btn_more_song;
    @BindView(R.id.btn_more_rocker)
    View btn_more_rocker;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.rel_ri)
    RelativeLayout rel_ri;
    @BindView(R.id.rel_zhou)
    RelativeLayout rel_zhou;
    @BindView(R.id.rel_zong)
    RelativeLayout rel_zong;
    @BindView(R.id.swipeToLoadView)
    ArtLiveSwipeToLoadView swipeToLoadView;
    @BindView(R.id.ib_ri)
    ImageView ibRi;
    @BindView(R.id.ib_zhou)
    ImageView ibZhou;
    @BindView(R.id.ib_yue)
    ImageView ibYue;

    /**
     * Created in onViewCreated, which runs before onResume; onResume reads the token and user data
     * through it.
     */
    AppSharePreferenceMgr sharedPreferencesHelper;


    /**
     * Must be called before the more-musicians button is tapped, because onClick calls
     * setFragments(2) on this listener without a null check.
     */
    public void SetJumpListener(SetJumpListener listener) {
        setJumpListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Fills the annotated view fields from the inflated layout; the returned Unbinder is kept
        // so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        musicsAdapter = new MusicsAdapter(getActivity(), Musics);
        lv_song.setAdapter(musicsAdapter);
        julebuAdapter = new JulebuAdapter(Julebu);
        gv_album.setAdapter(julebuAdapter);
        yinyuerenAdapter = new YinyuerenAdapter(Yinyueren);
        gv_rocker.setAdapter(yinyuerenAdapter);
        sharedPreferencesHelper = new AppSharePreferenceMgr(getContext(), "yuerang");
        // Advances the carousel automatically every 3500 ms.
        banner.startTurning(3500);
        // Each page holder is created by this factory, and the pages come from the banners list,
        // which handleResponse later refills.
        banner.setPages(new CBViewHolderCreator<BannerImageHolderView>() {
            @Override
            public BannerImageHolderView createHolder() {
                return new BannerImageHolderView();
            }
        }, banners);
        banner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        // Banner taps are received but do nothing.
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        setListener();
        // Only pull-to-refresh is used; the whole dashboard arrives in one reply and there is no
        // paging.
        swipeToLoadView.setLoadMoreEnabled(false);
        //设置listener
        swipeToLoadView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // Shows the refresh indicator at start; within this file, getData runs only from the
        // refresh listener set above.
        swipeToLoadView.setRefreshing(true);
    }

    /**
     * Reads Config.Token at the moment of the call, so the token set by the latest onResume is the
     * one sent. Both callbacks stop the refresh and load-more indicators, and only a successful
     * reply reaches handleResponse.
     */
    public void getData() {
        OkHttpUtils
                .get()
                .url("https://www.musicapp.example/api/app/dashboard")
                .addHeader("token", Config.Token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The indicator is stopped on failure too; the old data stays and no
                        // message is shown. A reply after onDestroyView finds no views.
                        if (swipeToLoadView == null) return;
                        swipeToLoadView.setRefreshing(false);
                        swipeToLoadView.setLoadingMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Unbinding in onDestroyView sets swipeToLoadView to null, so a reply that
                        // arrives after that returns without touching the views or the lists.
                        if (swipeToLoadView == null) return;
                        swipeToLoadView.setRefreshing(false);
                        swipeToLoadView.setLoadingMore(false);
                        handleResponse(response);
                    }
                });
    }

    //处理返回信息
    public void handleResponse(String response) {
        // A reply replaces the data only when its result field is 0; any other value shows the
        // reply's message in a toast and keeps the old lists. A JSON error anywhere, including a
        // missing required key, jumps to the catch, which can leave the lists cleared and only
        // partly refilled.
        try {
            JSONObject result = new JSONObject(response);
            if (result.getInt("result") == 0) {
                Musics.clear();
                Julebu.clear();
                Yinyueren.clear();
                banners.clear();
                // data is read as a string and parsed again, which works whether it arrives as a
                // nested object or as JSON text inside a string.
                JSONObject result1 = new JSONObject(result.getString("data"));
                JSONArray BannerjsonArray = result1.getJSONArray("banners");
                for (int i = 0; i < BannerjsonArray.length(); i++) {
                    // Inside the loop this local Banner model shadows the banner field; after the
                    // loop, banner again refers to the ConvenientBanner.
                    Banner banner = new Banner();
                    JSONObject jsonObject = BannerjsonArray.getJSONObject(i);
                    banner.setBanner_id(jsonObject.getString("banner_id"));
                    // The relative image path from the reply is made absolute by prefixing the
                    // site root.
                    banner.setImage("https://www.musicapp.example/" + jsonObject.getString("image"));
                    banner.setTitle(jsonObject.getString("title"));
                    banner.setUrl_link(jsonObject.getString("url_link"));
                    banners.add(banner);
                }
                // Dots and looping are turned on only for two or more banners. With a single
                // banner, or with none, both are off, so a lone slide stays in place.
                if (banners.size() > 1) {
                    banner.setPointViewVisible(true);
                    banner.setCanLoop(true);
                } else {
                    banner.setPointViewVisible(false);
                    banner.setCanLoop(false);
                }

                banner.notifyDataSetChanged();
                // Song fields use the opt getters, so a missing key gives a default value instead
                // of stopping the parse. The Julebu and Yinyueren entries below use get getters,
                // which throw on a missing key.
                JSONArray MusicsjsonArray = result1.getJSONArray("music_list");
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
                    bangDan.setShare_number(jsonObject.optInt("share_number"));
                    bangDan.setIs_purchase(jsonObject.optInt("is_purchase"));
                    bangDan.setIs_favourite(jsonObject.optInt("is_favourite"));
                    if (jsonObject != null) {
                        // The picture comes from the object that ParseUtils.parseYuedui returns
                        // for this item, not directly from the item.
                        bangDan.setPic(ParseUtils.parseYuedui(jsonObject).optString("pic"));
                    }
                    Musics.add(bangDan);
                }
                JSONArray JulebujsonArray = result1.getJSONArray("julebu_list");
                for (int i = 0; i < JulebujsonArray.length(); i++) {
                    Julebu Julebus = new Julebu();
                    JSONObject jsonObject = JulebujsonArray.getJSONObject(i);
                    Julebus.setID(jsonObject.getString("ID"));
                    Julebus.setUserid(jsonObject.getString("userid"));
                    Julebus.setTitle(jsonObject.getString("title"));
                    Julebus.setTag(jsonObject.getString("tag"));
                    Julebus.setJieshao(jsonObject.getString("jieshao"));
                    Julebus.setPic(jsonObject.getString("pic"));
                    Julebus.setSavetime(jsonObject.getString("savetime"));
                    Julebus.setMusic_numbers(jsonObject.getInt("music_numbers"));
                    // The nested user is read as a string and parsed again, as with data above;
                    // its nickname and headurl are copied onto the Julebu entry.
                    JSONObject jsonObject1 = new JSONObject(jsonObject.getString("user"));
                    Julebus.setNickname(jsonObject1.getString("nickname"));
                    Julebus.setHeadurl(jsonObject1.getString("headurl"));
                    Julebu.add(Julebus);
                }
                JSONArray YinyuerenjsonArrays = result1.getJSONArray("yinyueren_list");
                for (int i = 0; i < YinyuerenjsonArrays.length(); i++) {
                    Yinyueren Yinyuerens = new Yinyueren();
                    JSONObject jsonObject = YinyuerenjsonArrays.getJSONObject(i);
                    Yinyuerens.setID(jsonObject.getString("ID"));
                    Yinyuerens.setShouji(jsonObject.getString("shouji"));
                    Yinyuerens.setNickname(jsonObject.getString("nickname"));
                    Yinyuerens.setHeadurl(jsonObject.getString("headurl"));
                    Yinyuerens.setShi(jsonObject.getString("shi"));
                    Yinyuerens.setYinyueshenfen(jsonObject.getString("yinyueshenfen"));
                    Yinyuerens.setArea(jsonObject.getString("area"));
                    Yinyueren.add(Yinyuerens);
                }
                // The adapters are notified only after all lists are refilled; lv_song is then
                // resized to fit its new rows.
                musicsAdapter.notifyDataSetChanged();
                julebuAdapter.notifyDataSetChanged();
                yinyuerenAdapter.notifyDataSetChanged();
                setListViewHeightBasedOnChildren(lv_song);
            } else {
                ToastUtils.show(result.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Notifying here makes the views match whatever the lists hold after a failed parse,
            // which may be empty or partial.
            musicsAdapter.notifyDataSetChanged();
            julebuAdapter.notifyDataSetChanged();
            yinyuerenAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the list's height to the sum of its rows plus the dividers between them, so every row
     * is laid out at once. Each row is built with getView and measured with measure(0, 0), an
     * unspecified spec that gives its natural size. For example, 3 rows of 120 px with 2 px
     * dividers give 360 + 2 × 2 = 364 px.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter, the list's height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Button and row taps go to onClick, and list and grid item taps go to onItemClick. lv_song is
     * registered, but onItemClick has no case for it, so song taps do nothing here.
     */
    protected void setListener() {
        btn_more_album.setOnClickListener(this);
        btn_more_song.setOnClickListener(this);
        btn_more_rocker.setOnClickListener(this);
        lv_song.setOnItemClickListener(this);
        gv_album.setOnItemClickListener(this);
        gv_rocker.setOnItemClickListener(this);
        rel_ri.setOnClickListener(this);
        rel_zhou.setOnClickListener(this);
        rel_zong.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three rel_ rows open the same list activity, passing a period key of day, week or
        // total.
        switch (v.getId()) {
            case R.id.btn_more_album:
                getContext().startActivity(new Intent(getContext(), AlbumListActivity.class));
                break;
            case R.id.btn_more_song:
                NewSongListActivity.start(getContext());
                break;
            case R.id.btn_more_rocker:
                // Hands the switch to the host through the listener; the meaning of index 2 is
                // decided there.
                setJumpListener.setFragments(2);
                break;
            case R.id.rel_ri:
                BangDanListActivity.start(getContext(),"day");
                break;
            case R.id.rel_zhou:
                BangDanListActivity.start(getContext(),"week");
                break;
            case R.id.rel_zong:
                BangDanListActivity.start(getContext(),"total");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // The tapped grid is identified by the parent's view id, and position is used directly as
        // an index into the list given to that grid's adapter.
        switch (parent.getId()) {
            case R.id.gv_album:
                intent = new Intent(getContext(), AlbumActivity.class);
                intent.putExtra("ID", Julebu.get(position).getID());
                getContext().startActivity(intent);
                break;

            case R.id.gv_rocker:
                intent = new Intent(getContext(), MusicianActivity.class);
                intent.putExtra("ID", Yinyueren.get(position).getID());
                getContext().startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        Gson gson = new Gson();
        // The token and user are reloaded from preferences on every resume, before super.onResume,
        // so the next getData sends whatever token is stored at that moment.
        Config.Token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        Config.user = gson.fromJson(sharedPreferencesHelper.getSharedPreference("userdata", "").toString(), new TypeToken<User>() {
        }.getType());
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field, which is why getData's callbacks check swipeToLoadView
        // for null.
        unbinder.unbind();
    }
}
