/*
 * Holds one age choice as three strings, age, age_id and age_name, with plain getters and setters.
 */
package com.alverex.alverex.com.alverex.model;

public class AgeBean {
    private String age;
    private String age_id;
    private String age_name;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge_id() {
        return age_id;
    }

    public void setAge_id(String age_id) {
        this.age_id = age_id;
    }

    public String getAge_name() {
        return age_name;
    }

    public void setAge_name(String age_name) {
        this.age_name = age_name;
    }
}
