/*
 * Holds eight text values of one user entry, its ID, nickname, username, headurl, sex, woguanzhu,
 * guanzhuwo and is_follow, behind plain getters and setters with no checks.
 */
package com.alverex.alverex.model;

public class Yonghu {
    /**
     * The field is named ID in capitals, so its accessors are getID and setID rather than getId.
     */
    private String ID;
    private String nickname;
    private String username;
    private String headurl;
    private String sex;
    private String woguanzhu;
    private String guanzhuwo;
    /**
     * is_follow is a String, not a boolean; a caller has to compare its text to decide.
     */
    private String is_follow;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getWoguanzhu() {
        return woguanzhu;
    }

    public void setWoguanzhu(String woguanzhu) {
        this.woguanzhu = woguanzhu;
    }

    public String getGuanzhuwo() {
        return guanzhuwo;
    }

    public void setGuanzhuwo(String guanzhuwo) {
        this.guanzhuwo = guanzhuwo;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }
}
