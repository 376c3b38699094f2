/*
 * Keeps one open helper per process, created on first use with the application context, and one
 * DaoSession built lazily over its writable database. Both getters are synchronized, so concurrent
 * first calls still create only one of each.
 */
package com.calrelix.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calrelix.database.entity.DaoMaster;
import com.calrelix.database.entity.DaoSession;

/**
 * The app's one database and the greenDAO session over it.
 */
public class DataBaseOpenHelper extends DaoMaster.OpenHelper {

    private static final String DB_NAME = "pcp_parent.db";

    private static DataBaseOpenHelper mInstance;
    private DaoSession mDaoSession;

    private DataBaseOpenHelper(Context pContext) {
        super(pContext, DB_NAME, null);
    }

    /**
     * Only the application context is kept.
     */
    public static synchronized DataBaseOpenHelper getInstances(Context pContext) {
        // The first caller's context decides; a context passed on later calls is not used.
        if (mInstance == null) {
            mInstance = new DataBaseOpenHelper(pContext.getApplicationContext());
        }
        return mInstance;
    }

    public synchronized DaoSession getSession() {
        if (mDaoSession == null) {
            // getWritableDatabase may create or upgrade the file here, running onCreate or
            // onUpgrade, so the first call does disk work.
            mDaoSession = new DaoMaster(getWritableDatabase()).newSession();
        }
        return mDaoSession;
    }

    /**
     * Only schema version 1 exists; an older stored version gets fresh, empty tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped, then recreated, inside the transaction SQLiteOpenHelper runs an
        // upgrade in.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
