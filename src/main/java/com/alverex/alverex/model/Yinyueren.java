/*
 * Holds a profile record as seven package-private String fields, each with a getter and setter
 * that store and return the value unchanged. It has the same fields as Musician minus
 * brithdayyear, yueling, sex and both ages, and Home keeps a list of these.
 */
package com.alverex.alverex.model;

public class Yinyueren {
    String ID;
    String shouji;
    String nickname;
    String headurl;
    String shi;
    String area;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getShouji() {
        return shouji;
    }

    public void setShouji(String shouji) {
        this.shouji = shouji;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getYinyueshenfen() {
        return yinyueshenfen;
    }

    public void setYinyueshenfen(String yinyueshenfen) {
        this.yinyueshenfen = yinyueshenfen;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Declared after the accessors but behaves like the other fields and stays null until set.
     */
    String yinyueshenfen;
}
