/*
 * Maps DiscountInfo objects to the t_discount_info SQLite table for greenDAO's AbstractDao, keyed
 * by a text id the caller supplies. createTable and dropTable build the schema, bindValues writes
 * an entity's fields into a prepared statement by position, and the two readEntity methods turn a
 * cursor row back into an object. All of them rely on one column order, recorded in Properties as
 * ordinals 0 to 8, so a statement parameter is the ordinal plus one and a cursor column is offset
 * plus the ordinal.
 */
package com.taldevia.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "t_discount_info".
*/
public class DiscountInfoDao extends AbstractDao<DiscountInfo, String> {

    public static final String TABLENAME = "t_discount_info";

    /**
     * Properties of entity DiscountInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal and must match the position used in
         * createTable, bindValues and readEntity; the boolean marks the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property PicUrl = new Property(3, String.class, "picUrl", false, "PIC_URL");
        public final static Property ListPicUrl = new Property(4, String.class, "listPicUrl", false, "LIST_PIC_URL");
        public final static Property ExchangeCode = new Property(5, String.class, "exchangeCode", false, "EXCHANGE_CODE");
        public final static Property StartTime = new Property(6, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(7, String.class, "endTime", false, "END_TIME");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
    };


    public DiscountInfoDao(DaoConfig config) {
        super(config);
    }
    
    public DiscountInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on an
        // existing table does nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'t_discount_info' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'DESCRIPTION' TEXT," + // 2: description
                "'PIC_URL' TEXT," + // 3: picUrl
                "'LIST_PIC_URL' TEXT," + // 4: listPicUrl
                "'EXCHANGE_CODE' TEXT," + // 5: exchangeCode
                "'START_TIME' TEXT," + // 6: startTime
                "'END_TIME' TEXT," + // 7: endTime
                "'TYPE' TEXT);"); // 8: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'t_discount_info'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DiscountInfo entity) {
        // The statement is reused for many entities, so earlier bindings are cleared first; a
        // parameter left unbound below is then written as SQL NULL rather than a previous entity's
        // value.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id leaves parameter 1 unbound, which the NOT NULL primary key rejects, so an id
        // is required before insert.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(4, picUrl);
        }
 
        String listPicUrl = entity.getListPicUrl();
        if (listPicUrl != null) {
            stmt.bindString(5, listPicUrl);
        }
 
        String exchangeCode = entity.getExchangeCode();
        if (exchangeCode != null) {
            stmt.bindString(6, exchangeCode);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(7, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(8, endTime);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which is nonzero when the row
        // also carries other columns; column offset+0 is ID.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DiscountInfo readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL stays null in the object instead of
        // being read as a string.
        DiscountInfo entity = new DiscountInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // picUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // listPicUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // exchangeCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // startTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // endTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DiscountInfo entity, int offset) {
        // Fills an existing instance in place with the same column mapping, overwriting every
        // field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setListPicUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExchangeCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEndTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DiscountInfo entity, long rowId) {
        // The key is the text id chosen by the caller, so the SQLite row id returned by the insert
        // is ignored.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DiscountInfo entity) {
        // A null entity yields a null key rather than throwing.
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
