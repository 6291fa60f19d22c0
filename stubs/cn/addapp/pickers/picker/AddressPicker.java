/*
 * Stand-in for AndroidPicker's AddressPicker: linked province, city and county wheels; the county
 * wheel can be hidden, and then no county is handed back.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import cn.addapp.pickers.entity.Area;
import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;

/**
 * Keeps the chosen province, city and county as the indexes p, c and co, and shows them on three
 * of Android's platform NumberPicker wheels, unlike AndroidPicker, which draws its own wheel
 * views.
 */
public class AddressPicker extends WheelPicker {
    private final List<Province> provinces;
    private boolean hideProvince, hideCounty;
    private int p, c, co;
    private android.widget.NumberPicker provinceWheel, cityWheel, countyWheel;
    private OnLinkageListener listener;

    public AddressPicker(Activity activity, List<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideProvince(boolean hide) {
        hideProvince = hide;
    }

    public void setHideCounty(boolean hide) {
        hideCounty = hide;
    }

    public void setOnLinkageListener(OnLinkageListener listener) {
        this.listener = listener;
    }

    /** Selects the named province, city and county where they exist. */
    public void setSelectedItem(String province, String city, String county) {
        p = Math.max(0, indexOf(provinces, province));
        c = Math.max(0, indexOf(cities(), city));
        co = Math.max(0, indexOf(counties(), county));
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getAreaName().startsWith(name)) {
                return i;
            }
        }
        return -1;
    }

    private List<City> cities() {
        return provinces.get(p).getCities();
    }

    private List<County> counties() {
        return cities().isEmpty() ? java.util.Collections.<County>emptyList() : cities().get(c).getCounties();
    }

    private static String[] names(List<? extends Area> areas) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getAreaName();
        }
        return names;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        provinceWheel = wheel(layout, names(provinces), p);
        cityWheel = wheel(layout, names(cities()), c);
        countyWheel = wheel(layout, names(counties()), co);
        provinceWheel.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        countyWheel.setVisibility(hideCounty ? View.GONE : View.VISIBLE);
        provinceWheel.setOnValueChangedListener((w, o, n) -> {
            p = n;
            c = 0;
            co = 0;
            setValues(cityWheel, names(cities()), 0);
            setValues(countyWheel, names(counties()), 0);
        });
        cityWheel.setOnValueChangedListener((w, o, n) -> {
            c = n;
            co = 0;
            setValues(countyWheel, names(counties()), 0);
        });
        countyWheel.setOnValueChangedListener((w, o, n) -> co = n);
        return layout;
    }

    @Override
    protected void onSubmit() {
        if (listener == null || cities().isEmpty()) {
            return;
        }
        County county = hideCounty || counties().isEmpty() ? null : counties().get(co);
        listener.onAddressPicked(provinces.get(p), cities().get(c), county);
    }
}
