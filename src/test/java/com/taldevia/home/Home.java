package com.taldevia.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;

import com.taldevia.Backend;
import com.taldevia.db.logic.ImageDbLogic;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.home.MainActivity;
import com.taldevia.utils.ACache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Steps the home tests share: a clean start, the home screen with the server's answers, taps. */
final class Home {
    private Home() {
    }

    /** Server running, nobody logged in, no stored banners or tiles, no saved tile order. */
    static void reset() {
        Backend.start();
        Context app = RuntimeEnvironment.getApplication();
        TaldeViaApplication.userBean = null;
        TaldeViaApplication.isAppUpdate = false;
        ACache.get(app).remove("mainUserBean");
        ImageDbLogic.delImageInfoDb();
        app.getSharedPreferences("change", Context.MODE_PRIVATE).edit().clear().commit();
    }

    static MainActivity startHome() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void tapItem(AdapterView<?> view, int position) {
        view.performItemClick(view.getChildAt(position - view.getFirstVisiblePosition()), position, position);
    }

    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
