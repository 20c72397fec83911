/*
 * Covers the settings screen: the version label, the feedback and about entries, the update check,
 * and logout with and without a cached main user bean. Navigation is checked through the intents
 * the screen starts, read from its Robolectric shadow. Logout is checked by idling the main looper
 * for a second, then looking at the application-wide userBean, the cache and the next started
 * activity.
 */
package com.taldevia.person;

import static com.taldevia.Backend.click;
import static com.taldevia.Backend.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.about.AboutActivity;
import com.taldevia.ui.activity.feedback.FeedBackActivity;
import com.taldevia.ui.activity.setting.SetActivity;
import com.taldevia.ui.home.MainActivity;
import com.taldevia.utils.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Before
    public void setUp() {
        Person.login(Person.newUser(Backend.start()).name);
    }

    @Test
    public void settings() {
        SetActivity set = open(SetActivity.class, new Intent());
        // The label must be "V" followed by the application's version name.
        assertEquals("V" + TaldeViaApplication.getInstance().getVersionName(),
                ((TextView) set.findViewById(R.id.about_version_tv)).getText().toString());

        click(set, R.id.feed_back_layout);
        Intent feedback = shadowOf(set).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback screen is started with a "title" extra carrying the personal-centre label.
        assertEquals("个人中心", feedback.getStringExtra("title"));

        click(set, R.id.about_layout);
        Intent about = shadowOf(set).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The captured about intent is actually opened, so the test can read the text it displays.
        TextView aboutText = open(AboutActivity.class, about).findViewById(R.id.about_tv);
        assertTrue(aboutText.getText().toString().contains("沈阳市大数据管理局"));

        click(set, R.id.check_update_layout);
        // The update check first shows a dialog. A different dialog replacing it marks the check's
        // answer, and that dialog must be showing.
        Dialog checking = ShadowDialog.getLatestDialog();
        Backend.await(() -> ShadowDialog.getLatestDialog() != checking);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutWithNoCachedUserStillLeaves() {
        SetActivity set = open(SetActivity.class, new Intent());
        click(set, R.id.logout_btn);
        // Idling the main looper for 1000 ms advances the clock far enough for the posted logout
        // steps to run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Even with nothing cached under mainUserBean, logout still clears the in-memory user,
        // finishes the screen and starts MainActivity.
        assertNull(TaldeViaApplication.userBean);
        assertTrue(set.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsLogout() {
        // Stores the logged-in user in the cache first, so the test can see logout remove it.
        ACache.get(RuntimeEnvironment.getApplication()).put("mainUserBean", TaldeViaApplication.userBean);
        SetActivity set = open(SetActivity.class, new Intent());
        click(set, R.id.logout_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(TaldeViaApplication.userBean);
        assertNull(ACache.get(RuntimeEnvironment.getApplication()).getAsObject("mainUserBean"));
        assertTrue(set.isFinishing());
        Intent home = shadowOf(set).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }
}
