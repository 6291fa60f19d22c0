/*
 * Opens the ORMLite SQLite database music_download.db at version 1. The helper is a process-wide
 * singleton built from the application context, and the synchronized getter stops two first
 * callers from creating two helpers. onCreate makes the MusicPreviewInfo table when the file is
 * first created and turns an SQLException into an IllegalStateException, so the open fails.
 * onUpgrade does nothing, so raising the version leaves existing tables unchanged.
 */
package com.alverex.alverex.taskdownload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The database of the downloaded songs (table tb_music of MusicPreviewInfo).
 */
public class MusicDbHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "music_download.db";
    private static final int DATABASE_VERSION = 1;
    private static MusicDbHelper instance;

    private MusicDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized MusicDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MusicDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, MusicPreviewInfo.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
