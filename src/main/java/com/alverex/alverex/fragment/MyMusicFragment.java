/*
 * Shows the "my music" screen, where four rows each open another activity when tapped.
 * onCreateView inflates the layout and binds the @BindView fields through ButterKnife, keeping the
 * Unbinder. onViewCreated then makes this fragment the click listener of the rows, which only
 * works because the binding has already filled those fields. onClick picks the activity by the
 * tapped view's id, and sends bought-tracks and collection taps to the login screen when no token
 * is stored in shared preferences. onDestroyView releases the bindings made in onCreateView.
 */
package com.alverex.alverex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alverex.alverex.R;
import com.alverex.alverex.activity.BaseActivity;
import com.alverex.alverex.activity.BuyMusicListActivity;
import com.alverex.alverex.activity.LoginActivity;
import com.alverex.alverex.activity.MyCollectionActivity;
import com.alverex.alverex.activity.TaskDownloadActivity;
import com.alverex.alverex.adapter.AppSharePreferenceMgr;

public class MyMusicFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView, so it is null until
     * the view has been created.
     */
    Unbinder unbinder;
    @BindView(R.id.rel_collection)
    RelativeLayout rel_collection;
    @BindView(R.id.rel_localmusic)
    RelativeLayout rel_localmusic;
    @BindView(R.id.rel_buymusic)
    RelativeLayout rel_buymusic;
    @BindView(R.id.rel_download)
    RelativeLayout rel_download;
    @BindView(R.id.collection_count)
    TextView collection_count;//收藏数量
    /**
     * Shared by every onClick branch; each tap overwrites it before starting the activity.
     */
    Intent intent;
    AppSharePreferenceMgr sharedPreferencesHelper;

    // 新建一个Fragment的构造方法
    public MyMusicFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_my_music, container, false);
        // Must run before setListener, which dereferences the bound row fields and would otherwise
        // hit nulls.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so the @BindView fields are already filled when
        // listeners are attached.
        setListener();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void setListener() {
        // All four rows share this fragment as listener, and onClick tells them apart by view id.
        rel_collection.setOnClickListener(this);
        rel_localmusic.setOnClickListener(this);
        rel_buymusic.setOnClickListener(this);
        rel_download.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        BaseActivity activity = (BaseActivity) getActivity();
        switch (v.getId()) {
            case R.id.rel_buymusic:
                // 已购曲目，判断登录
                AppSharePreferenceMgr sharedPreferencesHelper = new AppSharePreferenceMgr(getContext(), "yuerang");
                // Because the default is an empty string, a missing token and a stored empty token
                // both count as logged out and open LoginActivity.
                if (!sharedPreferencesHelper.getSharedPreference("token", "").toString().equals("")) {
                    intent = new Intent(getContext(), BuyMusicListActivity.class);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                }
                // Started through getContext, so this needs the fragment to still be attached when
                // the tap is handled.
                getContext().startActivity(intent);
                break;
            case R.id.rel_collection:
                // 收藏，判断token
                sharedPreferencesHelper = new AppSharePreferenceMgr(getContext(), "yuerang");
                if (!sharedPreferencesHelper.getSharedPreference("token", "").toString().equals("")) {
                    intent = new Intent(getContext(), MyCollectionActivity.class);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                }
                getContext().startActivity(intent);

                break;
            case R.id.rel_download:
                // Downloads open without any token check, unlike the two cases above.
                intent = new Intent(getContext(), TaskDownloadActivity.class);
                getContext().startActivity(intent);

                break;
            case R.id.rel_localmusic:

                // 本地曲目
                intent = new Intent(getContext(), TaskDownloadActivity.class);
                getContext().startActivity(intent);

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView. The Unbinder throws if it is called a second time
        // for the same binding.
        unbinder.unbind();
    }
}
