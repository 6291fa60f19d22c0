/*
 * Holds the text values of one online song, its ids, links, pictures, lyrics, artist, album, title
 * and price, behind plain getters and setters that store whatever is passed, null included.
 */
package com.alverex.alverex.model;

public class OnlineMusic {
    /**
     * music_id and song_id are two separate fields; setting one leaves the other unchanged.
     */
    private String music_id;
    private String song_id;
    private String link;
    /**
     * pic_big and pic_small are kept side by side, so a caller chooses which picture to read.
     */
    private String pic_big;
    private String pic_small;
    /**
     * lrclink and lrc are independent: holding one does not fill the other.
     */
    private String lrclink;
    private String artist_name;
    private String album_title;
    private String title;
    private String lrc;
    /**
     * The price is text, not a number; any parsing and any check for an empty value is left to the
     * code that reads it.
     */
    private String price;

    public String getMusic_id() {
        return music_id;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    public String getSong_id() {
        return song_id;
    }

    public void setSong_id(String song_id) {
        this.song_id = song_id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPic_big() {
        return pic_big;
    }

    public void setPic_big(String pic_big) {
        this.pic_big = pic_big;
    }

    public String getPic_small() {
        return pic_small;
    }

    public void setPic_small(String pic_small) {
        this.pic_small = pic_small;
    }

    public String getLrclink() {
        return lrclink;
    }

    public void setLrclink(String lrclink) {
        this.lrclink = lrclink;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public String getAlbum_title() {
        return album_title;
    }

    public void setAlbum_title(String album_title) {
        this.album_title = album_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLrc() {
        return lrc;
    }

    public void setLrc(String lrc) {
        this.lrc = lrc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
