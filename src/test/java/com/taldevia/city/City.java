package com.taldevia.city;

import android.app.Activity;
import android.view.View;

import com.taldevia.Backend;
import com.taldevia.db.dao.DaoSession;
import com.taldevia.db.logic.LocalDBController;

/** Steps the city tests share. */
final class City {
    private City() {
    }

    /** Starts the backend and empties the tables the city screens keep. */
    static String reset() {
        DaoSession session = LocalDBController.getDaoSession();
        session.getMessageDao().deleteAll();
        session.getTripListItemDao().deleteAll();
        session.getTripBaseInfoDao().deleteAll();
        session.clear();
        return Backend.start().base();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
