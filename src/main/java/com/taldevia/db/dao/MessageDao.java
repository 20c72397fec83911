/*
 * Maps Message objects to the t_message table for greenDAO's AbstractDao, with a text primary key
 * that is computed rather than stored in an entity field. getKey builds it from type and id,
 * bindValues stores it in column 0, and updateKeyAfterInsert returns it, so all three agree on the
 * key for a given object. The other columns follow the Properties ordinals 1 to 10, and readEntity
 * reads only those, leaving the key to be rebuilt on demand instead of loading MSG_KEY.
 */
package com.taldevia.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "t_message".
*/
public class MessageDao extends AbstractDao<Message, String> {

    /**
     * The news sections number their items 0, 1, 2 … each, so ID alone is not unique. The
     * primary key MSG_KEY is derived from TYPE and ID (see getKey): a message-centre message
     * (TYPE null) is keyed by its id alone, a section item by "type:id". Copies that carry only
     * the id (MsgDetail.getMsg) therefore still update and delete message-centre rows.
     */
    public static final String TABLENAME = "t_message";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * MsgKey has no field in Message; its value always comes from getKey, and ordinal 0 makes
         * it statement parameter 1 and cursor column offset+0.
         */
        public final static Property MsgKey = new Property(0, String.class, "msgKey", true, "MSG_KEY");
        /**
         * ID is stored as an ordinary column, so a query on it can match one row per type.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property ReceiveTime = new Property(5, String.class, "receiveTime", false, "RECEIVE_TIME");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property Abstracts = new Property(7, String.class, "abstracts", false, "ABSTRACTS");
        public final static Property GuideImage = new Property(8, String.class, "guideImage", false, "GUIDE_IMAGE");
        public final static Property Source = new Property(9, String.class, "source", false, "SOURCE");
        public final static Property Type = new Property(10, String.class, "type", false, "TYPE");
    };


    public MessageDao(DaoConfig config) {
        super(config);
    }
    
    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column is declared NOT NULL, so an entity with a null id, for which getKey
        // returns null, cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "'t_message' (" + //
                "'MSG_KEY' TEXT PRIMARY KEY NOT NULL ," + // 0: msgKey (type and id)
                "'ID' TEXT," + // 1: id
                "'TITLE' TEXT," + // 2: title
                "'CONTENT' TEXT," + // 3: content
                "'STATUS' INTEGER," + // 4: status
                "'RECEIVE_TIME' TEXT," + // 5: receiveTime
                "'URL' TEXT," + // 6: url
                "'ABSTRACTS' TEXT," + // 7: abstracts
                "'GUIDE_IMAGE' TEXT," + // 8: guideImage
                "'SOURCE' TEXT," + // 9: source
                "'TYPE' TEXT);"); // 10: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'t_message'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Message entity) {
        // Clearing first makes every field skipped below because it is null go into the row as
        // NULL instead of keeping the value bound for a previous entity.
        stmt.clearBindings();
 
        // The key is computed instead of read from a field, so the stored MSG_KEY reflects the
        // entity's type and id at the moment of binding.
        String msgKey = getKey(entity);
        if (msgKey != null) {
            stmt.bindString(1, msgKey);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer is widened to long for binding; readEntity narrows it back with getInt.
            stmt.bindLong(5, status);
        }
 
        String receiveTime = entity.getReceiveTime();
        if (receiveTime != null) {
            stmt.bindString(6, receiveTime);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        String abstracts = entity.getAbstracts();
        if (abstracts != null) {
            stmt.bindString(8, abstracts);
        }
 
        String guideImage = entity.getGuideImage();
        if (guideImage != null) {
            stmt.bindString(9, guideImage);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(10, source);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(11, type);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the stored composite key, for example "important:2" for a section item or "17"
        // for a message-centre message.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // Reading starts at offset+1 because column offset+0 holds the derived key, which has no
        // field to receive it.
        Message entity = new Message( //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // receiveTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // abstracts
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // guideImage
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // source
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Refills an existing instance in place; the key is again not read, since getKey
        // recomputes it from the id and type set here.
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setReceiveTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAbstracts(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGuideImage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSource(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Message entity, long rowId) {
        // The key is the derived text value, so the SQLite row id returned by the insert is not
        // used.
        return getKey(entity);
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Message entity) {
        // Both the entity and its id must be non-null, otherwise the key is null; a type of
        // "important" with id "2" gives "important:2", while a null type with id "17" gives "17".
        if(entity != null && entity.getId() != null) {
            // message centre: id; news section: "type:id"
            return entity.getType() == null ? entity.getId() : entity.getType() + ":" + entity.getId();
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
