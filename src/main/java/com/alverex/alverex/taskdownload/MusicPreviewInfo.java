/*
 * Maps one row of table tb_music to a song and also listens for FileDownloader events. A
 * constructor copies fields from a Musics or Music model, then calls init, which registers the
 * object as a global download listener and loads any download record for urlfile. Each download
 * callback compares the event's url with urlfile and ignores events for other urls. On a match,
 * create and update events save this row through the helper and cache the DownloadFileInfo, and
 * delete events remove rows by urlfile and clear the cache. Each instance stays registered until
 * release is called.
 */
package com.alverex.alverex.taskdownload;

import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.alverex.alverex.model.Music;
import com.alverex.alverex.model.Musics;

import java.sql.SQLException;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;

@DatabaseTable(tableName = "tb_music")
public class MusicPreviewInfo implements OnDownloadFileChangeListener {
    /**
     * Must match the columnName of the urlfile field, because the update and delete queries find
     * rows through this name.
     */
    public static final String COLUMN_NAME_OF_FIELD_COURSE_URL = "urlfile";
    /**
     * ORMLite fills in the generated primary key when the row is inserted, so it is null on a new
     * object and getId returns null until then.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    private Integer mId;

    /**
     * Unique and non-null, so a second row with the same music_id cannot be inserted; the
     * SQLException from that insert is caught in the callbacks.
     */
    @DatabaseField(columnName = "music_id", canBeNull = false, unique = true)
    private String ID;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "urlfile")
    private String urlfile;
    @DatabaseField(columnName = "geciurl")
    private String geciurl;
    @DatabaseField(columnName = "geci")
    private String geci;
    @DatabaseField(columnName = "yueduiid")
    private String yueduiid;
    @DatabaseField(columnName = "yueduiname")
    private String yueduiname;
    @DatabaseField(columnName = "pic")
    private String pic;
    @DatabaseField(columnName = "album")
    private String album;
    @DatabaseField(columnName = "price")
    private String price;
    /**
     * Not a column, so it is never saved; init and the download callbacks set it, and a null value
     * means no download is tied to this song yet.
     */
    private DownloadFileInfo mDownloadFileInfo;
    /**
     * Not a column; it stays null for objects made by the private constructor, so every database
     * write in the callbacks is skipped for them.
     */
    private MusicDbHelper mCourseDbHelper;

    public DownloadFileInfo getDownloadFileInfo() {
        return mDownloadFileInfo;
    }

    public void setDownloadFileInfo(DownloadFileInfo mDownloadFileInfo) {
        this.mDownloadFileInfo = mDownloadFileInfo;
    }

    /**
     * ORMLite uses a no-arg constructor to build objects for rows it reads; the fields are set
     * after this runs, so init sees an empty urlfile and only registers the listener.
     */
    private MusicPreviewInfo() {
        init();
    }

    /**
     * Builds from a server model: urlfile, geciurl and pic are made absolute by putting a fixed
     * base address before the relative path the model gives.
     */
    public MusicPreviewInfo(Musics musics, MusicDbHelper dbHelper) {
        this.ID = musics.getID();
        this.title = musics.getTitle();
        this.urlfile = "http://files.musicsite.example/" + musics.getUrlfile();
        this.geciurl = "http://www.musicsite.example/" + musics.getGeciurl();
        this.geci = musics.getGeci();
        this.yueduiid = musics.getYueduiid();
        this.yueduiname = musics.getYueduiname();
        this.pic = "http://www.musicsite.example/" + musics.getPic();
        this.album = musics.getAlbum();
        this.price = musics.getPrice();
        this.mCourseDbHelper = dbHelper;
        init();
    }
    /**
     * Builds from a local Music: its path and cover path are used as they are, and its artist
     * fills both yueduiid and yueduiname.
     */
    public MusicPreviewInfo(Music musics, MusicDbHelper dbHelper) {
        this.ID = musics.getMusic_id();
        this.title = musics.getTitle();
        this.urlfile =  musics.getPath();
        this.geciurl = "http://www.musicsite.example/" + musics.getGeciurl();
        this.geci = musics.getGeci();
        this.yueduiid = musics.getArtist();
        this.yueduiname = musics.getArtist() +"'";
        this.pic =  musics.getCoverPath();
        this.album = musics.getAlbum();
        this.price = musics.getPrice();
        this.mCourseDbHelper = dbHelper;
        init();
    }

    /**
     * Registers the listener first, then reads the current download record for urlfile; with an
     * empty urlfile there is no lookup and the cached info is left as it was.
     */
    public void init() {
        FileDownloader.registerDownloadFileChangeListener(this);

        if (!TextUtils.isEmpty(urlfile)) {
            mDownloadFileInfo = FileDownloader.getDownloadFile(urlfile);
        }
    }

    /**
     * Only stops the callbacks; the stored row and the cached info are left as they are.
     */
    public void release() {
        FileDownloader.unregisterDownloadFileChangeListener(this);
    }

    public Integer getId() {
        return mId;
    }

    @Override
    public void onDownloadFileCreated(DownloadFileInfo downloadFileInfo) {
        // The listener is registered globally, so events for every download arrive here, and this
        // url check keeps only this song's events.
        if (downloadFileInfo != null && downloadFileInfo.getUrl() != null
                && downloadFileInfo.getUrl().equals(this.urlfile)) {

            try {
                if (mCourseDbHelper != null) {
                    // createOrUpdate decides by the generated _id: while mId is null it inserts,
                    // so a new object whose music_id is already stored fails on the unique column
                    // and the exception is printed.
                    Dao<MusicPreviewInfo, Integer> dao = mCourseDbHelper.getDao(MusicPreviewInfo.class);

                    // 保存或更新
                    Dao.CreateOrUpdateStatus status = dao.createOrUpdate(this);
                    // The info is cached only after the row is written, so after a failed write
                    // the cache stays unchanged.
                    if (status.isCreated() || status.isUpdated()) {
                        mDownloadFileInfo = downloadFileInfo;
                    }
                }

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type) {
        if (downloadFileInfo != null && downloadFileInfo.getUrl() != null
                && downloadFileInfo.getUrl().equals(this.urlfile)) {

            // The database work runs only while nothing is cached; once the info is set, later
            // update events for this url do nothing here.
            if (mDownloadFileInfo == null) {
                try {
                    if (mCourseDbHelper != null) {

                        UpdateBuilder updateBuilder = mCourseDbHelper
                                .getDao(MusicPreviewInfo.class).updateBuilder();
                        // The update writes the url into rows whose urlfile already equals it, so
                        // no data changes; the call is only used to count the matching rows.
                        updateBuilder.updateColumnValue(COLUMN_NAME_OF_FIELD_COURSE_URL, downloadFileInfo.getUrl());
                        updateBuilder.where().eq(COLUMN_NAME_OF_FIELD_COURSE_URL, downloadFileInfo.getUrl());
                        int ret = updateBuilder.update();
                        // Exactly one matching row counts as already stored; zero or several
                        // matches go on to createOrUpdate.
                        if (ret == 1) {// 更新成功
                            mDownloadFileInfo = downloadFileInfo;

                        } else {// 尝试新增或更新

                            Dao<MusicPreviewInfo, Integer> dao = mCourseDbHelper.getDao(MusicPreviewInfo.class);

                            // 保存或更新
                            Dao.CreateOrUpdateStatus status = dao.createOrUpdate(this);
                            if (status.isCreated() || status.isUpdated()) {
                                mDownloadFileInfo = downloadFileInfo;
                            }
                        }
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo) {
        // Logs before the url check, so every registered instance logs every deletion; a null info
        // is logged as the text null.
        Log.e("wlf", "onDownloadFileDeleted,downloadFileInfo:" + ((downloadFileInfo != null) ? downloadFileInfo.getUrl() : downloadFileInfo));
        if (downloadFileInfo != null && downloadFileInfo.getUrl() != null && downloadFileInfo.getUrl().equals(this.urlfile)) {

            try {
                if (mCourseDbHelper != null) {

                    DeleteBuilder deleteBuilder = mCourseDbHelper
                            .getDao(MusicPreviewInfo.class).deleteBuilder();
                    // Deletes by urlfile, not by _id, so every row with this url is removed; the
                    // cache is cleared only when exactly one row was deleted.
                    deleteBuilder.where().eq(COLUMN_NAME_OF_FIELD_COURSE_URL, this.urlfile);
                    int ret = deleteBuilder.delete();
                    if (ret == 1) {// 删除成功
                        mDownloadFileInfo = null;
                        Log.w("wlf", "onDownloadFileDeleted,downloadFileInfo,delete succeed:" + downloadFileInfo.getUrl());
                    }
                }

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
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

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }
}
