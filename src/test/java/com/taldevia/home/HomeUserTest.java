/*
 * Tests how the home handles a user cached under mainUserBean. A recent one is logged in again
 * through the test server and its mobile, password and social security number filled in; one last
 * seen 31 days ago, or refused by the server, is removed from memory and from the cache.
 * back_layout then opens the person centre or the login screen to match. Another test checks the
 * update dialog and the news tip. tearDown repeats Home.reset so no logged-in user reaches later
 * tests.
 */
package com.taldevia.home;

import static com.taldevia.Backend.open;
import static com.taldevia.Backend.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.model.UserBean;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.login.LoginMainActivity;
import com.taldevia.ui.home.MainActivity;
import com.taldevia.ui.home.PersonCenterActivity;
import com.taldevia.utils.ACache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Reply;
import server.Server;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class HomeUserTest {
    /**
     * Milliseconds in a day; the L suffix makes the product long so daysAgo * DAY cannot overflow
     * an int.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * The backend from Backend.start, used to add users the cached login can match.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        Home.reset();
        server = Backend.start();
    }

    /** Nobody stays logged in for the tests after these. */
    @After
    public void tearDown() {
        Home.reset();
    }

    /** A user cached by an earlier login, daysAgo days ago. */
    private static void cache(String name, String encryptedPwd, long daysAgo) {
        UserBean user = new UserBean();
        user.setUserName(name);
        user.setEncryptPwd(encryptedPwd);
        // Set against the real wall clock: daysAgo 31 gives a time 31 × 86,400,000 ms back.
        user.setLastLoginTime(System.currentTimeMillis() - daysAgo * DAY);
        ACache.get(RuntimeEnvironment.getApplication()).put("mainUserBean", user);
    }

    private static Object cached() {
        return ACache.get(RuntimeEnvironment.getApplication()).getAsObject("mainUserBean");
    }

    @Test
    public void autoLoginRestoresCachedUser() throws Exception {
        // A name built from nanoTime keeps this user apart from any added earlier; the password is
        // held as Reply.aes returns it, the same form the cache stores.
        Users.User user = server.users.add("home" + System.nanoTime(), Reply.aes("pw1234"));
        user.phone = "13911112222";
        user.relation = new JSONObject().put("ss_no", "SS1001");
        cache(user.name, user.pwd, 3);
        MainActivity home = open(MainActivity.class, new Intent());
        // Waits until the reply has filled in the account, not only the user object.
        Backend.await(() -> TaldeViaApplication.userBean != null && TaldeViaApplication.userBean.getAccount() != null);

        assertEquals("13911112222", TaldeViaApplication.userBean.getMobile());
        assertEquals(user.pwd, TaldeViaApplication.userBean.getEncryptPwd());
        assertEquals("SS1001", TaldeViaApplication.userBean.getAccount().getSocialSecurityCardNumber());
        home.findViewById(R.id.back_layout).performClick();
        assertEquals(PersonCenterActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void staleOrRefusedCachedUserIsDropped() {
        // The seed credentials are valid, so only the 31-day age causes the drop, and both the
        // user and the cache entry are gone as soon as the home opens.
        cache(Users.SEED_NAME, Reply.aes(Users.SEED_PASSWORD), 31);
        MainActivity home = open(MainActivity.class, new Intent());
        assertNull(TaldeViaApplication.userBean);
        assertNull(cached());
        home.findViewById(R.id.back_layout).performClick();
        assertEquals(LoginMainActivity.class.getName(), started(home).getComponent().getClassName());

        // Here the age is fine but the password is wrong; the drop waits for the server's refusal,
        // hence the await.
        cache(Users.SEED_NAME, Reply.aes("wrong"), 1);
        open(MainActivity.class, new Intent());
        Backend.await(() -> cached() == null);
    }

    @Test
    public void updateDialogAppears() {
        MainActivity home = open(MainActivity.class, new Intent());
        // The dialog comes after an asynchronous check, so the test waits for any dialog to
        // appear.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().startsWith("新版本"));
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.cancelButton)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.title_news_tip).getVisibility());
        dialog.findViewById(R.id.cancelButton).performClick();
        // Cancelling closes the dialog but leaves the home running.
        assertTrue(!dialog.isShowing() && !home.isFinishing());
    }
}
