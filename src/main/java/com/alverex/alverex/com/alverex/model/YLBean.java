/*
 * Mutable holder of an id, a value and a name for one yueling option. It has only the default
 * constructor, so all three fields start as null until the setters fill them.
 */
package com.alverex.alverex.com.alverex.model;

public class YLBean {

    private String yueling;
    private String yueling_id;
    private String yueling_name;

    public String getYueling_id() {
        return yueling_id;
    }

    public void setYueling_id(String yueling_id) {
        this.yueling_id = yueling_id;
    }

    public String getYueling() {
        return yueling;
    }

    public void setYueling(String yueling) {
        this.yueling = yueling;
    }

    public String getYueling_name() {
        return yueling_name;
    }

    public void setYueling_name(String yueling_name) {
        this.yueling_name = yueling_name;
    }
}
