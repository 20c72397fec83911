/*
 * Sets up the greenDAO layer for nine entity tables. Static helpers create or drop every table,
 * and the OpenHelper classes wire them into Android's SQLiteOpenHelper lifecycle. A DaoMaster
 * instance holds one configuration per DAO class for an open database. Callers open a database
 * through a helper, wrap it in a DaoMaster, then call newSession.
 */
package com.taldevia.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Handed to SQLiteOpenHelper as the database version; an existing file with a different stored
     * version triggers onUpgrade when it is opened.
     */
    public static final int SCHEMA_VERSION = 13;

    /**
     * With ifNotExists true, tables that already exist are skipped instead of making execSQL
     * throw.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        MessageDao.createTable(db, ifNotExists);
        TripBaseInfoDao.createTable(db, ifNotExists);
        TripListItemDao.createTable(db, ifNotExists);
        SubWaySiteInfoDao.createTable(db, ifNotExists);
        SubWayLineInfoDao.createTable(db, ifNotExists);
        RoadSiteInfoDao.createTable(db, ifNotExists);
        RoadLineInfoDao.createTable(db, ifNotExists);
        ImageInfoDao.createTable(db, ifNotExists);
        DiscountInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        MessageDao.dropTable(db, ifExists);
        TripBaseInfoDao.dropTable(db, ifExists);
        TripListItemDao.dropTable(db, ifExists);
        SubWaySiteInfoDao.dropTable(db, ifExists);
        SubWayLineInfoDao.dropTable(db, ifExists);
        RoadSiteInfoDao.dropTable(db, ifExists);
        RoadLineInfoDao.dropTable(db, ifExists);
        ImageInfoDao.dropTable(db, ifExists);
        DiscountInfoDao.dropTable(db, ifExists);
    }

    /**
     * Supplies onCreate but not onUpgrade, so a subclass decides how an older schema reaches
     * SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade and creates them anew. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row in all nine tables is lost here; ifExists true keeps a table missing from
            // the older schema from failing the drop.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * DaoSession clones configurations from daoConfigMap by DAO class, so each DAO it builds must
     * be registered here or its lookup returns null.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MessageDao.class);
        registerDaoClass(TripBaseInfoDao.class);
        registerDaoClass(TripListItemDao.class);
        registerDaoClass(SubWaySiteInfoDao.class);
        registerDaoClass(SubWayLineInfoDao.class);
        registerDaoClass(RoadSiteInfoDao.class);
        registerDaoClass(RoadLineInfoDao.class);
        registerDaoClass(ImageInfoDao.class);
        registerDaoClass(DiscountInfoDao.class);
    }

    /**
     * Uses a per-session identity scope, so one key loaded twice within a session yields the same
     * object.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
