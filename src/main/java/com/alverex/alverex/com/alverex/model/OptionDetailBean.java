/*
 * Groups seven option lists, one per category, each exposed through a plain getter and setter that
 * store and return the same list reference. Each list stays null until its setter is called, so
 * callers must check for null before iterating. Changes made through a returned list show up in
 * this bean.
 */
package com.alverex.alverex.com.alverex.model;

import java.util.List;

public class OptionDetailBean {

    /**
     * AgeBean and SexBean are used without an import, so they resolve from this package.
     */
    private List<AgeBean> age;
    private List<SexBean> sex;
    private List<YLBean> yueling;
    private List<GCBean> goucheng;
    private List<DQBean> diqu;
    private List<FGBean> fengge;
    private List<RoleBean> yinyueshenfen;



    public void setYinyueshenfen(List<RoleBean> yinyueshenfen) {
        this.yinyueshenfen = yinyueshenfen;
    }

    public List<RoleBean> getYinyueshenfen() {
        return yinyueshenfen;
    }

    public void setFengge(List<FGBean> fengge) {
        this.fengge = fengge;
    }

    public List<FGBean> getFengge() {
        return fengge;
    }


    public void setDiqu(List<DQBean> diqu) {
        this.diqu = diqu;
    }

    public List<DQBean> getDiqu() {
        return diqu;
    }

    public void setGoucheng(List<GCBean> goucheng) {
        this.goucheng = goucheng;
    }

    public List<GCBean> getGoucheng() {
        return goucheng;
    }

    public List<AgeBean> getAge() {
        return age;
    }

    public void setAge(List<AgeBean> age) {
        this.age = age;
    }

    public List<SexBean> getSex() {
        return sex;
    }

    public void setSex(List<SexBean> sex) {
        this.sex = sex;
    }

    public List<YLBean> getYueling() {
        return yueling;
    }

    public void setYueling(List<YLBean> yueling) {
        this.yueling = yueling;
    }

}
