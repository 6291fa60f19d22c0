/*
 * Shows one of three drop-down filter panels below an anchor view, each built on RecyclerViews fed
 * from option lists in AppCache, and reports the user's choice through OnFilterSelectedListener as
 * a MusicianFilterBean created inside this class rather than the one passed in. showRoleView
 * offers a two-column grid of roles. showAreaView offers a province, city and area cascade.
 * showFilterView offers checkbox groups for sex, age and YL, plus one extra checkbox and reset and
 * done buttons. Each show method replaces the content view, so one popup instance can be reused
 * for any panel, and the incoming filterBean is only read, to preselect and scroll to its values.
 */
package com.alverex.alverex.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alverex.alverex.R;
import com.alverex.alverex.adapter.FilterAdapter;
import com.alverex.alverex.adapter.MusicianFilterAdapter;
import com.alverex.alverex.adapter.recycler.GridItemDecoration;
import com.alverex.alverex.adapter.recycler.HorizontalDivider;
import com.alverex.alverex.adapter.recycler.base.ViewHolder;
import com.alverex.alverex.application.AppCache;
import com.alverex.alverex.com.alverex.model.AgeBean;
import com.alverex.alverex.com.alverex.model.AreaBean;
import com.alverex.alverex.com.alverex.model.CityBean;
import com.alverex.alverex.com.alverex.model.MusicianFilterBean;
import com.alverex.alverex.com.alverex.model.ProvinceBean;
import com.alverex.alverex.com.alverex.model.RoleBean;
import com.alverex.alverex.com.alverex.model.SexBean;
import com.alverex.alverex.com.alverex.model.YLBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索音乐人标签过滤下拉框
 */
public class MusicianFilterPopupWindow extends PopupWindow {
    /**
     * Single-choice adapters for the showFilterView groups; each row's check listener calls back
     * into its adapter through these fields.
     */
    private MusicianFilterAdapter<AgeBean> mAgeAdapter;
    /**
     * 性别选择器
     */
    private MusicianFilterAdapter<SexBean> mSexAdapter;
    /**
     * 乐龄选择器
     */
    private MusicianFilterAdapter<YLBean> mYLAdapter;
    /**
     * //省份列表
     */
    private List<ProvinceBean> mProvinceList;
    /**
     * //市区列表
     */
    private List<CityBean> mCityList;
    /**
     * //地区列表
     */
    private List<AreaBean> mAreaList;
    /**
     * Set up by showAreaView; click handlers in one column refresh the columns to its right
     * through these list and adapter fields.
     */
    private RecyclerView mRvProvince, mRvCity, mRvArea;
    private FilterAdapter<ProvinceBean> mProvinceAdapter;
    private FilterAdapter<CityBean> mCityAdapter;
    private FilterAdapter<AreaBean> mAreaAdapter;
    private Context context;
    /**
     * 选择回调监听器
     */
    public OnFilterSelectedListener listener;

    /**
     * Being outside-touchable and focusable lets the popup take key focus and close on a tap
     * outside it; each show method sets the size and content later.
     */
    public MusicianFilterPopupWindow(Context context) {
        this.context = context;
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * 显示音乐身份
     *
     * @param anchor
     */
    public void showRoleView(View anchor, MusicianFilterBean filterBean, OnFilterSelectedListener listener) {
        // Full width; the height of 1000 is in pixels, since PopupWindow.setHeight takes pixels,
        // so it does not scale with screen density.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        setWidth(width);
        int height = 1000;
        setHeight(height);
        // The inflated root is cast straight to RecyclerView, so this layout's root element must
        // be a RecyclerView.
        RecyclerView contentView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.ui_filter_popup_window_area_layout, null);
        setContentView(contentView);
        contentView.setLayoutManager(new GridLayoutManager(context, 2));
        contentView.addItemDecoration(new GridItemDecoration(1, Color.parseColor("#1E1E1E")));
        // Roles come from the cached options tree, so the options must already be loaded into
        // AppCache before this panel opens.
        List<RoleBean> roleList = AppCache.get().getOptions().getOptions().getYinyueshenfen();
        FilterAdapter<RoleBean> adapter = new FilterAdapter<RoleBean>(context, roleList) {

            @Override
            protected void convert(ViewHolder holder, RoleBean roleBean, int position) {
                TextView textView = holder.getView(R.id.id_filtrate_item_tv_name);
                textView.setText(roleBean.getYinyueshenfen());
                // Preselection happens while binding: the row whose name equals filterBean's role
                // becomes selectedPosition, so its highlight appears once that row is bound. A
                // null role equals no name and preselects nothing.
                if (roleBean.getYinyueshenfen().equals(filterBean.getRole())) {
                    selectedPosition = position;
                }
                if (selectedPosition == position) {
                    textView.setTextColor(Color.parseColor("#FFDF00"));
                    holder.setVisible(R.id.id_filtrate_item_tv_icon, true);
                } else {
                    textView.setTextColor(Color.WHITE);
                    holder.setVisible(R.id.id_filtrate_item_tv_icon, false);
                }
                // A click does not move the highlight; it reports a new bean holding only the role
                // name and id, with every other field unset.
                holder.setOnItemClickListener(v -> {
                    if (listener != null) {
                        MusicianFilterBean bean = new MusicianFilterBean();
                        bean.setRole(roleBean.getYinyueshenfen());
                        bean.setRoleId(roleBean.getYinyueshenfen_id());
                        listener.OnFilterSelectedListener(bean);
                    }
                });
            }

        };
        contentView.setAdapter(adapter);
        showAsDropDown(anchor);
    }

    /**
     * 显示音乐人省份，市区，地区
     *
     * @param anchor
     * @param filterBean
     * @param listener
     */
    public void showAreaView(View anchor, MusicianFilterBean filterBean, OnFilterSelectedListener listener) {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        setWidth(width);
        int height = 1000;
        setHeight(height);
        // Only this panel also stores the listener in the field.
        this.listener = listener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.ui_musician_popup_window_area_layout, null);
        setContentView(contentView);
        mRvProvince = contentView.findViewById(R.id.id_musician_popup_window_rv_province);
        mRvCity = contentView.findViewById(R.id.id_musician_popup_window_rv_city);
        mRvArea = contentView.findViewById(R.id.id_musician_popup_window_rv_area);
        // The "全部" entry is put at index 0; the contains check with a name-only probe keeps
        // repeated openings from adding a second one, provided ProvinceBean equality compares
        // names.
        mProvinceList = AppCache.get().getCityData();
        ProvinceBean provinceBean = new ProvinceBean();
        provinceBean.areaName = "全部";
        if (!mProvinceList.contains(provinceBean)) {
            mProvinceList.add(0, provinceBean);
        }
        // bean gathers the province, city and area chosen during this showing and is what every
        // report sends; it starts with whichever values of filterBean were found in the lists.
        MusicianFilterBean bean = new MusicianFilterBean();
        // Worked example: if filterBean names the province at index 3, one of its cities at index
        // 2 and an area at index 0, the lookups give provinceIndex 3, cityIndex 2 and areaIndex 0
        // and fill mCityList and mAreaList from those beans. Each column is then highlighted and
        // scrolled to its index. A name not found leaves its index at -1 and the columns to its
        // right empty.
        int provinceIndex = -1;
        mCityList = new ArrayList<>();
        ProvinceBean p = new ProvinceBean();
        p.areaName = filterBean.getProvince();
        if (mProvinceList.contains(p)) {
            provinceIndex = mProvinceList.indexOf(p);
            ProvinceBean province = mProvinceList.get(provinceIndex);
            bean.setProvince(province.getAreaName());
            bean.setProvinceId(province.getAreaId());
            // Choosing "全部" keeps the city column empty.
            if (!"全部".equals(p.areaName)) {
                mCityList = province.getCities();
            }
        }
        int cityIndex = -1;
        mAreaList = new ArrayList<>();
        if (mCityList != null && mCityList.size() > 0) {
            CityBean c = new CityBean();
            c.areaName = filterBean.getCity();
            if (mCityList.contains(c)) {
                cityIndex = mCityList.indexOf(c);
                CityBean city = mCityList.get(cityIndex);
                bean.setCity(city.getAreaName());
                bean.setCityId(city.getAreaId());
                mAreaList = city.getCounties();
            }
        }
        int areaIndex = -1;
        if (mAreaList != null && mAreaList.size() > 0) {
            // Name-only probe for the area lookup, with an empty first constructor argument.
            AreaBean a = new AreaBean("", filterBean.getArea());
            if (mAreaList.contains(a)) {
                areaIndex = mAreaList.indexOf(a);
                AreaBean areaBean = mAreaList.get(areaIndex);
                bean.setArea(areaBean.getAreaName());
                bean.setAreaId(areaBean.getAreaId());
            }
        }
        // One divider instance is added to all three lists.
        HorizontalDivider divider = new HorizontalDivider(context, 1, R.color.colorPrimary);
        mProvinceAdapter = new FilterAdapter<ProvinceBean>(context, mProvinceList) {
            @Override
            protected void convert(ViewHolder holder, ProvinceBean provinceBean, int position) {
                TextView textView = holder.getView(R.id.id_filtrate_item_tv_name);
                textView.setText(provinceBean.getAreaName());
                if (selectedPosition == position) {
                    textView.setTextColor(Color.parseColor("#FFDF00"));
                    holder.setVisible(R.id.id_filtrate_item_tv_icon, true);
                } else {
                    textView.setTextColor(Color.WHITE);
                    holder.setVisible(R.id.id_filtrate_item_tv_icon, false);
                }
                // A province click highlights the row and records it in bean, then branches. "全部"
                // empties both lower columns and reports at once. A province with cities loads
                // them into the city column and waits for more clicks. A province without cities
                // reports at once.
                holder.setOnItemClickListener(v -> {
                    resetSelectedItem(position);
                    bean.setProvince(provinceBean.getAreaName());
                    bean.setProvinceId(provinceBean.getAreaId());
                    if ("全部".equals(provinceBean.getAreaName())) {
                        // mCityAdapter and mAreaAdapter are assigned further down; the handler can
                        // use them because clicks arrive only after this method has returned. The
                        // lists are cleared and refilled in place rather than reassigned, so the
                        // adapters constructed with these list objects see the change when
                        // notified, and -1 as the selected index matches no row of the new list.
                        mCityList.clear();
                        mCityAdapter.resetSelectedItem(-1);
                        mCityAdapter.notifyDataSetChanged();
                        mAreaList.clear();
                        mAreaAdapter.resetSelectedItem(-1);
                        mAreaAdapter.notifyDataSetChanged();
                        if (listener != null) {
                            listener.OnFilterSelectedListener(bean);
                        }
                    } else if (provinceBean.getCities() != null && provinceBean.getCities().size() > 0) {
                        mCityList.clear();
                        mCityList.addAll(provinceBean.getCities());
                        mCityAdapter.resetSelectedItem(-1);
                        mCityAdapter.notifyDataSetChanged();
                        mAreaList.clear();
                        mAreaAdapter.resetSelectedItem(-1);
                        mAreaAdapter.notifyDataSetChanged();
                    } else {
                        if (listener != null) {
                            listener.OnFilterSelectedListener(bean);
                        }
                    }
                });
            }
        };
        mRvProvince.setLayoutManager(new LinearLayoutManager(context));
        mRvProvince.addItemDecoration(divider);
        mRvProvince.setAdapter(mProvinceAdapter);
        // The highlight is applied after setAdapter from the index found above; -1 highlights
        // nothing.
        mProvinceAdapter.resetSelectedItem(provinceIndex);
        if (provinceIndex != -1) {
            mRvProvince.scrollToPosition(provinceIndex);
        }
        mCityAdapter = new FilterAdapter<CityBean>(context, mCityList) {
            @Override
            protected void convert(ViewHolder holder, CityBean cityBean, int position) {
                TextView textView = holder.getView(R.id.id_filtrate_item_tv_name);
                textView.setText(cityBean.getAreaName());
                if (selectedPosition == position) {
                    textView.setTextColor(Color.parseColor("#FFDF00"));
                    holder.setVisible(R.id.id_filtrate_item_tv_icon, true);
                } else {
                    textView.setTextColor(Color.WHITE);
                    holder.setVisible(R.id.id_filtrate_item_tv_icon, false);
                }
                // A city click never reports; it only fills the area column, so the listener hears
                // of a city only through a later area click.
                holder.setOnItemClickListener(v -> {
                    resetSelectedItem(position);
                    bean.setCity(cityBean.getAreaName());
                    bean.setCityId(cityBean.getAreaId());
                    mAreaList.clear();
                    // getCounties must not return null here, because addAll throws on a null
                    // collection.
                    mAreaList.addAll(cityBean.getCounties());
                    mAreaAdapter.resetSelectedItem(-1);
                    mAreaAdapter.notifyDataSetChanged();
                });
            }
        };
        mRvCity.setLayoutManager(new LinearLayoutManager(context));
        mRvCity.addItemDecoration(divider);
        mRvCity.setAdapter(mCityAdapter);
        mCityAdapter.resetSelectedItem(cityIndex);
        if (cityIndex != -1) {
            mRvCity.scrollToPosition(cityIndex);
        }
        mAreaAdapter = new FilterAdapter<AreaBean>(context, mAreaList) {
            @Override
            protected void convert(ViewHolder holder, AreaBean areaBean, int position) {
                TextView textView = holder.getView(R.id.id_filtrate_item_tv_name);
                textView.setText(areaBean.getAreaName());
                if (selectedPosition == position) {
                    textView.setTextColor(Color.parseColor("#FFDF00"));
                    holder.setVisible(R.id.id_filtrate_item_tv_icon, true);
                } else {
                    textView.setTextColor(Color.WHITE);
                    holder.setVisible(R.id.id_filtrate_item_tv_icon, false);
                }
                // An area click reports the accumulated bean but does not move the highlight in
                // this column.
                holder.setOnItemClickListener(v -> {
                    bean.setArea(areaBean.getAreaName());
                    bean.setAreaId(areaBean.getAreaId());
                    if (listener != null) {
                        listener.OnFilterSelectedListener(bean);
                    }
                });
            }
        };
        mRvArea.setLayoutManager(new LinearLayoutManager(context));
        mRvArea.addItemDecoration(divider);
        mRvArea.setAdapter(mAreaAdapter);
        mAreaAdapter.resetSelectedItem(areaIndex);
        if (areaIndex != -1) {
            mRvArea.scrollToPosition(areaIndex);
        }
        showAsDropDown(anchor);
    }

    /**
     * This panel is 1500 pixels tall, and its content view is set only at the end, after every
     * view is wired.
     */
    public void showFilterView(View anchor, MusicianFilterBean filterBean, OnFilterSelectedListener listener) {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        setWidth(width);
        int height = 1500;
        setHeight(height);
        View contentView = LayoutInflater.from(context).inflate(R.layout.ui_musician_popup_window_filter_layout, null);
        MusicianFilterBean bean = new MusicianFilterBean();
        RecyclerView rvSex = contentView.findViewById(R.id.id_musician_popup_window_filter_rv_sex);
        // Each group is a MusicianFilterAdapter over a cached option list with CheckBox rows. A
        // checked box is tagged with its bean and handed to the adapter's checkBox method. An
        // unchecked one passes null.
        mSexAdapter = new MusicianFilterAdapter<SexBean>(context, AppCache.get().getOptions().getOptions().getSex()) {
            @Override
            protected void convert(ViewHolder holder, SexBean sexBean, int position) {
                CheckBox checkBox = holder.getView(R.id.id_filter_item_cb);
                checkBox.setText(sexBean.getSex_name());
                // The listener is attached before the setChecked call below, so checking the
                // preselected row goes through it and registers that row with the adapter;
                // swapping the two steps would leave the initial choice unrecorded.
                checkBox.setOnCheckedChangeListener((box, isChecked) -> {
                    if (isChecked) {
                        box.setTag(sexBean);
                        mSexAdapter.checkBox((CheckBox) box);
                    } else {
                        mSexAdapter.checkBox(null);
                    }
                });
                // Preselects the row whose name equals the incoming sex; a null value in
                // filterBean matches no row.
                if (sexBean.getSex_name().equals(filterBean.getSex())) {
                    checkBox.setChecked(true);
                }
            }
        };
        rvSex.setLayoutManager(new GridLayoutManager(context, 4));
        rvSex.setAdapter(mSexAdapter);
        RecyclerView rvAge = contentView.findViewById(R.id.id_musician_popup_window_filter_rv_age);
        mAgeAdapter = new MusicianFilterAdapter<AgeBean>(context, AppCache.get().getOptions().getOptions().getAge()) {
            @Override
            protected void convert(ViewHolder holder, AgeBean ageBean, int position) {
                CheckBox checkBox = holder.getView(R.id.id_filter_item_cb);
                checkBox.setText(ageBean.getAge_name());
                checkBox.setOnCheckedChangeListener((box, isChecked) -> {
                    if (isChecked) {
                        box.setTag(ageBean);
                        mAgeAdapter.checkBox((CheckBox) box);
                    } else {
                        mAgeAdapter.checkBox(null);
                    }
                });
                // Same preselection rule for age.
                if (ageBean.getAge_name().equals(filterBean.getAge())) {
                    checkBox.setChecked(true);
                }
            }
        };
        rvAge.setLayoutManager(new GridLayoutManager(context, 4));
        rvAge.setAdapter(mAgeAdapter);
        RecyclerView rvYL = contentView.findViewById(R.id.id_musician_popup_window_filter_rv_yl);
        mYLAdapter = new MusicianFilterAdapter<YLBean>(context, AppCache.get().getOptions().getOptions().getYueling()) {
            @Override
            protected void convert(ViewHolder holder, YLBean ylBean, int position) {
                CheckBox checkBox = holder.getView(R.id.id_filter_item_cb);
                checkBox.setText(ylBean.getYueling_name());
                checkBox.setOnCheckedChangeListener((box, isChecked) -> {
                    if (isChecked) {
                        box.setTag(ylBean);
                        mYLAdapter.checkBox((CheckBox) box);
                    } else {
                        mYLAdapter.checkBox(null);
                    }
                });
                // Same preselection rule for YL.
                if (ylBean.getYueling_name().equals(filterBean.getYl())) {
                    checkBox.setChecked(true);
                }
            }
        };
        rvYL.setLayoutManager(new GridLayoutManager(context, 4));
        rvYL.setAdapter(mYLAdapter);
        final CheckBox box = contentView.findViewById(R.id.id_musician_popup_window_filter_cb);
        // The tag works as a three-state marker: "" means the value is unset, while "1" or "0"
        // means a value will be sent.
        box.setTag(TextUtils.isEmpty(filterBean.getIsHz()) ? "" : filterBean.getIsHz());
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    box.setTag("1");
                } else {
                    box.setTag("0");
                }
            }
        });
        // Worked example: an incoming "1" checks the box, whose listener also writes "1". An
        // incoming "0" leaves the unchecked box unchanged, so no event fires and the "0" tag set
        // here remains.
        if (!TextUtils.isEmpty(filterBean.getIsHz())) {
            box.setTag(filterBean.getIsHz());
            box.setChecked("1".equals(filterBean.getIsHz()) ? true : false);
        } else {
            box.setTag("");
        }
        TextView tvReset = contentView.findViewById(R.id.id_musician_popup_window_filter_tv_reset);
        // Reset clears the three groups, then unchecks the box. The tag is cleared after
        // setChecked because unchecking a checked box fires the listener, which writes "0".
        tvReset.setOnClickListener(v -> {
            mSexAdapter.reset();
            mAgeAdapter.reset();
            mYLAdapter.reset();
            box.setChecked(false);
            box.setTag("");
        });
        TextView tvDone = contentView.findViewById(R.id.id_musician_popup_window_filter_tv_done);
        // Done fills only the groups that have a checked bean and leaves the others' fields unset.
        // Nothing is sent when no listener was passed, and the popup is not dismissed here.
        tvDone.setOnClickListener(v -> {
            if (listener != null) {
                SexBean sexBean = mSexAdapter.getCheckedBean();
                if (sexBean != null) {
                    bean.setSex(sexBean.getSex_name());
                    bean.setSexId(sexBean.getSex_id());
                }
                AgeBean ageBean = mAgeAdapter.getCheckedBean();
                if (ageBean != null) {
                    bean.setAge(ageBean.getAge_name());
                    bean.setAgeId(ageBean.getAge_id());
                }
                YLBean ylBean = mYLAdapter.getCheckedBean();
                if (ylBean != null) {
                    bean.setYl(ylBean.getYueling_name());
                    bean.setYlId(ylBean.getYueling_id());
                }
                // isHz is sent only when the tag is non-empty, that is, when the box was toggled
                // or came preset; the value follows the current checked state.
                String ishz = box.getTag().toString();
                if (!TextUtils.isEmpty(ishz)) {
                    bean.setIsHz(box.isChecked() ? "1" : "0");
                }
                listener.OnFilterSelectedListener(bean);
            }
        });
        setContentView(contentView);
        showAsDropDown(anchor);
    }

    /**
     * The single callback through which each panel delivers its result.
     */
    public interface OnFilterSelectedListener {
        void OnFilterSelectedListener(MusicianFilterBean filterBean);
    }
}
