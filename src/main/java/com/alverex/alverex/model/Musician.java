/*
 * Holds a profile record of mostly String fields plus one int, brithdayyear, each set or read
 * without any checks. It has the same fields as Yinyueren and adds yueling, sex, yueling_age, age
 * and the birth year, with both ages kept as strings.
 */
package com.alverex.alverex.model;

public class Musician {
    String ID;
    String shouji;
    String nickname;
    String headurl;
    String shi;
    String area;

    /**
     * brithdayyear is the only int field, and it has a setter but no getter, so code outside the
     * package can write its value but cannot read it back.
     */
    public void setBrithdayyear(int brithdayyear) {
        this.brithdayyear = brithdayyear;
    }

    /**
     * Defaults to 0 when never set, which cannot be told apart from an explicit 0.
     */
    int brithdayyear;
    String yinyueshenfen;
    String yueling;
    String sex;
    String yueling_age;
    String age;

    public String getYueling() {
        return yueling;
    }

    public void setYueling(String yueling) {
        this.yueling = yueling;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getYueling_age() {
        return yueling_age;
    }

    public void setYueling_age(String yueling_age) {
        this.yueling_age = yueling_age;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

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
}
