/*
 * Maps DownloadInfo objects to rows of DOWNLOAD_INFO for greenDAO. bindValues writes an entity
 * into a prepared statement, readEntity and readKey read a cursor row back, and DaoMaster calls
 * the static createTable and dropTable. All of them rely on one column order, the ordinals in
 * Properties: id 0, name 1, url 2, downloadUrl 3, status 4, currentSize 5, totalSize 6. A column
 * change must be made in every method alike.
 */
package com.calrelix.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_INFO".
 */
public class DownloadInfoDao extends AbstractDao<DownloadInfo, Long> {

    public static final String TABLENAME = "DOWNLOAD_INFO";

    /**
     * Properties of entity DownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column's ordinal in that order. The key column uses Android's
         * _id name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property DownloadUrl = new Property(3, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property CurrentSize = new Property(5, int.class, "currentSize", false, "CURRENT_SIZE");
        public final static Property TotalSize = new Property(6, int.class, "totalSize", false, "TOTAL_SIZE");
    };


    public DownloadInfoDao(DaoConfig config) {
        super(config);
    }

    public DownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With an empty prefix, CREATE TABLE fails if the table already exists.
        // DaoMaster.OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the int columns are NOT NULL, since their Java fields are primitives and always
        // hold a value. The text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"URL\" TEXT," + // 2: url
                "\"DOWNLOAD_URL\" TEXT," + // 3: downloadUrl
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"CURRENT_SIZE\" INTEGER NOT NULL ," + // 5: currentSize
                "\"TOTAL_SIZE\" INTEGER NOT NULL );"); // 6: totalSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is missing.
        // DataBaseOpenHelper.onUpgrade passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DownloadInfo entity) {
        // The statement is reused across entities, so old values are cleared first. A null field
        // then binds nothing, and its parameter stays NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, one more than the ordinal: id binds at 1 and
            // totalSize at 7. A null id stays NULL, so the insert lets AUTOINCREMENT pick the key.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(4, downloadUrl);
        }
        // Primitive fields are always bound, 0 included.
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getCurrentSize());
        stmt.bindLong(7, entity.getTotalSize());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column of the id. The other columns follow at offset plus their
        // ordinal, so with offset 0, status is column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DownloadInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the same columns. The nullable columns are tested with isNull,
        // so NULL becomes null rather than a default value.
        DownloadInfo entity = new DownloadInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downloadUrl
            cursor.getInt(offset + 4), // status
            cursor.getInt(offset + 5), // currentSize
            cursor.getInt(offset + 6) // totalSize
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadInfo entity, int offset) {
        // Refills an existing entity in place, column by column, with the same mapping as the
        // constructing form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownloadUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setCurrentSize(cursor.getInt(offset + 5));
        entity.setTotalSize(cursor.getInt(offset + 6));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DownloadInfo entity, long rowId) {
        // Writes the generated row id into the entity, so later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DownloadInfo entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // true lets entities of this type be updated in place.
        return true;
    }

}
