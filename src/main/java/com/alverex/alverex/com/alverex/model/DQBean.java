/*
 * Mutable pair of an id and a name string for one diqu option entry; the constructor takes the id
 * first, then the name.
 */
package com.alverex.alverex.com.alverex.model;

public class DQBean {

    private String diqu;
    private String diqu_id;

    public DQBean(String diqu_id,String diqu) {
        this.diqu_id = diqu_id;
        this.diqu = diqu;
    }

    public void setDiqu_id(String diqu_id) {
        this.diqu_id = diqu_id;
    }

    public String getDiqu_id() {
        return diqu_id;
    }

    public void setDiqu(String diqu) {
        this.diqu = diqu;
    }

    public String getDiqu() {
        return diqu;
    }
}
