package com.taldevia.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.AdapterView;

import com.taldevia.Backend;
import com.taldevia.db.logic.ImageDbLogic;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.utils.ACache;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Steps the home tests share: a clean start, taps on an animated grid, the virtual clock. */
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

    /** Taps the row on screen, the view that the grid animates (Backend.tap hands a new one). */
    static void tapItem(AdapterView<?> view, int position) {
        view.performItemClick(view.getChildAt(position - view.getFirstVisiblePosition()), position, position);
    }

    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
