package com.alverex.alverex.model;

import android.text.TextUtils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A song of the play queue, kept in the database. type 1 is a song of the store, music_id its id there.
 */
@Entity
public class Music {
    @Id(autoincrement = true)
    private Long id;
    private String music_id;
    private int type;
    private String title;
    private String artist;
    private String album;
    private long albumId;
    private String path;
    private String coverPath;
    private String geci;
    private String geciurl;
    private String price;
    private int is_favourite;
    private int share_number;
    private int is_purchase;

    @Generated(hash = 1263212761)
    public Music(Long id, String music_id, int type, String title, String artist, String album, long albumId, String path, String coverPath, String geci, String geciurl, String price, int is_favourite, int share_number, int is_purchase) {
        this.id = id;
        this.music_id = music_id;
        this.type = type;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.albumId = albumId;
        this.path = path;
        this.coverPath = coverPath;
        this.geci = geci;
        this.geciurl = geciurl;
        this.price = price;
        this.is_favourite = is_favourite;
        this.share_number = share_number;
        this.is_purchase = is_purchase;
    }

    @Generated(hash = 1263212762)
    public Music() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMusic_id() {
        return music_id;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIs_favourite() {
        return is_favourite;
    }

    public void setIs_favourite(int is_favourite) {
        this.is_favourite = is_favourite;
    }

    public int getShare_number() {
        return share_number;
    }

    public void setShare_number(int share_number) {
        this.share_number = share_number;
    }

    public int getIs_purchase() {
        return is_purchase;
    }

    public void setIs_purchase(int is_purchase) {
        this.is_purchase = is_purchase;
    }

    /** The same rule as Musics.isCanClick: free, bought, or shared three times. */
    public boolean isCanClick() {
        return TextUtils.isEmpty(price) || !(Float.parseFloat(price) > 0) || is_purchase != 0 || share_number >= 3;
    }
}
