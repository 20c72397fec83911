/*
 * Stores trip base info and the trip list through the shared DaoSession, with each write locked on
 * its DAO instance and run inside a transaction. The trip list is always replaced as a whole,
 * while base info is added or overwritten one record at a time and looked up by scenic spot
 * number.
 */
package com.taldevia.db.logic;

import com.taldevia.db.dao.TripBaseInfo;
import com.taldevia.db.dao.TripBaseInfoDao;
import com.taldevia.db.dao.TripListItem;
import com.taldevia.db.dao.TripListItemDao;

import java.util.List;

public class TourDbLogic {

    public static void addTourInfoToDb(final TripBaseInfo tripBaseInfo) {
        final TripBaseInfoDao tripBaseInfoDao = LocalDBController.getDaoSession().getTripBaseInfoDao();
        synchronized (tripBaseInfoDao) {
            LocalDBController.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    // A record with an existing key overwrites the stored one.
                    tripBaseInfoDao.insertOrReplace(tripBaseInfo);
                }
            });
        }
    }
    /**
     * Returns the first record whose scenic spot number matches, or null when none does.
     */
    public static TripBaseInfo queryTripInfoByNum(String  tourNum){
        TripBaseInfoDao tripBaseInfoDao = LocalDBController.getDaoSession().getTripBaseInfoDao();
        List<TripBaseInfo> tourInfoList = tripBaseInfoDao.queryBuilder()
                .where(TripBaseInfoDao.Properties.ScenicspotNumber.eq(tourNum)).list();
        if (tourInfoList != null && !tourInfoList.isEmpty()) {
            return tourInfoList.get(0);
        }
        return null;
    }

    public static void addTourItemToDb(final List<TripListItem> tripItemList) {
        final TripListItemDao tripListItemDao = LocalDBController.getDaoSession().getTripListItemDao();
        synchronized (tripListItemDao) {
            LocalDBController.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    // Clearing the table first means it holds only the latest list. Because the
                    // clear shares the transaction with the insert, a failed insert keeps the old
                    // list.
                    tripListItemDao.deleteAll();
                    tripListItemDao.insertOrReplaceInTx(tripItemList);
                }
            });
        }
    }

    public static List<TripListItem> queryTripItemList() {
        TripListItemDao tripListItemDao = LocalDBController.getDaoSession().getTripListItemDao();
        // Returns all stored items with no filter or ordering.
        List<TripListItem> tourItemlist = tripListItemDao.queryBuilder().list();
        return tourItemlist;
    }

}
