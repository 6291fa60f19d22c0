/*
 * Maps Music objects to rows of the MUSIC table through hooks that greenDAO calls. createTable and
 * dropTable manage the schema, and the two bindValues methods fill insert and update statements.
 * readKey and the readEntity methods rebuild objects from cursors, and updateKeyAfterInsert writes
 * the generated row id back. Each of these relies on one fixed column order, index 0 id through 14
 * is_purchase, which the Properties ordinals, the CREATE TABLE text, the 1-based bind slots and
 * the cursor offsets all share. Adding or moving a column means changing all four together.
 * Nullable object fields go to nullable columns, and primitive fields go to NOT NULL INTEGER
 * columns.
 */
package com.alverex.alverex.storage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.alverex.alverex.model.Music;

/**
 * DAO for table "MUSIC", in the form greenDAO generates.
 */
public class MusicDao extends AbstractDao<Music, Long> {

    /**
     * The unquoted table name used in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "MUSIC";

    /**
     * Properties of entity Music.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal and must equal its index in createTable and
         * its cursor offset in readEntity. The fourth argument marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Music_id = new Property(1, String.class, "music_id", false, "MUSIC_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Artist = new Property(4, String.class, "artist", false, "ARTIST");
        public final static Property Album = new Property(5, String.class, "album", false, "ALBUM");
        public final static Property AlbumId = new Property(6, long.class, "albumId", false, "ALBUM_ID");
        public final static Property Path = new Property(7, String.class, "path", false, "PATH");
        public final static Property CoverPath = new Property(8, String.class, "coverPath", false, "COVER_PATH");
        public final static Property Geci = new Property(9, String.class, "geci", false, "GECI");
        public final static Property Geciurl = new Property(10, String.class, "geciurl", false, "GECIURL");
        public final static Property Price = new Property(11, String.class, "price", false, "PRICE");
        public final static Property Is_favourite = new Property(12, int.class, "is_favourite", false, "IS_FAVOURITE");
        public final static Property Share_number = new Property(13, int.class, "share_number", false, "SHARE_NUMBER");
        public final static Property Is_purchase = new Property(14, int.class, "is_purchase", false, "IS_PURCHASE");
    }

    public MusicDao(DaoConfig config) {
        super(config);
    }

    public MusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "MUSIC", so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite assign increasing row ids that are never reused after
        // deletes; updateKeyAfterInsert copies each assigned id back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"MUSIC_ID\" TEXT," + // 1: music_id
                "\"TYPE\" INTEGER NOT NULL," + // 2: type
                "\"TITLE\" TEXT," + // 3: title
                "\"ARTIST\" TEXT," + // 4: artist
                "\"ALBUM\" TEXT," + // 5: album
                "\"ALBUM_ID\" INTEGER NOT NULL," + // 6: albumId
                "\"PATH\" TEXT," + // 7: path
                "\"COVER_PATH\" TEXT," + // 8: coverPath
                "\"GECI\" TEXT," + // 9: geci
                "\"GECIURL\" TEXT," + // 10: geciurl
                "\"PRICE\" TEXT," + // 11: price
                "\"IS_FAVOURITE\" INTEGER NOT NULL," + // 12: is_favourite
                "\"SHARE_NUMBER\" INTEGER NOT NULL," + // 13: share_number
                "\"IS_PURCHASE\" INTEGER NOT NULL);"); // 14: is_purchase
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail instead of
        // silently succeeding.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Music entity) {
        // greenDAO reuses compiled statements, and null fields below are skipped rather than
        // bound. Without this clear, a slot skipped for a null field would keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();

        // A null id leaves slot 1 NULL on insert, so the AUTOINCREMENT key chooses the id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String music_id = entity.getMusic_id();
        if (music_id != null) {
            stmt.bindString(2, music_id);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns. Bind slots
        // are the column index plus one, so type at index 2 goes to slot 3 and is_purchase at
        // index 14 goes to slot 15.
        stmt.bindLong(3, entity.getType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(5, artist);
        }

        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(6, album);
        }
        // albumId is a primitive long, so it is always bound; an unset value is stored as 0, not
        // NULL.
        stmt.bindLong(7, entity.getAlbumId());

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }

        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(9, coverPath);
        }

        String geci = entity.getGeci();
        if (geci != null) {
            stmt.bindString(10, geci);
        }

        String geciurl = entity.getGeciurl();
        if (geciurl != null) {
            stmt.bindString(11, geciurl);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(12, price);
        }
        stmt.bindLong(13, entity.getIs_favourite());
        stmt.bindLong(14, entity.getShare_number());
        stmt.bindLong(15, entity.getIs_purchase());
    }

    /**
     * Binds exactly as the DatabaseStatement version above, but for paths that hand greenDAO an
     * Android SQLiteStatement. The two methods must stay identical, or rows would differ depending
     * on which statement type greenDAO used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Music entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String music_id = entity.getMusic_id();
        if (music_id != null) {
            stmt.bindString(2, music_id);
        }
        stmt.bindLong(3, entity.getType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(5, artist);
        }

        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(6, album);
        }
        stmt.bindLong(7, entity.getAlbumId());

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }

        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(9, coverPath);
        }

        String geci = entity.getGeci();
        if (geci != null) {
            stmt.bindString(10, geci);
        }

        String geciurl = entity.getGeciurl();
        if (geciurl != null) {
            stmt.bindString(11, geciurl);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(12, price);
        }
        stmt.bindLong(13, entity.getIs_favourite());
        stmt.bindLong(14, entity.getShare_number());
        stmt.bindLong(15, entity.getIs_purchase());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset shifts every column index, so the same code reads rows whose MUSIC columns do not
        // start at index 0. A NULL _id comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Music readEntity(Cursor cursor, int offset) {
        // Passes the columns to the Music constructor in column order. Text columns check isNull
        // so a NULL stays null. The NOT NULL integer columns are read with getInt or getLong
        // without a check.
        Music entity = new Music( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // music_id
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // artist
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // album
            cursor.getLong(offset + 6), // albumId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // path
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // coverPath
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // geci
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // geciurl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // price
            cursor.getInt(offset + 12), // is_favourite
            cursor.getInt(offset + 13), // share_number
            cursor.getInt(offset + 14) // is_purchase
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Music entity, int offset) {
        // Refills an object the caller already holds instead of creating a new one. The order,
        // offsets and null handling must match the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMusic_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArtist(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlbum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAlbumId(cursor.getLong(offset + 6));
        entity.setPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCoverPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGeci(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGeciurl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPrice(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIs_favourite(cursor.getInt(offset + 12));
        entity.setShare_number(cursor.getInt(offset + 13));
        entity.setIs_purchase(cursor.getInt(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(Music entity, long rowId) {
        // rowId is the id SQLite assigned on insert, and storing it lets later update and delete
        // calls find the row. For example, the first insert into a new empty table sets the
        // entity's id to 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Music entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Music entity) {
        // Unlike getKey, a null entity here throws a NullPointerException. An entity that has not
        // been inserted yet reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO's update and refresh operations on Music rows.
        return true;
    }

}
