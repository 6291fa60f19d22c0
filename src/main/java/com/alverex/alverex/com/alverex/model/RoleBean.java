/*
 * Mutable holder of three strings for one yinyueshenfen option: an id, a value and a name, filled
 * in that order by the constructor and later changed only through the setters. It defines no
 * equals or hashCode, so two instances with the same strings stay distinct in lists and sets.
 */
package com.alverex.alverex.com.alverex.model;

public class RoleBean {

    private String yinyueshenfen_id;
    private String yinyueshenfen;
    private String yinyueshenfen_name;

    public RoleBean(String yinyueshenfen_id, String yinyueshenfen,String yinyueshenfen_name) {
        this.yinyueshenfen_id = yinyueshenfen_id;
        this.yinyueshenfen = yinyueshenfen;
        this.yinyueshenfen_name = yinyueshenfen_name;
    }

    public String getYinyueshenfen_id() {
        return yinyueshenfen_id;
    }

    public void setYinyueshenfen_id(String yinyueshenfen_id) {
        this.yinyueshenfen_id = yinyueshenfen_id;
    }

    public String getYinyueshenfen() {
        return yinyueshenfen;
    }

    public void setYinyueshenfen(String yinyueshenfen) {
        this.yinyueshenfen = yinyueshenfen;
    }

    public String getYinyueshenfen_name() {
        return yinyueshenfen_name;
    }

    public void setYinyueshenfen_name(String yinyueshenfen_name) {
        this.yinyueshenfen_name = yinyueshenfen_name;
    }
}
