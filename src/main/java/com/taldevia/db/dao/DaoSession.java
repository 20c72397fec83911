/*
 * Builds one working set of DAOs over a shared SQLiteDatabase. The constructor copies each DAO
 * configuration from the map DaoMaster filled and gives each copy an identity scope of the
 * requested type. It then creates each DAO from its copy and registers the DAO under its entity
 * class. The session serves those DAOs through getters and through AbstractDaoSession's generic
 * entity methods, and clear empties all nine caches together.
 */
package com.taldevia.db.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master configurations; each one carries this session's identity
     * scope, which clear reaches through them.
     */
    private final DaoConfig messageDaoConfig;
    private final DaoConfig tripBaseInfoDaoConfig;
    private final DaoConfig tripListItemDaoConfig;
    private final DaoConfig subWaySiteInfoDaoConfig;
    private final DaoConfig subWayLineInfoDaoConfig;
    private final DaoConfig roadSiteInfoDaoConfig;
    private final DaoConfig roadLineInfoDaoConfig;
    private final DaoConfig imageInfoDaoConfig;
    private final DaoConfig discountInfoDaoConfig;

    /**
     * Built once in the constructor and returned as-is by the getters, so every caller of one
     * session shares the same DAO and cache.
     */
    private final MessageDao messageDao;
    private final TripBaseInfoDao tripBaseInfoDao;
    private final TripListItemDao tripListItemDao;
    private final SubWaySiteInfoDao subWaySiteInfoDao;
    private final SubWayLineInfoDao subWayLineInfoDao;
    private final RoadSiteInfoDao roadSiteInfoDao;
    private final RoadLineInfoDao roadLineInfoDao;
    private final ImageInfoDao imageInfoDao;
    private final DiscountInfoDao discountInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up below on this session's copy, so two sessions
        // from one DaoMaster do not share cached entities. The lookup expects DaoMaster to have
        // registered MessageDao, as with each class that follows.
        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        tripBaseInfoDaoConfig = daoConfigMap.get(TripBaseInfoDao.class).clone();
        tripBaseInfoDaoConfig.initIdentityScope(type);

        tripListItemDaoConfig = daoConfigMap.get(TripListItemDao.class).clone();
        tripListItemDaoConfig.initIdentityScope(type);

        subWaySiteInfoDaoConfig = daoConfigMap.get(SubWaySiteInfoDao.class).clone();
        subWaySiteInfoDaoConfig.initIdentityScope(type);

        subWayLineInfoDaoConfig = daoConfigMap.get(SubWayLineInfoDao.class).clone();
        subWayLineInfoDaoConfig.initIdentityScope(type);

        roadSiteInfoDaoConfig = daoConfigMap.get(RoadSiteInfoDao.class).clone();
        roadSiteInfoDaoConfig.initIdentityScope(type);

        roadLineInfoDaoConfig = daoConfigMap.get(RoadLineInfoDao.class).clone();
        roadLineInfoDaoConfig.initIdentityScope(type);

        imageInfoDaoConfig = daoConfigMap.get(ImageInfoDao.class).clone();
        imageInfoDaoConfig.initIdentityScope(type);

        discountInfoDaoConfig = daoConfigMap.get(DiscountInfoDao.class).clone();
        discountInfoDaoConfig.initIdentityScope(type);

        // All nine configurations are prepared before any DAO is constructed; each DAO is built
        // from its scoped copy and given this session as its owner.
        messageDao = new MessageDao(messageDaoConfig, this);
        tripBaseInfoDao = new TripBaseInfoDao(tripBaseInfoDaoConfig, this);
        tripListItemDao = new TripListItemDao(tripListItemDaoConfig, this);
        subWaySiteInfoDao = new SubWaySiteInfoDao(subWaySiteInfoDaoConfig, this);
        subWayLineInfoDao = new SubWayLineInfoDao(subWayLineInfoDaoConfig, this);
        roadSiteInfoDao = new RoadSiteInfoDao(roadSiteInfoDaoConfig, this);
        roadLineInfoDao = new RoadLineInfoDao(roadLineInfoDaoConfig, this);
        imageInfoDao = new ImageInfoDao(imageInfoDaoConfig, this);
        discountInfoDao = new DiscountInfoDao(discountInfoDaoConfig, this);

        // Maps each entity class to its DAO so the generic base-class methods that take an entity
        // or entity class, such as insert or load, can pick the matching DAO.
        registerDao(Message.class, messageDao);
        registerDao(TripBaseInfo.class, tripBaseInfoDao);
        registerDao(TripListItem.class, tripListItemDao);
        registerDao(SubWaySiteInfo.class, subWaySiteInfoDao);
        registerDao(SubWayLineInfo.class, subWayLineInfoDao);
        registerDao(RoadSiteInfo.class, roadSiteInfoDao);
        registerDao(RoadLineInfo.class, roadLineInfoDao);
        registerDao(ImageInfo.class, imageInfoDao);
        registerDao(DiscountInfo.class, discountInfoDao);
    }
    
    /**
     * Drops every cached entity from the nine identity scopes without touching the database. Later
     * loads read rows afresh and build new objects, so objects returned earlier are no longer the
     * ones the session hands out.
     */
    public void clear() {
        messageDaoConfig.getIdentityScope().clear();
        tripBaseInfoDaoConfig.getIdentityScope().clear();
        tripListItemDaoConfig.getIdentityScope().clear();
        subWaySiteInfoDaoConfig.getIdentityScope().clear();
        subWayLineInfoDaoConfig.getIdentityScope().clear();
        roadSiteInfoDaoConfig.getIdentityScope().clear();
        roadLineInfoDaoConfig.getIdentityScope().clear();
        imageInfoDaoConfig.getIdentityScope().clear();
        discountInfoDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the same instance on every call for the life of this session.
     */
    public MessageDao getMessageDao() {
        return messageDao;
    }

    public TripBaseInfoDao getTripBaseInfoDao() {
        return tripBaseInfoDao;
    }

    public TripListItemDao getTripListItemDao() {
        return tripListItemDao;
    }

    public SubWaySiteInfoDao getSubWaySiteInfoDao() {
        return subWaySiteInfoDao;
    }

    public SubWayLineInfoDao getSubWayLineInfoDao() {
        return subWayLineInfoDao;
    }

    public RoadSiteInfoDao getRoadSiteInfoDao() {
        return roadSiteInfoDao;
    }

    public RoadLineInfoDao getRoadLineInfoDao() {
        return roadLineInfoDao;
    }

    public ImageInfoDao getImageInfoDao() {
        return imageInfoDao;
    }

    public DiscountInfoDao getDiscountInfoDao() {
        return discountInfoDao;
    }

}
