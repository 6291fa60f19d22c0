/*
 * Carries the musician list's current filter. For role, province, city, area, sex, age and yl it
 * keeps a shown name and an id; isHz has a single field. Only isEmptyFilter has logic, and it
 * tests the four filter-page values.
 */
package com.alverex.alverex.com.alverex.model;

public class MusicianFilterBean {
    /**
     * Each name pairs with the Id field that follows it; isEmptyFilter looks only at ids, not
     * names.
     */
    private String role;
    private String roleId;
    private String province;
    private String provinceId;
    private String city;
    private String cityId;
    private String area;
    private String areaId;
    private String sex;
    private String sexId;
    private String age;
    private String ageId;
    private String yl;
    private String ylId;
    /**
     * Has no name partner; only whether it is empty is tested here.
     */
    private String isHz;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSexId() {
        return sexId;
    }

    public void setSexId(String sexId) {
        this.sexId = sexId;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAgeId() {
        return ageId;
    }

    public void setAgeId(String ageId) {
        this.ageId = ageId;
    }

    public String getYl() {
        return yl;
    }

    public void setYl(String yl) {
        this.yl = yl;
    }

    public String getYlId() {
        return ylId;
    }

    public void setYlId(String ylId) {
        this.ylId = ylId;
    }

    public String getIsHz() {
        return isHz;
    }

    public void setIsHz(String isHz) {
        this.isHz = isHz;
    }

    /**
     * True when the filter page (sex, age, years, cooperation) holds a choice; the filter tab is
     * then underlined, as the role and area tabs are when they hold one.
     */
    public boolean isEmptyFilter() {
        // True when any of sexId, ageId, ylId or isHz is non-empty. For example, with only ageId
        // set to "3" this gives !(true && false && true && true) = true, and with all four null it
        // gives false. A name set with a null id counts as no choice.
        return !(isEmpty(sexId) && isEmpty(ageId) && isEmpty(ylId) && isEmpty(isHz));
    }

    /**
     * Null and "" both count as no choice; a string of spaces does not.
     */
    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
