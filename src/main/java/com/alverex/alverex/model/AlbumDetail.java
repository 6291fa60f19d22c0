/*
 * Holds one track's details as plain string fields, each behind a getter and setter that store and
 * return the value with no checks or conversion. MusicModelUtil reads it to build a Music or an
 * OnlineMusic, prefixing the stored file, picture and lyric paths with fixed hosts. Unlike Musics,
 * the purchase, share and favourite flags are kept here as strings, so any numeric meaning is left
 * to whoever reads them.
 */
package com.alverex.alverex.model;

public class AlbumDetail {
    private String ID;
    private String title;
    /**
     * Stored without a host; MusicModelUtil prepends the media host when it builds the audio link.
     */
    private String urlfile;
    /**
     * Lyric file path; both AlbumDetail conversions in MusicModelUtil prefix it with the site
     * host.
     */
    private String geciurl;
    /**
     * Lyric text itself, copied unchanged into Music and OnlineMusic.
     */
    private String geci;
    private String yuedui;
    private String yueduiname;
    /**
     * Package-private, unlike the fields above, so same-package code can read it directly; neither
     * AlbumDetail conversion in MusicModelUtil uses it.
     */
    String yueduiid;
    /**
     * Cover path without a host; MusicModelUtil prepends the site host for cover and picture URLs.
     */
    private String pic;
    private String album;

    public String getYueduiid() {
        return yueduiid;
    }

    public void setYueduiid(String yueduiid) {
        this.yueduiid = yueduiid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Price as text; only convertOnlineMusic(AlbumDetail) copies it, while the Music overload
     * drops it.
     */
    String price;

    public String getTotalsale() {
        return totalsale;
    }

    public void setTotalsale(String totalsale) {
        this.totalsale = totalsale;
    }

    String totalsale;

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    String create_at;
    String savetime;
    String is_purchase;

    public String getSavetime() {
        return savetime;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }

    public String getIs_purchase() {
        return is_purchase;
    }

    public void setIs_purchase(String is_purchase) {
        this.is_purchase = is_purchase;
    }

    public String getShare_number() {
        return share_number;
    }

    public void setShare_number(String share_number) {
        this.share_number = share_number;
    }

    public String getIs_favourite() {
        return is_favourite;
    }

    public void setIs_favourite(String is_favourite) {
        this.is_favourite = is_favourite;
    }

    String share_number;
    String is_favourite;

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

    public String getGeci() {
        return geci;
    }

    public void setGeci(String geci) {
        this.geci = geci;
    }

    public String getYuedui() {
        return yuedui;
    }

    public void setYuedui(String yuedui) {
        this.yuedui = yuedui;
    }

    public String getYueduiname() {
        return yueduiname;
    }

    public void setYueduiname(String yueduiname) {
        this.yueduiname = yueduiname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }
}
