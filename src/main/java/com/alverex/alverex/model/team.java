/*
 * Holds one member record of text values behind plain getters and setters, and turns its
 * yinyueshenfen text into an array of tags through getTags.
 */
package com.alverex.alverex.model;

public class team {
    private String ID;
    private String userid;
    private String musicid;
    private String nickname;
    private String savetime;
    private String banquan;
    private String wancheng;
    private String yinyueshenfen;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMusicid() {
        return musicid;
    }

    public void setMusicid(String musicid) {
        this.musicid = musicid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSavetime() {
        return savetime;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }

    public String getBanquan() {
        return banquan;
    }

    public void setBanquan(String banquan) {
        this.banquan = banquan;
    }

    public String getWancheng() {
        return wancheng;
    }

    public void setWancheng(String wancheng) {
        this.wancheng = wancheng;
    }

    public String getYinyueshenfen() {
        return yinyueshenfen;
    }

    public void setYinyueshenfen(String yinyueshenfen) {
        this.yinyueshenfen = yinyueshenfen;
    }

    /**
     * The roles of the member, from the role text, which names them separated by commas.
     */
    public String[] getTags() {
        // Null or blank text gives an empty array. Otherwise the text is trimmed and split on an
        // ASCII or full-width comma with any spaces around it: ' a , b，c ' gives [a, b, c]. A
        // trailing comma adds nothing, as split drops trailing empty strings, but a doubled comma
        // in the middle, 'a,,b', gives an empty middle tag.
        return yinyueshenfen == null || yinyueshenfen.trim().isEmpty() ? new String[0] : yinyueshenfen.trim().split("\\s*[,，]\\s*");
    }
}
