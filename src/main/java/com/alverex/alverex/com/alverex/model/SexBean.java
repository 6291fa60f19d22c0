/*
 * Holds one sex choice as three strings, sex, sex_id and sex_name, with plain getters and setters,
 * in the same shape as AgeBean.
 */
package com.alverex.alverex.com.alverex.model;

public class SexBean {
    private String sex;
    private String sex_id;
    private String sex_name;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex_id() {
        return sex_id;
    }

    public void setSex_id(String sex_id) {
        this.sex_id = sex_id;
    }

    public String getSex_name() {
        return sex_name;
    }

    public void setSex_name(String sex_name) {
        this.sex_name = sex_name;
    }
}
