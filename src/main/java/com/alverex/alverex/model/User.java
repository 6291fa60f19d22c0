/*
 * Holds twenty-six text values of one user, among them a token, profile and contact fields, and
 * sheng, shi and qu each beside a matching _name field, behind plain getters and setters. Every
 * field, including flags, counts and times, is a String, and no setter checks, trims or converts
 * its value, so each stays null until set.
 */
package com.alverex.alverex.model;

public class User {
    /**
     * The token is held as given; nothing here clears it, so replacing or dropping it is up to the
     * code that sets it.
     */
    private String token;
    /**
     * yue is text; any arithmetic on it needs parsing by the caller, who must also handle null.
     */
    private String yue;
    private String alipay;
    private String sex;
    private String nickname;
    /**
     * woguanzhu and guanzhuwo are two separate values with getters of their own; nothing keeps
     * them in step.
     */
    private String woguanzhu;
    private String guanzhuwo;
    /**
     * sheng, shi and qu are stored apart from sheng_name, shi_name and qu_name; setting one of a
     * pair leaves the other as it was, so callers must update both.
     */
    private String sheng;
    private String shi;
    private String qu;
    private String sheng_name;
    private String shi_name;
    private String qu_name;
    /**
     * isyinyuren and is_open are text, not boolean, so a check must compare the string it holds.
     */
    private String isyinyuren;
    private String headurl;
    /**
     * lastlogintime and birthday are text, with no date format enforced here.
     */
    private String lastlogintime;
    private String last_login_device;
    private String shouji;
    private String is_open;
    private String weibo;
    /**
     * shouji and phone are distinct fields; one is not copied into the other.
     */
    private String phone;
    private String qq;
    private String email;
    private String yueling;
    private String birthday;
    private String shuoming;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getYue() {
        return yue;
    }

    public void setYue(String yue) {
        this.yue = yue;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getQu() {
        return qu;
    }

    public void setQu(String qu) {
        this.qu = qu;
    }

    public String getSheng_name() {
        return sheng_name;
    }

    public void setSheng_name(String sheng_name) {
        this.sheng_name = sheng_name;
    }

    public String getShi_name() {
        return shi_name;
    }

    public void setShi_name(String shi_name) {
        this.shi_name = shi_name;
    }

    public String getQu_name() {
        return qu_name;
    }

    public void setQu_name(String qu_name) {
        this.qu_name = qu_name;
    }

    public String getIsyinyuren() {
        return isyinyuren;
    }

    public void setIsyinyuren(String isyinyuren) {
        this.isyinyuren = isyinyuren;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getLastlogintime() {
        return lastlogintime;
    }

    public void setLastlogintime(String lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public String getLast_login_device() {
        return last_login_device;
    }

    public void setLast_login_device(String last_login_device) {
        this.last_login_device = last_login_device;
    }

    public String getShouji() {
        return shouji;
    }

    public void setShouji(String shouji) {
        this.shouji = shouji;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getYueling() {
        return yueling;
    }

    public void setYueling(String yueling) {
        this.yueling = yueling;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getShuoming() {
        return shuoming;
    }

    public void setShuoming(String shuoming) {
        this.shuoming = shuoming;
    }
}
