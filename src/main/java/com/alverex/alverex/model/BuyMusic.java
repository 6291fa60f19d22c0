/*
 * Holds one track record as sixteen package-private String fields, each exposed through a getter
 * and setter that store and return the value unchanged. It shares most fields with Musics and
 * AlbumDetail but adds status, fengge, goucheng and diqu, and keeps price as text with no parsing.
 * No MusicModelUtil conversion accepts this type.
 */
package com.alverex.alverex.model;

public class BuyMusic {
    /**
     * Package-private like every field here, so same-package classes can bypass the setters.
     */
    String ID;
    String title;
    /**
     * Stored as given; unlike the Musics and AlbumDetail conversions, nothing here adds a host to
     * it.
     */
    String urlfile;
    String geciurl;
    /**
     * A free string; nothing here restricts which values it may take.
     */
    String status;
    String fengge;
    String goucheng;
    String diqu;
    String geci;
    String price;
    String yueduiid;
    String yueduiname;
    String totalsale;
    /**
     * Save and creation times are plain strings with no parsing or format check.
     */
    String savetime;
    String create_at;
    String pic;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrlfile() {
        return urlfile;
    }

    public void setUrlfile(String urlfile) {
        this.urlfile = urlfile;
    }

    public String getGeciurl() {
        return geciurl;
    }

    public void setGeciurl(String geciurl) {
        this.geciurl = geciurl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFengge() {
        return fengge;
    }

    public void setFengge(String fengge) {
        this.fengge = fengge;
    }

    public String getGoucheng() {
        return goucheng;
    }

    public void setGoucheng(String goucheng) {
        this.goucheng = goucheng;
    }

    public String getDiqu() {
        return diqu;
    }

    public void setDiqu(String diqu) {
        this.diqu = diqu;
    }

    public String getGeci() {
        return geci;
    }

    public void setGeci(String geci) {
        this.geci = geci;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getYueduiid() {
        return yueduiid;
    }

    public void setYueduiid(String yueduiid) {
        this.yueduiid = yueduiid;
    }

    public String getYueduiname() {
        return yueduiname;
    }

    public void setYueduiname(String yueduiname) {
        this.yueduiname = yueduiname;
    }

    public String getTotalsale() {
        return totalsale;
    }

    public void setTotalsale(String totalsale) {
        this.totalsale = totalsale;
    }

    public String getSavetime() {
        return savetime;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
