/*
 * Holds a city's id, its name and its list of county entries, and compares cities by name only,
 * like the area entries it contains.
 */
package com.alverex.alverex.com.alverex.model;

import java.util.ArrayList;
import java.util.List;

public class CityBean {

    private String areaId;
    public String areaName;
    private List<AreaBean> counties;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * Creates the county list on first use, then inserts a 不限 entry with an empty id at index 0
     * unless an entry with that name is already anywhere in the list. The insert changes the
     * stored list, so later calls add nothing. The returned list is a copy, so callers' adds and
     * removes do not reach the stored list.
     */
    public List<AreaBean> getCounties() {
        AreaBean unLimiteAreaBean = new AreaBean("", "不限");
        if (counties == null) {
            counties = new ArrayList<>();
        }
        if (!counties.contains(unLimiteAreaBean)) {
            counties.add(0, unLimiteAreaBean);
        }
        return new ArrayList<>(counties);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof CityBean) {
            CityBean other = (CityBean) obj;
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
