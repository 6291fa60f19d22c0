/*
 * Mutable id and name pair for one goucheng option entry; the constructor's first argument is the
 * id and its second is the name.
 */
package com.alverex.alverex.com.alverex.model;

public class GCBean {

    private String goucheng;
    private String goucheng_id;

    public GCBean(String goucheng_id,String goucheng) {
        this.goucheng_id = goucheng_id;
        this.goucheng = goucheng;
    }

    public void setGoucheng_id(String goucheng_id) {
        this.goucheng_id = goucheng_id;
    }

    public String getGoucheng_id() {
        return goucheng_id;
    }

    public void setGoucheng(String goucheng) {
        this.goucheng = goucheng;
    }

    public String getGoucheng() {
        return goucheng;
    }

}
