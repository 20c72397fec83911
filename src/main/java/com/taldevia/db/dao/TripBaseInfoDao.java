/*
 * Maps TripBaseInfo objects to rows of t_trip_info through greenDAO. Properties fixes each field's
 * column index and name, and createTable and dropTable issue the DDL that DaoMaster runs for the
 * whole schema. bindValues copies an entity into a compiled insert or update statement, and the
 * read methods turn a cursor row back into an entity. The text column SCENICSPOT_NUMBER is the
 * primary key, so the caller supplies keys and SQLite does not generate them.
 */
package com.taldevia.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_trip_info".
 */
public class TripBaseInfoDao extends AbstractDao<TripBaseInfo, String> {

    public static final String TABLENAME = "t_trip_info";

    /**
     * Properties of entity TripBaseInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. The read methods use it as offset + ordinal,
         * and binding uses ordinal + 1 because statement parameters start at 1. Only
         * ScenicspotNumber is marked as the primary key.
         */
        public final static Property ScenicspotNumber = new Property(0, String.class, "scenicspotNumber", true, "SCENICSPOT_NUMBER");
        public final static Property TourismName = new Property(1, String.class, "tourismName", false, "TOURISM_NAME");
        public final static Property TourismPicUrl = new Property(2, String.class, "tourismPicUrl", false, "TOURISM_PIC_URL");
        public final static Property TourismAddress = new Property(3, String.class, "tourismAddress", false, "TOURISM_ADDRESS");
        public final static Property TourismDescription = new Property(4, String.class, "tourismDescription", false, "TOURISM_DESCRIPTION");
        public final static Property TourismopenTime = new Property(5, String.class, "tourismopenTime", false, "TOURISMOPEN_TIME");
        public final static Property TourismPrice = new Property(6, String.class, "tourismPrice", false, "TOURISM_PRICE");
        public final static Property TourismContact = new Property(7, String.class, "tourismContact", false, "TOURISM_CONTACT");
        public final static Property TourismTraffic = new Property(8, String.class, "tourismTraffic", false, "TOURISM_TRAFFIC");
    }

    public TripBaseInfoDao(DaoConfig config) {
        super(config);
    }

    public TripBaseInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // A new column must also be added in Properties, bindValues and both readEntity methods,
        // at the same ordinal as here.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'t_trip_info' (" + //
                "'SCENICSPOT_NUMBER' TEXT PRIMARY KEY NOT NULL ," + // 0: scenicspotNumber
                "'TOURISM_NAME' TEXT," + // 1: tourismName
                "'TOURISM_PIC_URL' TEXT," + // 2: tourismPicUrl
                "'TOURISM_ADDRESS' TEXT," + // 3: tourismAddress
                "'TOURISM_DESCRIPTION' TEXT," + // 4: tourismDescription
                "'TOURISMOPEN_TIME' TEXT," + // 5: tourismopenTime
                "'TOURISM_PRICE' TEXT," + // 6: tourismPrice
                "'TOURISM_CONTACT' TEXT," + // 7: tourismContact
                "'TOURISM_TRAFFIC' TEXT);"); // 8: tourismTraffic
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // The table name is quoted as in createTable; with ifExists false, a missing table makes
        // execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'t_trip_info'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, TripBaseInfo entity) {
        // The compiled statement is reused between entities, so without this a null field would
        // keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();

        String scenicspotNumber = entity.getScenicspotNumber();
        // Null fields are left unbound and stored as SQL NULL; a null key would also go in as
        // NULL, which the NOT NULL constraint rejects.
        if (scenicspotNumber != null) {
            stmt.bindString(1, scenicspotNumber);
        }

        String tourismName = entity.getTourismName();
        if (tourismName != null) {
            stmt.bindString(2, tourismName);
        }

        String tourismPicUrl = entity.getTourismPicUrl();
        if (tourismPicUrl != null) {
            stmt.bindString(3, tourismPicUrl);
        }

        String tourismAddress = entity.getTourismAddress();
        if (tourismAddress != null) {
            stmt.bindString(4, tourismAddress);
        }

        String tourismDescription = entity.getTourismDescription();
        if (tourismDescription != null) {
            stmt.bindString(5, tourismDescription);
        }

        String tourismopenTime = entity.getTourismopenTime();
        if (tourismopenTime != null) {
            stmt.bindString(6, tourismopenTime);
        }

        String tourismPrice = entity.getTourismPrice();
        if (tourismPrice != null) {
            stmt.bindString(7, tourismPrice);
        }

        String tourismContact = entity.getTourismContact();
        if (tourismContact != null) {
            stmt.bindString(8, tourismContact);
        }

        String tourismTraffic = entity.getTourismTraffic();
        if (tourismTraffic != null) {
            stmt.bindString(9, tourismTraffic);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: 0 for a plain query, larger
        // when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public TripBaseInfo readEntity(Cursor cursor, int offset) {
        // Builds a new object. The values pass positionally, so the order here must match the
        // nine-argument constructor.
        TripBaseInfo entity = new TripBaseInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // scenicspotNumber
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tourismName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tourismPicUrl
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tourismAddress
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tourismDescription
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tourismopenTime
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tourismPrice
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tourismContact
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // tourismTraffic
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, TripBaseInfo entity, int offset) {
        // Refreshes an existing object in place, so callers that already hold it, such as an
        // identity-scope cache, see the new values.
        entity.setScenicspotNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTourismName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTourismPicUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTourismAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTourismDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTourismopenTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTourismPrice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTourismContact(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTourismTraffic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(TripBaseInfo entity, long rowId) {
        // rowId is ignored because the key is the caller-supplied text column, not SQLite's
        // integer rowid, and the entity already holds it.
        return entity.getScenicspotNumber();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(TripBaseInfo entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getScenicspotNumber();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh on these entities.
        return true;
    }

}
