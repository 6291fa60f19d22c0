/*
 * Holds a province's id, its name and its list of cities, and compares provinces by name only, so
 * a placeholder city can be found by name alone.
 */
package com.alverex.alverex.com.alverex.model;

import java.util.ArrayList;
import java.util.List;

public class ProvinceBean {

    private String areaId;
    public String areaName;
    private List<CityBean> cities;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * Creates the city list on first use, then inserts a city named 不限 at index 0 unless a city
     * with that name is already in the list. The insert changes the stored list, so it happens at
     * most once per list. The caller gets a copy of the list.
     */
    public List<CityBean> getCities() {
        // The placeholder city has a null id; asking it for counties yields a list holding only
        // its own 不限 entry.
        CityBean cityBean = new CityBean();
        cityBean.areaName = "不限";
        if (cities == null) {
            cities = new ArrayList<>();
        }
        if (!cities.contains(cityBean)) {
            cities.add(0, cityBean);
        }
        return new ArrayList<>(cities);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof ProvinceBean) {
            ProvinceBean other = (ProvinceBean) obj;
            if (this.areaName != null) {
                return this.areaName.equals(other.areaName);
            } else if (other.areaName != null) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        if (this.areaName != null) {
            return this.areaName.hashCode();
        } else {
            return 0;
        }
    }
}
