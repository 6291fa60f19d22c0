/*
 * Mutable id and name pair for one entry of the fengge option list; the constructor takes the id
 * before the name, the reverse of field order.
 */
package com.alverex.alverex.com.alverex.model;

public class FGBean {

    private String fengge;
    private String fengge_id;

    public FGBean(String fengge_id, String fengge) {
        this.fengge_id = fengge_id;
        this.fengge = fengge;
    }


    public void setFengge_id(String fengge_id) {
        this.fengge_id = fengge_id;
    }

    public String getFengge_id() {
        return fengge_id;
    }

    public void setFengge(String fengge) {
        this.fengge = fengge;
    }

    public String getFengge() {
        return fengge;
    }

}
