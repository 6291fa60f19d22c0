/*
 * Holds one work record as eight package-private String fields with plain getters and setters and
 * no validation. It mirrors the track fields of Musics without price, purchase or album data, and
 * no MusicModelUtil converter takes it, so urlfile, geciurl and pic are stored as given with no
 * host added.
 */
package com.alverex.alverex.model;

public class musician_works {
    String ID;
    String title;
    String urlfile;
    String geciurl;
    String geci;
    String pic;

    public String getYueduiid() {
        return yueduiid;
    }

    public void setYueduiid(String yueduiid) {
        this.yueduiid = yueduiid;
    }

    /**
     * Declared after its accessors; like every field here it is null until set.
     */
    String yueduiid;
    String yueduiname;

    public String getYueduiname() {
        return yueduiname;
    }

    public void setYueduiname(String yueduiname) {
        this.yueduiname = yueduiname;
    }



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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
