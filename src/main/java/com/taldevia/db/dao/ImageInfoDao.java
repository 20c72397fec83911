/*
 * Maps ImageInfo objects to the t_image_info table for greenDAO's AbstractDao, using a Long key
 * held in the SQLite column _id. The schema, the bind order in bindValues and the cursor reads in
 * readEntity all follow the Properties ordinals 0 to 6, so statement parameters are the ordinal
 * plus one and cursor columns are offset plus the ordinal. Unlike the text-keyed DAOs here, the
 * key may be left null on insert and is then taken from the row id SQLite assigns.
 */
package com.taldevia.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "t_image_info".
*/
public class ImageInfoDao extends AbstractDao<ImageInfo, Long> {

    public static final String TABLENAME = "t_image_info";

    /**
     * Properties of entity ImageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column is named _id rather than in upper case like the other columns; ordinal 0
         * puts it first in every statement and cursor read.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Banner_url = new Property(1, String.class, "banner_url", false, "BANNER_URL");
        public final static Property Skip_url = new Property(2, String.class, "skip_url", false, "SKIP_URL");
        public final static Property Banner_number = new Property(3, String.class, "banner_number", false, "BANNER_NUMBER");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        /**
         * createTable quotes every column name, which lets the SQL keyword DESC serve as a column
         * name.
         */
        public final static Property Desc = new Property(5, String.class, "desc", false, "DESC");
        public final static Property SecTitleDesc = new Property(6, String.class, "secTitleDesc", false, "SEC_TITLE_DESC");
    };


    public ImageInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ImageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is an alias for the row id, so an insert that
        // binds no value to _id gets the next row id automatically.
        db.execSQL("CREATE TABLE " + constraint + "'t_image_info' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'BANNER_URL' TEXT," + // 1: banner_url
                "'SKIP_URL' TEXT," + // 2: skip_url
                "'BANNER_NUMBER' TEXT," + // 3: banner_number
                "'TYPE' TEXT," + // 4: type
                "'DESC' TEXT," + // 5: desc
                "'SEC_TITLE_DESC' TEXT);"); // 6: secTitleDesc
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'t_image_info'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ImageInfo entity) {
        // Clearing first matters because the statement is reused: any field skipped below because
        // it is null is written as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which is what lets SQLite choose the row id; a
        // non-null id is stored as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String banner_url = entity.getBanner_url();
        if (banner_url != null) {
            stmt.bindString(2, banner_url);
        }
 
        String skip_url = entity.getSkip_url();
        if (skip_url != null) {
            stmt.bindString(3, skip_url);
        }
 
        String banner_number = entity.getBanner_number();
        if (banner_number != null) {
            stmt.bindString(4, banner_number);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
 
        String secTitleDesc = entity.getSecTitleDesc();
        if (secTitleDesc != null) {
            stmt.bindString(7, secTitleDesc);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Uses getLong, so the key comes back as a boxed Long; a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ImageInfo readEntity(Cursor cursor, int offset) {
        ImageInfo entity = new ImageInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // banner_url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // skip_url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // banner_number
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // desc
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // secTitleDesc
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImageInfo entity, int offset) {
        // Refills an existing instance in place with the same mapping, overwriting the id as well.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBanner_url(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSkip_url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBanner_number(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSecTitleDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ImageInfo entity, long rowId) {
        // Writes the assigned row id back into the entity so later updates and deletes find the
        // row; for example, an insert with a null id that SQLite stores as row 5 leaves getId()
        // returning 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ImageInfo entity) {
        // A null entity gives a null key, and so does an entity whose id has not yet been assigned
        // by an insert.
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
