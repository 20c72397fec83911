/*
 * Static helpers over the image info table, all reached through the single shared DaoSession from
 * LocalDBController. Rows are grouped by a type string and looked up by banner url together with
 * type, and each lookup returns the first match or null. Writes run inside session transactions.
 * The two insert helpers also lock on the shared ImageInfoDao instance, so they run one at a time
 * with any other code that locks on that same DAO object.
 */
package com.taldevia.db.logic;

import com.taldevia.db.dao.ImageInfo;
import com.taldevia.db.dao.ImageInfoDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class ImageDbLogic {
    public static final String tag = ImageDbLogic.class.getSimpleName();

    /**
     * insertOrReplace overwrites an existing row with the same key instead of failing on a
     * duplicate.
     */
    public static void addImageInfoToDb(final ImageInfo imageInfo) {
        final ImageInfoDao imageInfoDao = LocalDBController.getDaoSession().getImageInfoDao();
        synchronized (imageInfoDao) {
            LocalDBController.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    imageInfoDao.insertOrReplace(imageInfo);
                }
            });
        }
    }

    public static void addImageInfoListToDb(final List<ImageInfo> imageInfo) {
        final ImageInfoDao imageInfoDao = LocalDBController.getDaoSession().getImageInfoDao();
        synchronized (imageInfoDao) {
            LocalDBController.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    // The whole list is written in one transaction, so a failure part way leaves
                    // none of it stored.
                    imageInfoDao.insertOrReplaceInTx(imageInfo);
                }
            });
        }
    }

    public static void delImageInfoDb() {
        LocalDBController.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // Removes every image row of every type, not just one group.
                LocalDBController.getDaoSession().getImageInfoDao().deleteAll();
            }
        });
    }

    public static void delImageInfoDb(final String type) {
        LocalDBController.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // Loads the rows whose type equals the argument through queryImageInfoList, then
                // deletes exactly those entities.
                LocalDBController.getDaoSession().getImageInfoDao().deleteInTx(queryImageInfoList(type));
            }
        });
    }

    public static ImageInfo queryImageInfoByUrlAndType(String Banner_url , String type){
        ImageInfoDao imageInfoDao = LocalDBController.getDaoSession().getImageInfoDao();

        // Both conditions must hold. If several rows share the url and type, only the first
        // returned by the query is used.
        QueryBuilder<ImageInfo> qb = imageInfoDao.queryBuilder().where(ImageInfoDao.Properties.Banner_url.eq(Banner_url),
                ImageInfoDao.Properties.Type.eq(type));

        List<ImageInfo> imageInfos = qb.list();
        if (imageInfos!= null && !imageInfos.isEmpty()){
            return imageInfos.get(0);
        }
        return null;
    }

    public static void updateImageInfoByUrlAndType(ImageInfo imageOld , ImageInfo imageNew){

        ImageInfoDao imageInfoDao = LocalDBController.getDaoSession().getImageInfoDao();

        // The old image only supplies the url and type used to find the row. When nothing matches,
        // the method does nothing and does not insert.
        QueryBuilder<ImageInfo> qb = imageInfoDao.queryBuilder().where(
                ImageInfoDao.Properties.Banner_url.eq(imageOld.getBanner_url()),
                ImageInfoDao.Properties.Type.eq(imageOld.getType()));
        List<ImageInfo> imageInfos = qb.list();
        if (imageInfos!= null && !imageInfos.isEmpty()){

            ImageInfo imageInfo = imageInfos.get(0);

            // Only number, url and skip url are copied, so the row keeps its type and other
            // fields. The update is applied by the found row's key.
            imageInfo.setBanner_number(imageNew.getBanner_number());
            imageInfo.setBanner_url(imageNew.getBanner_url());
            imageInfo.setSkip_url(imageNew.getSkip_url());
            imageInfoDao.update(imageInfo);
        }
    }

    public static List<ImageInfo> queryImageInfoList(String type){
        ImageInfoDao imageInfoDao = LocalDBController.getDaoSession().getImageInfoDao();

        // Exact match on type, with no ordering applied.
        QueryBuilder<ImageInfo> qb = imageInfoDao.queryBuilder().where(ImageInfoDao.Properties.Type.eq(type));

        return qb.list();
    }
}
