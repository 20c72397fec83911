/*
 * Static helpers over the message table, all reached through the shared DaoSession. Messages are
 * grouped by a type string. addMsgListToDb replaces the stored messages of a type inside one
 * transaction, and queryMsgByType falls back to the suffixed type name when nothing matches. Write
 * helpers lock on the shared MessageDao instance. Single messages have their status set by id. The
 * unread check looks only at messages with no type.
 */
package com.taldevia.db.logic;

import android.text.TextUtils;

import com.taldevia.db.dao.Message;
import com.taldevia.db.dao.MessageDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class MsgDbLogic {

    /**
     * Returns the row id reported by insertOrReplace, and a row with the same key is overwritten.
     */
    public static long addMsgToDb(final Message msg) {
        final MessageDao messageDao = LocalDBController.getDaoSession().getMessageDao();

        synchronized (messageDao) {
            long insertid = messageDao.insertOrReplace(msg);
            return insertid;
        }
    }

    public static void addMsgListToDb(final List<Message> msgList,final String typeName) {
        final MessageDao messageDao = LocalDBController.getDaoSession().getMessageDao();
        synchronized (messageDao) {
            LocalDBController.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    // Old rows are found with queryMsgByType, so its fallback applies. For
                    // example, typeName "notice" with no "notice" rows deletes the "noticeList"
                    // rows instead.
                    List<Message> querymsgList = queryMsgByType(typeName);
                    if(querymsgList!=null && !querymsgList.isEmpty()){
                        messageDao.deleteInTx(querymsgList);
                    }
                    // Delete and insert share one transaction, so a failed insert also rolls back
                    // the delete. The inserted messages keep their own type values and are not set
                    // to typeName.
                    messageDao.insertOrReplaceInTx(msgList);
                }
            });
        }
    }

    public static List<Message> queryMsgList() {
        MessageDao msgDao = LocalDBController.getDaoSession().getMessageDao();
        // No filter: every message of every type.
        List<Message> msglist = msgDao.queryBuilder().list();
        return msglist;
    }

    public static List<Message> queryMsgListByType(String type) {
        MessageDao msgDao = LocalDBController.getDaoSession().getMessageDao();
        QueryBuilder<Message> qb = msgDao.queryBuilder();
        // Exact type match only, unlike queryMsgByType there is no suffix fallback.
        qb.where(MessageDao.Properties.Type.eq(type));

        List<Message> msglist = qb.list();
        return msglist;
    }

    public static List<Message> queryMsgByType(String type) {
        MessageDao msgDao = LocalDBController.getDaoSession().getMessageDao();
        QueryBuilder<Message> qb = msgDao.queryBuilder();
        qb.where(MessageDao.Properties.Type.eq(type));
        List<Message> msglist = qb.list();
        // Example: type "order" with no rows queries "orderList" and returns that result, which
        // may itself be empty.
        if(msglist == null || msglist.isEmpty()){
            // fall back to the type with the "List" suffix
            msglist = msgDao.queryBuilder().where(MessageDao.Properties.Type.eq(type+"List")).list();
        }
        return msglist;
    }

    /**
     * 更新消息状态
     */
    public static void updateMessageStatus(String id, int status) {
        // A null or empty id leaves every row unchanged.
        if (!TextUtils.isEmpty(id)) {
            MessageDao messageDao = LocalDBController.getDaoSession().getMessageDao();
            synchronized (messageDao) {
                List<Message> msgList = null;
                QueryBuilder<Message> qb = messageDao != null?messageDao.queryBuilder():null;
                msgList = qb.where(MessageDao.Properties.Id.eq(id)).list();

                // Only the first message with this id is updated, and no row is written when none
                // matches.
                if (msgList!=null&&msgList.size() > 0){
                    Message msg = msgList.get(0);
                    if (msg!=null) {
                        msg.setStatus(status);
                        messageDao.update(msg);
                    }
                }
            }
        }
    }

    public static boolean queryIsHasUnReadMsg(){
        QueryBuilder<Message> qb = LocalDBController.getDaoSession().getMessageDao().queryBuilder();
        // status 0 marks an unread message
        qb.where(qb.and(MessageDao.Properties.Type.isNull(), MessageDao.Properties.Status.eq(0)));
        List<Message> listMsg = qb.list();
        // A single matching row is enough to report true.
        if (listMsg !=null && !listMsg.isEmpty()){
            return true;
        }
        return false;
    }
}
