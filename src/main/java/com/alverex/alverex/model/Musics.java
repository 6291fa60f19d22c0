/*
 * Represents one track as string fields for ids, paths, lyrics and price, int flags for purchase,
 * shares and favourite, and two booleans. Identity is the ID alone, so equals and hashCode make
 * two objects with the same ID interchangeable in sets and maps, whatever their other fields hold.
 * It is Parcelable, writing and reading every field in one fixed order. isCanClick and hasYueB
 * parse the price text as a float to decide access, the latter against the cached user's balance.
 */
package com.alverex.alverex.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alverex.alverex.application.AppCache;

public class Musics implements Parcelable {
    String ID;
    String title;
    String urlfile;
    String geciurl;
    String geci;
    private String album;
    String yueduiid;
    String yueduiname;
    String pic;
    String price;
    String totalsale;
    String create_at;
    String savetime;
    /**
     * These flags are ints here, whereas AlbumDetail stores them as strings; isCanClick treats any
     * nonzero is_purchase as bought.
     */
    int is_purchase;
    int share_number;
    int is_favourite;
    /**
     * yuedui_ID is a separate field from yueduiid, with its own accessors and its own parcel slot.
     */
    String yuedui_ID;
    boolean ischeck;
    private boolean isVB;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Musics)) return false;

        Musics musics = (Musics) o;

        // Two null IDs count as equal, so every track without an ID collapses to one entry in a
        // HashSet.
        if (ID != null ? !ID.equals(musics.ID) : musics.ID != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null ID hashes to 0, matching equals, which treats null IDs as equal.
        return ID != null ? ID.hashCode() : 0;
    }

    public int getShare_number() {
        return share_number;
    }

    public int getIs_favourite() {
        return is_favourite;
    }

    public int getIs_purchase() {
        return is_purchase;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getYuedui_ID() {
        return yuedui_ID;
    }

    public void setYuedui_ID(String yuedui_ID) {
        this.yuedui_ID = yuedui_ID;
    }

    public void setIs_purchase(int is_purchase) {
        this.is_purchase = is_purchase;
    }

    public void setShare_number(int share_number) {
        this.share_number = share_number;
    }

    public void setIs_favourite(int is_favourite) {
        this.is_favourite = is_favourite;
    }

    /**
     * Returns true when the track is free or already unlocked: the price is empty or not above 0,
     * or is_purchase is nonzero, or share_number is at least 3. Example: price "2.5", is_purchase
     * 0 and share_number 2 give false, and raising share_number to 3 gives true. A null price is
     * caught first by isEmpty, but non-numeric text such as "abc" makes Float.parseFloat throw
     * NumberFormatException.
     */
    public boolean isCanClick() {
        //价钱为空，或者不是支付，或者以及是购买
        //或者分享超过三次

        //价钱为空，或价钱不大于0
        if (TextUtils.isEmpty(getPrice()) || !(Float.parseFloat(this.getPrice()) > 0)
                //已经购买
                || getIs_purchase() != 0
                //分享 不少于三次
                || getShare_number() >= 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否有足够的裕币
     */
    public boolean hasYueB(Context context) {
        // Reads the user from AppCache with the given context; if that returns null, the getYue()
        // call throws a NullPointerException.
        User mUser = AppCache.get().getUser(context);
        String yueB = mUser.getYue();
        //价钱为空，或者裕币为空
        if (TextUtils.isEmpty(getPrice()) || TextUtils.isEmpty(yueB)) {
            return false;
        } else {
            //裕币大于价钱
            if (Float.parseFloat(yueB) >= Float.parseFloat(getPrice())) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }


    public boolean isVB() {
        return isVB;
    }

    public void setVB(boolean VB) {
        isVB = VB;
    }

    public String getSavetime() {
        return savetime;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * The no-arg constructor leaves the strings null and the int flags 0, so isCanClick returns
     * true until a price is set.
     */
    public Musics() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order exactly; a new field has
        // to go in at the same position in both.
        dest.writeString(this.ID);
        dest.writeString(this.title);
        dest.writeString(this.urlfile);
        dest.writeString(this.geciurl);
        dest.writeString(this.geci);
        dest.writeString(this.album);
        dest.writeString(this.yueduiid);
        dest.writeString(this.yueduiname);
        dest.writeString(this.pic);
        dest.writeString(this.price);
        dest.writeString(this.totalsale);
        dest.writeString(this.create_at);
        dest.writeString(this.savetime);
        dest.writeInt(this.is_purchase);
        dest.writeInt(this.share_number);
        dest.writeInt(this.is_favourite);
        dest.writeString(this.yuedui_ID);
        dest.writeByte(ischeck ? (byte) 1 : (byte) 0);
        dest.writeByte(isVB ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; any nonzero byte becomes true.
     */
    protected Musics(Parcel in) {
        this.ID = in.readString();
        this.title = in.readString();
        this.urlfile = in.readString();
        this.geciurl = in.readString();
        this.geci = in.readString();
        this.album = in.readString();
        this.yueduiid = in.readString();
        this.yueduiname = in.readString();
        this.pic = in.readString();
        this.price = in.readString();
        this.totalsale = in.readString();
        this.create_at = in.readString();
        this.savetime = in.readString();
        this.is_purchase = in.readInt();
        this.share_number = in.readInt();
        this.is_favourite = in.readInt();
        this.yuedui_ID = in.readString();
        this.ischeck = in.readByte() != 0;
        this.isVB = in.readByte() != 0;
    }

    /**
     * Used by Android to rebuild Musics objects and arrays from a Parcel.
     */
    public static final Creator<Musics> CREATOR = new Creator<Musics>() {
        @Override
        public Musics createFromParcel(Parcel source) {
            return new Musics(source);
        }

        @Override
        public Musics[] newArray(int size) {
            return new Musics[size];
        }
    };
}
