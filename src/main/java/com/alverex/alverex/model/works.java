/*
 * Holds fifteen text values of one work, among them its title, urlfile, geci and geciurl, status,
 * price, sales, dates and income, behind plain getters and setters that store what they are given
 * without checks.
 */
package com.alverex.alverex.model;

public class works {
    private String ID;
    private String title;
    private String urlfile;
    /**
     * geci and geciurl are independent; having one does not fill the other.
     */
    private String geci;
    private String geciurl;
    /**
     * status and status_text are separate fields; setting one does not update the other, so a
     * caller that changes the status must also set the text if it shows it.
     */
    private String status;
    /**
     * price, totalsale, download_count and income are all String, so sums or comparisons need
     * parsing by the caller, which must handle null and non-numeric text.
     */
    private String price;
    /**
     * yueduiid and yueduiname are held apart, and nothing here keeps them matching.
     */
    private String yueduiid;
    private String yueduiname;
    private String totalsale;
    /**
     * create_at is text with no date format enforced.
     */
    private String create_at;
    private String status_text;
    private String download_count;
    private String income;
    private String pic;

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

    public String getGeci() {
        return geci;
    }

    public void setGeci(String geci) {
        this.geci = geci;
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

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getDownload_count() {
        return download_count;
    }

    public void setDownload_count(String download_count) {
        this.download_count = download_count;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
