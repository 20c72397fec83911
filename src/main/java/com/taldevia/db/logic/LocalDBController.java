package com.taldevia.db.logic;

import android.content.Context;

import com.taldevia.db.dao.DaoMaster;
import com.taldevia.db.dao.DaoSession;
import com.taldevia.ui.TaldeViaApplication;

public class LocalDBController {

    public static final String DATABASE_LOCAL_NAME = "local.db";

    /**
     * One master and one session are created lazily and kept for the life of the process. The
     * getters are synchronized: the main thread and a response's worker thread may open it at once.
     */
    private static DaoMaster     daoMasterMsg;

    private static DaoSession    daoSessionMsg;

    private static DaoMaster obtainMaster(Context context, String dbname) {
        return new DaoMaster(new DaoMaster.DevOpenHelper(context, dbname, null).getWritableDatabase());
    }

    private static DaoMaster getDaoMaster(Context context, String dbname) {
        DaoMaster tr = null;
        // A null name returns null and opens no database.
        if (null == dbname) {
            tr = null;
        } else {
            if (null == daoMasterMsg) {
                daoMasterMsg = obtainMaster(context, dbname);
            }
            tr = daoMasterMsg;
        }
        return tr;
    }

    /**
     * Once a session exists it is returned whatever dbname is passed, so the first call decides
     * which database file is used.
     */
    public static synchronized DaoSession getDaoSession(String dbname) {
        if (null == daoSessionMsg) {
            daoSessionMsg = getDaoMaster(TaldeViaApplication.getInstance(), dbname).newSession();
        }
        return daoSessionMsg;
    }

    public static synchronized DaoSession getDaoSession() {
        if (null == daoSessionMsg) {
            daoSessionMsg = getDaoMaster(TaldeViaApplication.getInstance(), DATABASE_LOCAL_NAME).newSession();
        }
        return daoSessionMsg;
    }
}
