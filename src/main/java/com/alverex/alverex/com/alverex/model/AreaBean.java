/*
 * Holds an id and display name for one area entry, with equality and hashing based on the name
 * alone. Two entries with the same name but different ids therefore count as equal in lists and
 * hash sets.
 */
package com.alverex.alverex.com.alverex.model;

public class AreaBean {

    private String areaId;
    private String areaName;

    public AreaBean(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof AreaBean) {
            AreaBean other = (AreaBean) obj;
            // A null name equals only another null name, and the id is never compared.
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
