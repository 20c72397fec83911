package com.taldevia.hall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.taldevia.Backend;
import com.taldevia.model.UserBean;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.utils.ACache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the hall tests share. */
final class Hall {
    private Hall() {
    }

    /** Logs the user in by name (null: logged out). */
    static void user(String name) {
        UserBean bean = null;
        if (name != null) {
            bean = new UserBean();
            bean.setUserName(name);
        }
        TaldeViaApplication.userBean = bean;
        ACache.get(RuntimeEnvironment.getApplication()).remove("mainUserBean");
    }

    /** Drops cached answers a test relies on being absent. */
    static void forget(String... keys) {
        for (String key : keys) {
            ACache.get(RuntimeEnvironment.getApplication()).remove(key);
        }
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Waits until the list shows the number of rows. */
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

    /** Lets a silent refresh reach the screen. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        Backend.await(() -> System.currentTimeMillis() > end);
    }
}
