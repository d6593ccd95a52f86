/*
 * Hands out SQLite databases, one file per user number, through one open helper per user kept in a
 * static map. setCurrentUser stores the user that current() reads. closeAll closes and forgets
 * every helper, so the next getDatabase opens a new one. The helper creates no tables and has no
 * upgrade steps.
 */
package com.tools.cache.db.connect;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tools.common.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存数据库: one SQLite file per user ("cache_&lt;userNo&gt;.db"); the tables are made by
 * CacheDataSupport as they are used.
 */
public class DBConnector {

    /**
     * onUpgrade is empty, so raising this changes nothing in existing files.
     */
    private static final int VERSION = 1;

    private static final Map<String, SQLiteOpenHelper> HELPERS = new HashMap<>();

    private static String sCurrentUser = "";

    private final String mUserNo;

    public DBConnector(String userNo) {
        mUserNo = userNo == null ? "" : userNo;
    }

    /**
     * The database of the user the cache was opened for (CacheCompont.initCache).
     */
    public static DBConnector current() {
        // The user is read at call time; a connector made earlier keeps its old user number.
        return new DBConnector(sCurrentUser);
    }

    public static synchronized void setCurrentUser(String userNo) {
        sCurrentUser = userNo == null ? "" : userNo;
    }

    public static synchronized void closeAll() {
        for (SQLiteOpenHelper helper : HELPERS.values()) {
            helper.close();
        }
        HELPERS.clear();
    }

    public SQLiteDatabase getDatabase(boolean writable) {
        SQLiteOpenHelper helper;
        // The lookup and insert share the class lock with closeAll and setCurrentUser, so one user
        // never gets two helpers; opening the database happens after the lock.
        synchronized (DBConnector.class) {
            helper = HELPERS.get(mUserNo);
            if (helper == null) {
                Context context = BaseApplication.getContext();
                helper = new SQLiteOpenHelper(context, "cache_" + mUserNo + ".db", null, VERSION) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
                HELPERS.put(mUserNo, helper);
            }
        }
        return writable ? helper.getWritableDatabase() : helper.getReadableDatabase();
    }
}
