/*
 * Builds Music and OnlineMusic objects from Musics, AlbumDetail and downloaded MusicPreviewInfo
 * records. Each converter copies fields one by one and turns stored relative paths into links by
 * prefixing a fixed media host for audio and a fixed site host for covers and lyric files. The
 * local converter is the exception for audio, linking to the downloaded file's path. The overloads
 * differ in which fields they fill, so switching the source type can leave different fields unset.
 */
package com.alverex.alverex.model;

import com.alverex.alverex.taskdownload.MusicPreviewInfo;

public class MusicModelUtil {
    /**
     * 将model 转化成 music
     */
    public static Music convert(Musics models) {
        Music music = new Music();
        // Both Music converters set type 1, so Music objects from either source are tagged alike.
        music.setType(1);
        music.setMusic_id(models.getID());
        music.setTitle(models.getTitle());
        music.setPrice(models.getPrice());
        // Musics keeps these three flags as ints, and they are passed straight through.
        music.setIs_purchase(models.getIs_purchase());
        music.setShare_number(models.getShare_number());
        music.setIs_favourite(models.getIs_favourite());
        music.setPath("http://media.example/" + models.getUrlfile());
        music.setCoverPath("http://www.site.example/" + models.getPic());
        //----歌词放入model中
        music.setGeci(models.getGeci());
        music.setGeciurl(models.getGeciurl());
        music.setArtist(models.getYueduiname());
        // The band name fills both artist and album; the Musics album field is not used here.
        music.setAlbum(models.getYueduiname());
        // Long.parseLong throws NumberFormatException when yueduiid is null, empty or not a whole
        // number, so the whole conversion fails for such input.
        music.setAlbumId(Long.parseLong(models.getYueduiid()));
        return music;
    }

    /**
     * Unlike the Musics overload, this one prefixes geciurl with the site host. It sets no id,
     * price or album id.
     */
    public static Music convert(AlbumDetail models) {
        Music music = new Music();
        music.setType(1);
        music.setTitle(models.getTitle());
        music.setPath("http://media.example/" + models.getUrlfile());
        //----歌词放入model中
        music.setGeci(models.getGeci());
        music.setGeciurl("http://www.site.example/" + models.getGeciurl());
        music.setArtist(models.getYueduiname());
        music.setAlbum(models.getYueduiname());
        music.setCoverPath("http://www.site.example/" + models.getPic());
        return music;
    }

    public static OnlineMusic convertOnlineMusic(Musics musics) {
        OnlineMusic music = new OnlineMusic();
        // Only music_id is filled from the ID here; song_id is left unset.
        music.setMusic_id(musics.getID());
        music.setLink("http://media.example/" + musics.getUrlfile());
        // Big and small pictures get the same URL built from pic.
        music.setPic_big("http://www.site.example/" + musics.getPic());
        music.setPic_small("http://www.site.example/" + musics.getPic());
        music.setLrclink("http://www.site.example/" + musics.getGeciurl());
        music.setArtist_name(musics.getYueduiname());
        music.setAlbum_title(musics.getAlbum());
        music.setTitle(musics.getTitle());
        //----歌词放入model中
        music.setLrc(musics.getGeci());
        music.setPrice(musics.getPrice());
        return music;
    }

    public static OnlineMusic convertLocationMusic(MusicPreviewInfo info) {
        OnlineMusic music = new OnlineMusic();
        // Both ids take the preview's ID.
        music.setSong_id(info.getID());
        music.setMusic_id(info.getID());
        // Links to the downloaded file's local path instead of a media URL; getDownloadFileInfo()
        // must return non-null, or this throws a NullPointerException.
        music.setLink(info.getDownloadFileInfo().getFilePath());
        // Cover and lyric paths still get the site host, so artwork and lyrics point at the site
        // even for a downloaded track.
        music.setPic_big("http://www.site.example/" + info.getPic());
        music.setPic_small("http://www.site.example/" + info.getPic());
        music.setLrclink("http://www.site.example/" + info.getGeciurl());
        music.setArtist_name(info.getYueduiname());
        music.setAlbum_title(info.getAlbum());
        music.setTitle(info.getTitle());
        //----歌词放入model中
        music.setLrc(info.getGeci());
        music.setPrice(info.getPrice());
        return music;
    }

    public static OnlineMusic convertOnlineMusic(AlbumDetail musics) {
        OnlineMusic music = new OnlineMusic();
        // The ID goes to song_id and music_id is left unset, the reverse of the Musics overload.
        music.setSong_id(musics.getID());
        music.setLink("http://media.example/" + musics.getUrlfile());
        music.setLrc(musics.getGeci());
        music.setPic_big("http://www.site.example/" + musics.getPic());
        music.setPic_small("http://www.site.example/" + musics.getPic());
        music.setLrclink("http://www.site.example/" + musics.getGeciurl());
        music.setArtist_name(musics.getYueduiname());
        music.setAlbum_title(musics.getAlbum());
        music.setTitle(musics.getTitle());
        music.setPrice(musics.getPrice());
        return music;
    }
}
