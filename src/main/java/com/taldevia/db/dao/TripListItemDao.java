/*
 * Maps TripListItem objects to rows of the t_trip_list SQLite table for greenDAO, keyed by the
 * text column SCENICSPOT_NUMBER. The static createTable and dropTable methods build and remove the
 * schema. The AbstractDao base class calls bindValues when it writes a row and readKey or
 * readEntity when it reads cursor rows. Column positions 0 to 3 in Properties, the CREATE TABLE
 * column order and the cursor offsets all follow the same order, so a change to one must be made
 * in all three.
 */
package com.taldevia.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "t_trip_list".
*/
public class TripListItemDao extends AbstractDao<TripListItem, String> {

    public static final String TABLENAME = "t_trip_list";

    /**
     * Properties of entity TripListItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks this column as the primary key. Its ordinal 0 matches cursor
         * offset 0 and statement binding index 1.
         */
        public final static Property ScenicspotNumber = new Property(0, String.class, "scenicspotNumber", true, "SCENICSPOT_NUMBER");
        public final static Property TourismName = new Property(1, String.class, "tourismName", false, "TOURISM_NAME");
        public final static Property TourismBrief = new Property(2, String.class, "tourismBrief", false, "TOURISM_BRIEF");
        public final static Property TourismPicUrl = new Property(3, String.class, "tourismPicUrl", false, "TOURISM_PIC_URL");
    };


    public TripListItemDao(DaoConfig config) {
        super(config);
    }
    
    public TripListItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'t_trip_list' (" + //
                "'SCENICSPOT_NUMBER' TEXT PRIMARY KEY NOT NULL ," + // 0: scenicspotNumber
                "'TOURISM_NAME' TEXT," + // 1: tourismName
                "'TOURISM_BRIEF' TEXT," + // 2: tourismBrief
                "'TOURISM_PIC_URL' TEXT);"); // 3: tourismPicUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists set, dropping a missing table does not raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'t_trip_list'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TripListItem entity) {
        // Each null field below is skipped rather than bound. Clearing first makes those columns
        // bind as NULL instead of keeping a value from the previous entity that used this reused
        // statement.
        stmt.clearBindings();
 
        String scenicspotNumber = entity.getScenicspotNumber();
        if (scenicspotNumber != null) {
            // SQLiteStatement bindings are 1-based, so column ordinal 0 binds at index 1. Likewise
            // ordinal 3 binds at index 4.
            stmt.bindString(1, scenicspotNumber);
        }
 
        String tourismName = entity.getTourismName();
        if (tourismName != null) {
            stmt.bindString(2, tourismName);
        }
 
        String tourismBrief = entity.getTourismBrief();
        if (tourismBrief != null) {
            stmt.bindString(3, tourismBrief);
        }
 
        String tourismPicUrl = entity.getTourismPicUrl();
        if (tourismPicUrl != null) {
            stmt.bindString(4, tourismPicUrl);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the row start partway through a wider cursor, for example offset 4 reads
        // the key from cursor column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TripListItem readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, and a NULL column becomes a null field.
        TripListItem entity = new TripListItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // scenicspotNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tourismName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tourismBrief
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // tourismPicUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TripListItem entity, int offset) {
        // Refills an existing object in place from the same four columns, using the same null
        // handling as the constructor path.
        entity.setScenicspotNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTourismName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTourismBrief(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTourismPicUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(TripListItem entity, long rowId) {
        // The SQLite rowId is ignored because the key is the text primary key already held by the
        // entity.
        return entity.getScenicspotNumber();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TripListItem entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getScenicspotNumber();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows by key.
        return true;
    }
    
}
