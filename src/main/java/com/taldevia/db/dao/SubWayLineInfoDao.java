package com.taldevia.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "t_subway_line_info".
*/
public class SubWayLineInfoDao extends AbstractDao<SubWayLineInfo, String> {

    public static final String TABLENAME = "t_subway_line_info";

    /**
     * Properties of entity SubWayLineInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property SubwayName = new Property(1, String.class, "subwayName", false, "SUBWAY_NAME");
        public final static Property BeginEndPlatform = new Property(2, String.class, "beginEndPlatform", false, "BEGIN_END_PLATFORM");
        public final static Property StartTime = new Property(3, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, String.class, "endTime", false, "END_TIME");
    };


    public SubWayLineInfoDao(DaoConfig config) {
        super(config);
    }
    
    public SubWayLineInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'t_subway_line_info' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'SUBWAY_NAME' TEXT," + // 1: subwayName
                "'BEGIN_END_PLATFORM' TEXT," + // 2: beginEndPlatform
                "'START_TIME' TEXT," + // 3: startTime
                "'END_TIME' TEXT);"); // 4: endTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'t_subway_line_info'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SubWayLineInfo entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String subwayName = entity.getSubwayName();
        if (subwayName != null) {
            stmt.bindString(2, subwayName);
        }
 
        String beginEndPlatform = entity.getBeginEndPlatform();
        if (beginEndPlatform != null) {
            stmt.bindString(3, beginEndPlatform);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SubWayLineInfo readEntity(Cursor cursor, int offset) {
        SubWayLineInfo entity = new SubWayLineInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subwayName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // beginEndPlatform
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // endTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SubWayLineInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSubwayName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBeginEndPlatform(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SubWayLineInfo entity, long rowId) {
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SubWayLineInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
