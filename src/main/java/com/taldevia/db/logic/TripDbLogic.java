/*
 * Static helpers that store and read subway and road line and site rows through the greenDAO
 * session from LocalDBController. Writers lock the DAO object, then run insert-or-replace calls
 * inside a session transaction; the delete helpers clear a site table and then its line table
 * inside one transaction. Readers either build greenDAO queries that return the first match or the
 * whole list, or run raw SQL over the same tables and copy cursor columns into new entity objects.
 * No state is kept between calls except the log tag, so the methods need no call order, though
 * lookups only see rows that have already been stored.
 */
package com.taldevia.db.logic;

import android.database.Cursor;
import android.text.TextUtils;

import com.taldevia.db.dao.RoadLineInfo;
import com.taldevia.db.dao.RoadLineInfoDao;
import com.taldevia.db.dao.RoadSiteInfo;
import com.taldevia.db.dao.RoadSiteInfoDao;
import com.taldevia.db.dao.SubWayLineInfo;
import com.taldevia.db.dao.SubWayLineInfoDao;
import com.taldevia.db.dao.SubWaySiteInfo;
import com.taldevia.db.dao.SubWaySiteInfoDao;
import com.taldevia.utils.MyLog;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 出行数据库处理类
 */
public class TripDbLogic {
    /**
     * Log tag passed to MyLog.e when a keyword search fails; it holds the simple class name.
     */
    public static final String tag = TripDbLogic.class.getSimpleName();

    /**
     * 添加地铁数据单条
     */
    public static void addSubWayLineInfoToDb(final SubWayLineInfo subWayLineInfo) {
        // Insert-or-replace overwrites a row whose primary key already exists instead of adding a
        // second one, so storing the same line twice leaves one row.
        final SubWayLineInfoDao subWayLineInfoDao = LocalDBController.getDaoSession()
                .getSubWayLineInfoDao();
        // Locking the DAO instance serializes this write with the other add methods here that lock
        // the same DAO object; the delete methods take no lock.
        synchronized (subWayLineInfoDao) {
            // runInTx commits when run() returns and rolls back if it throws, so the exception
            // reaches the caller and nothing is written.
            LocalDBController.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    subWayLineInfoDao.insertOrReplace(subWayLineInfo);
                }
            });
        }
    }

    /**
     * 添加地铁数据列表到数据库
     */
    public static void addSubWayLineInfoListToDb(final List<SubWayLineInfo> subWayLineInfoList) {
        final SubWayLineInfoDao subWayLineInfoDao = LocalDBController.getDaoSession()
                .getSubWayLineInfoDao();
        synchronized (subWayLineInfoDao) {
            LocalDBController.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    // The whole list is written in one batch; if two entries share a key, the
                    // later one replaces the earlier row.
                    subWayLineInfoDao.insertOrReplaceInTx(subWayLineInfoList);
                }
            });
        }
    }

    /**
     * 添加地铁站点信息列表到数据库
     */
    public static void addSubWaySiteInfoListToDb(final List<SubWaySiteInfo> subWaySiteInfoList) {
        final SubWaySiteInfoDao subWaySiteInfoDao = LocalDBController.getDaoSession()
                .getSubWaySiteInfoDao();
        synchronized (subWaySiteInfoDao) {
            LocalDBController.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    subWaySiteInfoDao.insertOrReplaceInTx(subWaySiteInfoList);
                }
            });
        }
    }

    /**
     * 删除地铁线路数据表及站点信息数据表
     */
    public static void delSubWayDb() {
        // Both deletes share one transaction, so either both tables are emptied or, on failure,
        // neither is; sites are cleared before lines.
        LocalDBController.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                LocalDBController.getDaoSession().getSubWaySiteInfoDao().deleteAll();
                LocalDBController.getDaoSession().getSubWayLineInfoDao().deleteAll();
            }
        });
    }

    /**
     * 删除轨道车数据表及站点信息数据表
     */
    public static void delRailRoadDb() {
        // Same pattern as delSubWayDb for the road tables: site rows, then line rows, in a single
        // transaction.
        LocalDBController.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                LocalDBController.getDaoSession().getRoadSiteInfoDao().deleteAll();
                LocalDBController.getDaoSession().getRoadLineInfoDao().deleteAll();
            }
        });
    }

    /**
     * 添加轨道车车辆信息列表到数据库
     */
    public static void addRoadLineInfoListToDb(final List<RoadLineInfo> roadLineInfoList) {
        final RoadLineInfoDao roadLineInfoDao = LocalDBController.getDaoSession()
                .getRoadLineInfoDao();
        // Same lock-then-transaction pattern as the subway writers, keyed on the road line DAO.
        synchronized (roadLineInfoDao) {
            LocalDBController.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    roadLineInfoDao.insertOrReplaceInTx(roadLineInfoList);
                }
            });
        }
    }

    /**
     * 添加轨道车车辆站点信息列表到数据库
     */
    public static void addRoadSiteInfoListToDb(final List<RoadSiteInfo> roadSiteInfoList) {
        final RoadSiteInfoDao roadSiteInfoDao = LocalDBController.getDaoSession()
                .getRoadSiteInfoDao();
        synchronized (roadSiteInfoDao) {
            LocalDBController.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    roadSiteInfoDao.insertOrReplaceInTx(roadSiteInfoList);
                }
            });
        }
    }

    /**
     * 判断是否有轨道交通和公交车查询数据
     */
    public static boolean isHasSubWayAndRoadLine() {
        RoadLineInfoDao roadLineInfoDao = LocalDBController.getDaoSession().getRoadLineInfoDao();
        SubWayLineInfoDao subWayLineInfoDao = LocalDBController.getDaoSession().getSubWayLineInfoDao();
        // Both tables need at least one row: with 10 road lines and 0 subway lines the first test
        // passes and the second fails, giving false; && skips the subway count when the road count
        // is 0.
        return roadLineInfoDao.count() > 0 && subWayLineInfoDao.count() > 0;
    }

    /**
     * 根据ID查询地铁表查询
     */
    public static SubWayLineInfo querySubWayLineByLineId(String id) {
        SubWayLineInfoDao subWayLineInfoDao = LocalDBController.getDaoSession().getSubWayLineInfoDao();
        // Matches on the Id property; only the first row is returned, and an empty result becomes
        // null, so callers must check for null.
        QueryBuilder<SubWayLineInfo> qb = subWayLineInfoDao.queryBuilder().where(
                SubWayLineInfoDao.Properties.Id.eq(id));
        // 返回查询的结果集
        List<SubWayLineInfo> subWayLineInfos = qb.list();
        return (subWayLineInfos == null || subWayLineInfos.isEmpty()) ? null : subWayLineInfos.get(0);
    }

    /**
     * 根据ID查询公交车表查询
     */
    public static RoadLineInfo queryRoadLineByLineId(String id) {
        RoadLineInfoDao roadLineInfoDao = LocalDBController.getDaoSession().getRoadLineInfoDao();
        // Same lookup as querySubWayLineByLineId, against the road line table.
        QueryBuilder<RoadLineInfo> qb = roadLineInfoDao.queryBuilder().where(
                RoadLineInfoDao.Properties.Id.eq(id));
        // 返回查询的结果集
        List<RoadLineInfo> roadLineInfos = qb.list();
        return (roadLineInfos == null || roadLineInfos.isEmpty()) ? null : roadLineInfos.get(0);
    }

    /**
     * 根据线路名称和线路的起始站点查询地铁对面的地铁站点
     */
    public static SubWayLineInfo querySigleSubWayLine(SubWayLineInfo subWayLineInfo) {
        // The argument must be non-null; the method returns null without querying when its name or
        // its begin-end value is null or empty.
        String subWayName = subWayLineInfo.getSubwayName();
        String beginEndPlatform = subWayLineInfo.getBeginEndPlatform();
        if (TextUtils.isEmpty(subWayName) || TextUtils.isEmpty(beginEndPlatform)) {
            return null;
        }
        SubWayLineInfoDao subWayLineInfoDao = LocalDBController.getDaoSession().getSubWayLineInfoDao();
        // Same subway name, different begin-end value: for name X and value A-B, a stored row
        // X/B-A matches and the input's own row is excluded. When several rows differ, the first
        // one returned is used.
        QueryBuilder<SubWayLineInfo> qb = subWayLineInfoDao.queryBuilder().where(
                SubWayLineInfoDao.Properties.SubwayName.eq(subWayName),
                SubWayLineInfoDao.Properties.BeginEndPlatform.notEq(beginEndPlatform));
        // 返回查询的结果集
        List<SubWayLineInfo> subWayLineInfos = qb.list();
        return (subWayLineInfos == null || subWayLineInfos.isEmpty()) ? null : subWayLineInfos.get(0);
    }

    /**
     * 根据轨道车车辆名称和线路的起始站点查询轨道车对面的地铁站点
     */
    public static RoadLineInfo queryRoadLine(RoadLineInfo roadLineInfo) {
        // Same early return as querySigleSubWayLine: a null or empty car name or begin-end value
        // gives null.
        String railRoalCarName = roadLineInfo.getRailRoalCarName();
        String beginEndPlatform = roadLineInfo.getBeginEndPlatform();
        if (TextUtils.isEmpty(railRoalCarName) || TextUtils.isEmpty(beginEndPlatform)) {
            return null;
        }
        RoadLineInfoDao roadLineInfoDao = LocalDBController.getDaoSession().getRoadLineInfoDao();
        // Same name, different begin-end value, first match only, null when nothing matches.
        QueryBuilder<RoadLineInfo> qb = roadLineInfoDao.queryBuilder().where(
                RoadLineInfoDao.Properties.RailRoalCarName.eq(railRoalCarName),
                RoadLineInfoDao.Properties.BeginEndPlatform.notEq(beginEndPlatform));
        // 返回查询的结果集
        List<RoadLineInfo> roadLineInfos = qb.list();
        return (roadLineInfos == null || roadLineInfos.isEmpty()) ? null : roadLineInfos.get(0);
    }

    /**
     * 通过线路的ID查询该线路经过的所有地铁站点
     */
    public static List<SubWaySiteInfo> querySubWaySites(String lineId) {
        SubWaySiteInfoDao subWaySiteInfoDao = LocalDBController.getDaoSession().getSubWaySiteInfoDao();
        // Returns every site row with this line id, or an empty list; no ordering is added, so
        // rows come in whatever order SQLite returns them.
        QueryBuilder<SubWaySiteInfo> qb = subWaySiteInfoDao.queryBuilder().where(
                SubWaySiteInfoDao.Properties.LineId.eq(lineId));
        // 返回查询的结果集
        List<SubWaySiteInfo> subWaySiteInfos = qb.list();
        return subWaySiteInfos;
    }

    /**
     * 通过公交车线路的ID查询该线路的经过的所有站点
     */
    public static List<RoadSiteInfo> queryRoadSiteInfos(String lineId) {
        RoadSiteInfoDao roadSiteInfoDao = LocalDBController.getDaoSession().getRoadSiteInfoDao();
        // Same as querySubWaySites for road sites; no sort is applied.
        QueryBuilder<RoadSiteInfo> qb = roadSiteInfoDao.queryBuilder().where(
                RoadSiteInfoDao.Properties.LineId.eq(lineId));
        // 返回查询的结果集
        List<RoadSiteInfo> roadSiteInfos = qb.list();
        return roadSiteInfos;
    }

    /**
     * 通过查询条件获取轨道交通的线路信息
     */
    public static List<SubWayLineInfo> querySingleSubWayLine() {
        List<SubWayLineInfo> subWayLineInfoList = new ArrayList<SubWayLineInfo>();
        // Raw SQL keeps only rows whose id is even under SQLite's % operator: ids 4 and 6 are
        // returned, 5 is not.
        String sqlStr = "select * from t_subway_line_info where id%2 = 0;";
        Cursor cursor = LocalDBController.getDaoSession().getDatabase().rawQuery(sqlStr, null);
        try {
        // On an empty cursor moveToFirst leaves it after the last row, so the loop body never runs
        // and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SubWayLineInfo subWayLineInfo = new SubWayLineInfo();
            String subWayName = cursor.getString(cursor.getColumnIndex(SubWayLineInfoDao.Properties.SubwayName
                    .columnName));
            // Null or empty column values are not copied, so those fields stay as the new object
            // left them.
            if (!TextUtils.isEmpty(subWayName)) {
                subWayLineInfo.setSubwayName(subWayName);
            }
            String beginEndPlatform = cursor.getString(cursor.getColumnIndex(SubWayLineInfoDao.Properties
                    .BeginEndPlatform.columnName));
            if (!TextUtils.isEmpty(beginEndPlatform)) {
                subWayLineInfo.setBeginEndPlatform(beginEndPlatform);
            }
            String startTime = cursor.getString(cursor.getColumnIndex(SubWayLineInfoDao.Properties.StartTime
                    .columnName));
            if (!TextUtils.isEmpty(startTime)) {
                subWayLineInfo.setStartTime(startTime);
            }
            String endTime = cursor.getString(cursor.getColumnIndex(SubWayLineInfoDao.Properties.EndTime.columnName));
            if (!TextUtils.isEmpty(endTime)) {
                subWayLineInfo.setEndTime(endTime);
            }
            String id = cursor.getString(cursor.getColumnIndex(SubWayLineInfoDao.Properties.Id.columnName));
            if (!TextUtils.isEmpty(id)) {
                subWayLineInfo.setId(id);
            }
            // Each cursor row becomes a new detached object; changes to it are not written back to
            // the table.
            subWayLineInfoList.add(subWayLineInfo);
            cursor.moveToNext();
        }
        } finally {
            // Closing in finally releases the cursor even if a column read throws; a failure in
            // rawQuery happens before the try and goes straight to the caller.
            cursor.close();
        }
        return subWayLineInfoList;
    }

    /**
     * 通过查询条件获取轨道交通的线路信息
     */
    public static List<RoadLineInfo> querySingleRailRoadLine() {
        List<RoadLineInfo> roadLineInfoList = new ArrayList<RoadLineInfo>();
        // Same even-id filter as querySingleSubWayLine, applied to the road line table.
        String sqlStr = "select * from t_road_line_info where id%2 = 0;";
        Cursor cursor = LocalDBController.getDaoSession().getDatabase().rawQuery(sqlStr, null);
        try {
        // Empty cursor: the loop is skipped and the empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            RoadLineInfo roadLineInfo = new RoadLineInfo();
            String railRoadCarName = cursor.getString(cursor.getColumnIndex(RoadLineInfoDao.Properties.RailRoalCarName
                    .columnName));
            // As in the subway version, null or empty columns leave the field unset.
            if (!TextUtils.isEmpty(railRoadCarName)) {
                roadLineInfo.setRailRoalCarName(railRoadCarName);
            }
            String beginEndPlatform = cursor.getString(cursor.getColumnIndex(RoadLineInfoDao.Properties
                    .BeginEndPlatform.columnName));
            if (!TextUtils.isEmpty(beginEndPlatform)) {
                roadLineInfo.setBeginEndPlatform(beginEndPlatform);
            }
            String startTime = cursor.getString(cursor.getColumnIndex(RoadLineInfoDao.Properties.StartTime
                    .columnName));
            if (!TextUtils.isEmpty(startTime)) {
                roadLineInfo.setStartTime(startTime);
            }
            String endTime = cursor.getString(cursor.getColumnIndex(RoadLineInfoDao.Properties.EndTime.columnName));
            if (!TextUtils.isEmpty(endTime)) {
                roadLineInfo.setEndTime(endTime);
            }
            String id = cursor.getString(cursor.getColumnIndex(SubWayLineInfoDao.Properties.Id.columnName));
            if (!TextUtils.isEmpty(id)) {
                roadLineInfo.setId(id);
            }
            roadLineInfoList.add(roadLineInfo);
            cursor.moveToNext();
        }
        } finally {
            // Released in finally as in querySingleSubWayLine; errors are not caught here and
            // reach the caller.
            cursor.close();
        }
        return roadLineInfoList;
    }

    /**
     * 通过站点名称关键字模糊查询地铁站点列表
     */
    public static List<SubWaySiteInfo> querySearchSubWaySites(String keyWord) {
        List<SubWaySiteInfo> subWaySiteInfos = new ArrayList<SubWaySiteInfo>();
        Cursor cursor = null;
        // 关键字作为绑定参数传入
        String sqlStr = "select * from t_subway_site_info where platform like ? and line_id%2 = 0;";
        try {
            cursor = LocalDBController.getDaoSession().getDatabase().rawQuery(sqlStr,
                    new String[]{"%" + keyWord + "%"});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SubWaySiteInfo subWaySiteInfo = new SubWaySiteInfo();
                String lineId = cursor.getString(cursor.getColumnIndex(SubWaySiteInfoDao.Properties.LineId.columnName));
                // Unlike the line queries, every column is copied as read, including null or empty
                // values.
                subWaySiteInfo.setLineId(lineId);
                String platformName = cursor.getString(cursor.getColumnIndex(SubWaySiteInfoDao.Properties.Platform
                        .columnName));
                subWaySiteInfo.setPlatform(platformName);
                String latitude = cursor.getString(cursor.getColumnIndex(SubWaySiteInfoDao.Properties.Latitude
                        .columnName));
                subWaySiteInfo.setLatitude(latitude);
                String longitude = cursor.getString(cursor.getColumnIndex(SubWaySiteInfoDao.Properties.Longitude
                        .columnName));
                subWaySiteInfo.setLongitude(longitude);
                String platformOrder = cursor.getString(cursor.getColumnIndex(SubWaySiteInfoDao.Properties
                        .SubwayOrder.columnName));
                subWaySiteInfo.setSubwayOrder(platformOrder);
                String submitTime = cursor.getString(cursor.getColumnIndex(SubWaySiteInfoDao.Properties.SubmitTime
                        .columnName));
                subWaySiteInfo.setSubmitTime(submitTime);
                subWaySiteInfos.add(subWaySiteInfo);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so the caller gets the sites collected before
            // the error, or an empty list, and never an exception.
            MyLog.e(tag, e.toString());
        } finally {
            // cursor stays null when rawQuery throws, so it is checked before closing.
            if (cursor != null) {
                cursor.close();
            }
        }
        return subWaySiteInfos;
    }

    /**
     * 通过站点名称关键字模糊查询轨道交通站点列表
     */
    public static List<RoadSiteInfo> querySearchRoadSites(String keyWord) {
        List<RoadSiteInfo> subWaySiteInfos = new ArrayList<RoadSiteInfo>();
        Cursor cursor = null;
        // 关键字作为绑定参数传入
        String sqlStr = "select * from t_road_site_info where platform like ? and line_id%2 = 0;";
        try {
            cursor = LocalDBController.getDaoSession().getDatabase().rawQuery(sqlStr,
                    new String[]{"%" + keyWord + "%"});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                RoadSiteInfo roadSiteInfo = new RoadSiteInfo();
                String lineId = cursor.getString(cursor.getColumnIndex(RoadSiteInfoDao.Properties.LineId.columnName));
                // Every column is copied as read, including null or empty values.
                roadSiteInfo.setLineId(lineId);
                String platformName = cursor.getString(cursor.getColumnIndex(RoadSiteInfoDao.Properties.Platform
                        .columnName));
                roadSiteInfo.setPlatform(platformName);
                String latitude = cursor.getString(cursor.getColumnIndex(RoadSiteInfoDao.Properties.Latitude
                        .columnName));
                roadSiteInfo.setLatitude(latitude);
                String longitude = cursor.getString(cursor.getColumnIndex(RoadSiteInfoDao.Properties.Longitude
                        .columnName));
                roadSiteInfo.setLongitude(longitude);
                String platformOrder = cursor.getString(cursor.getColumnIndex(RoadSiteInfoDao.Properties
                        .RailroadCarOrder.columnName));
                roadSiteInfo.setRailroadCarOrder(platformOrder);
                String submitTime = cursor.getString(cursor.getColumnIndex(RoadSiteInfoDao.Properties.SubmitTime
                        .columnName));
                roadSiteInfo.setSubmitTime(submitTime);
                subWaySiteInfos.add(roadSiteInfo);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            // Failure is logged and swallowed; the partial or empty list is returned instead.
            MyLog.e(tag, e.toString());
        } finally {
            // Null check because the cursor is never assigned when rawQuery throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return subWaySiteInfos;
    }
}
