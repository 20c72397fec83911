package com.taldevia.city;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.taldevia.Backend;
import com.taldevia.db.dao.DaoSession;
import com.taldevia.db.logic.LocalDBController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static void rows(AdapterView<?> list, int count) {
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    /** Taps a row as the user would: the row's own view goes to the listener. */
    static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The screen the activity started last, waiting for it to start. */
    static Intent started(Activity activity) {
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Lets a request that may run reach the screen. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        Backend.await(() -> System.currentTimeMillis() > end);
    }
}
