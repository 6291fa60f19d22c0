/*
 * Shows a musician's contact and profile fields, read from the shared AppCache musician detail
 * map. The views are bound with ButterKnife in onCreateView, filled in onViewCreated and unbound
 * in onDestroyView.
 */
package com.alverex.alverex.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alverex.alverex.R;
import com.alverex.alverex.application.AppCache;

public class MusicianDetailFragment extends BaseFragment {
    @BindView(R.id.tv_idcard)
    TextView tv_idcard;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_jianjie)
    TextView tv_jianjie;
    @BindView(R.id.tv_weibo)
    TextView tvWeibo;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    /**
     * Holds the binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;

    public static MusicianDetailFragment newInstance() {
        return new MusicianDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_musician_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The map is read once per field when the view is created, so later changes in AppCache
        // appear only when the view is created again.
        super.onViewCreated(view, savedInstanceState);
        // 加载用户信息 ;
        if (TextUtils.isEmpty(AppCache.get().getMusicianDetailMap().get("shouji"))) {
            // A null or empty phone value shows this fallback label instead of a number.
            tv_phone.setText("联系电话：暂无");
        } else {
            tv_phone.setText("联系电话：" + AppCache.get().getMusicianDetailMap().get("shouji"));
        }
        // The other fields have no fallback: a missing key makes the string concatenation print
        // null after the label.
        tv_idcard.setText("身份：" + AppCache.get().getMusicianDetailMap().get("yinyueshenfen"));
        tv_jianjie.setText("简介: " + AppCache.get().getMusicianDetailMap().get("shuoming"));
        tvWeibo.setText("微博：" + AppCache.get().getMusicianDetailMap().get("weibo"));
        tvQq.setText("QQ: " + AppCache.get().getMusicianDetailMap().get("qq"));
        tvEmail.setText("邮箱：" + AppCache.get().getMusicianDetailMap().get("email"));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields so this fragment no longer refers to the destroyed view
        // hierarchy.
        unbinder.unbind();
    }
}
