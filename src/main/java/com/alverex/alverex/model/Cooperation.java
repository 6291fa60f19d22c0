/*
 * Holds six text values of one cooperation record, the music and user ids, nickname, username,
 * save time and title, behind plain getters and setters with no checks.
 */
package com.alverex.alverex.model;

public class Cooperation {
    /**
     * Ids and the save time are kept as String, so any number or date in them is parsed, if at
     * all, only by callers.
     */
    private String musicid;
    private String nickname;
    private String userid;
    private String username;
    private String savetime;
    private String title;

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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSavetime() {
        return savetime;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
