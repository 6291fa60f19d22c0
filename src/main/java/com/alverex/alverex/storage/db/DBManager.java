/*
 * Holds the one MusicDao used for the play queue, opened on the database file named by DB_NAME.
 */
package com.alverex.alverex.storage.db;

import android.content.Context;

import com.alverex.alverex.storage.db.greendao.DaoMaster;
import com.alverex.alverex.storage.db.greendao.MusicDao;

/**
 * The greenDAO database of the play queue.
 */
public class DBManager {
    private static final String DB_NAME = "database.db";
    private static final DBManager instance = new DBManager();
    private MusicDao musicDao;

    public static DBManager get() {
        return instance;
    }

    /**
     * Must run before getMusicDao is used, which returns null until then; calling it again opens a
     * new helper and replaces the DAO.
     */
    public void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        musicDao = new DaoMaster(helper.getWritableDb()).newSession().getMusicDao();
    }

    public MusicDao getMusicDao() {
        return musicDao;
    }
}
