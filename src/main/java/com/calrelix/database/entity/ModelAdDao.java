/*
 * Maps ModelAd objects to rows of MODEL_AD for greenDAO. bindValues writes an entity into a
 * prepared statement, readEntity and readKey read a cursor row back, and DaoMaster calls the
 * static createTable and dropTable. All of them share one column order, the ordinals in
 * Properties: id 0, subject 1, picUrl 2, detailLink 3, position 4, status 5, canSkip 6, beginTime
 * 7, endTime 8. Adding or moving a column means changing the table SQL, Properties, both
 * readEntity forms and bindValues together.
 */
package com.calrelix.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MODEL_AD".
 */
public class ModelAdDao extends AbstractDao<ModelAd, Long> {

    public static final String TABLENAME = "MODEL_AD";

    /**
     * Properties of entity ModelAd.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column's ordinal in that order. The key column uses Android's
         * _id name, and the last argument is the column name used in SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Subject = new Property(1, String.class, "subject", false, "SUBJECT");
        public final static Property PicUrl = new Property(2, String.class, "picUrl", false, "PIC_URL");
        public final static Property DetailLink = new Property(3, String.class, "detailLink", false, "DETAIL_LINK");
        public final static Property Position = new Property(4, String.class, "position", false, "POSITION");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property CanSkip = new Property(6, int.class, "canSkip", false, "CAN_SKIP");
        public final static Property BeginTime = new Property(7, long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(8, long.class, "endTime", false, "END_TIME");
    };


    public ModelAdDao(DaoConfig config) {
        super(config);
    }

    public ModelAdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With an empty prefix, CREATE TABLE fails if the table already exists.
        // DaoMaster.OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the columns backed by primitive fields are NOT NULL, since those fields always hold
        // a value. The four text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MODEL_AD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SUBJECT\" TEXT," + // 1: subject
                "\"PIC_URL\" TEXT," + // 2: picUrl
                "\"DETAIL_LINK\" TEXT," + // 3: detailLink
                "\"POSITION\" TEXT," + // 4: position
                "\"STATUS\" INTEGER NOT NULL ," + // 5: status
                "\"CAN_SKIP\" INTEGER NOT NULL ," + // 6: canSkip
                "\"BEGIN_TIME\" INTEGER NOT NULL ," + // 7: beginTime
                "\"END_TIME\" INTEGER NOT NULL );"); // 8: endTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is missing.
        // DataBaseOpenHelper.onUpgrade passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MODEL_AD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ModelAd entity) {
        // The statement is reused across entities, so values from the previous one are cleared
        // first. A null text field then binds nothing, and its parameter stays NULL instead of
        // keeping an old value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, one more than the ordinal: id binds at 1, position
            // at 5, and endTime at 9. A null id stays NULL, so the insert lets AUTOINCREMENT pick
            // the key.
            stmt.bindLong(1, id);
        }

        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(3, picUrl);
        }

        String detailLink = entity.getDetailLink();
        if (detailLink != null) {
            stmt.bindString(4, detailLink);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(5, position);
        }
        // Primitive fields are always bound, 0 included.
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getCanSkip());
        stmt.bindLong(8, entity.getBeginTime());
        stmt.bindLong(9, entity.getEndTime());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column of the id. The other columns follow at offset plus their
        // ordinal, so with offset 0, canSkip is column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ModelAd readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the same columns. Nullable text is tested with isNull, and the
        // two times are read with getLong so their full 64-bit value is kept.
        ModelAd entity = new ModelAd( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subject
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // picUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // detailLink
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // position
            cursor.getInt(offset + 5), // status
            cursor.getInt(offset + 6), // canSkip
            cursor.getLong(offset + 7), // beginTime
            cursor.getLong(offset + 8) // endTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ModelAd entity, int offset) {
        // Refills an existing entity in place, column by column, with the same mapping as the
        // constructing form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubject(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPicUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDetailLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPosition(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setCanSkip(cursor.getInt(offset + 6));
        entity.setBeginTime(cursor.getLong(offset + 7));
        entity.setEndTime(cursor.getLong(offset + 8));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ModelAd entity, long rowId) {
        // Writes the generated row id into the entity, so later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ModelAd entity) {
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
        // true lets adverts be updated in place.
        return true;
    }

}
