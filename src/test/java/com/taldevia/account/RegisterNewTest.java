/*
 * Tests the one-page registration by nickname and password against the started backend. register
 * fills and submits the form. The tests then confirm the success dialog and follow the gesture
 * screen it starts. They also check that a nickname with a double quote can both register and log
 * in, and that back with typed text asks before leaving. Finally, malformed, mobile-like and taken
 * names must be refused without changing the existing account.
 */
package com.taldevia.account;

import static com.taldevia.Backend.click;
import static com.taldevia.account.Screens.draw;
import static com.taldevia.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.gesture.GesturePasswordActivity;
import com.taldevia.ui.activity.login.LoginActivity;
import com.taldevia.ui.activity.register.RegisterNewActivity;
import com.taldevia.ui.home.PersonCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Reply;
import server.Server;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class RegisterNewTest {
    private Server server;

    @Before
    public void setUp() {
        server = Backend.start();
        Screens.logOut();
    }

    /** Fills the new-registration form with the name and password secret1 and sends it. */
    private static RegisterNewActivity register(String name) {
        // Each call builds a fresh screen and returns it without waiting, so each caller waits for
        // the outcome it needs.
        RegisterNewActivity reg = Robolectric.buildActivity(RegisterNewActivity.class).setup().get();
        type(reg, R.id.idNumberInput, name);
        type(reg, R.id.pwdNumberInput, "secret1");
        click(reg, R.id.register_btn);
        return reg;
    }

    @Test
    public void registerNewThenSetGesture() {
        // unique appends a shared counter, so repeated runs do not collide with names already on
        // the server.
        String name = Screens.unique("新用户");
        RegisterNewActivity reg = register(name);
        // The result code and the gesture screen are checked only after the success dialog's
        // confirm button has been clicked.
        Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton01) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton01).performClick();

        Users.User user = server.users.find(name);
        // The server keeps the password encrypted with Reply.aes, the same form used throughout
        // these tests.
        assertEquals(Reply.aes("secret1"), user.pwd);
        // REG_REQ_CODE comes back as the result code; LoginTest shows the entry screen finishing
        // on it.
        assertEquals(RegisterNewActivity.REG_REQ_CODE, shadowOf(reg).getResultCode());
        Intent gesture = shadowOf(reg).getNextStartedActivity();
        assertEquals(GesturePasswordActivity.class.getName(), gesture.getComponent().getClassName());
        assertEquals(name, TaldeViaApplication.userBean.getUserName());

        GesturePasswordActivity set = Robolectric.buildActivity(GesturePasswordActivity.class, gesture).setup().get();
        // Drawn twice, once to record and once to confirm. Only then do the stored gesture, the
        // gesture flag and the person-centre screen change.
        draw(set, 6, 3, 0, 4, 8);
        draw(set, 6, 3, 0, 4, 8);
        Backend.await(set::isFinishing);
        assertEquals(Reply.aes("63048"), user.gesture);
        assertTrue(TaldeViaApplication.userBean.isGestureSet());
        assertEquals(PersonCenterActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    /** A quote is an allowed nickname symbol: registering and logging in with it both work. */
    @Test
    public void aNicknameWithAQuoteRegistersAndLogsIn() {
        String name = Screens.unique("引\"号");
        RegisterNewActivity reg = register(name);
        // This waits for the server record rather than the dialog, because the login below needs
        // only the stored nickname.
        Backend.await(() -> server.users.find(name) != null);

        // Clearing the user first means the name check at the end can pass only through this
        // login.
        Screens.logOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_et, name);
        type(login, R.id.pwd_et, "secret1");
        click(login, R.id.login_btn);
        Backend.await(login::isFinishing);
        assertEquals(name, TaldeViaApplication.userBean.getUserName());
    }

    /** Back with a name typed asks first; the screen stays until the dialog is confirmed. */
    @Test
    public void backWithTextAsksBeforeLeaving() {
        RegisterNewActivity reg = Robolectric.buildActivity(RegisterNewActivity.class).setup().get();
        type(reg, R.id.idNumberInput, "someone");
        // Both halves of the back key are sent, as a real key press would send them.
        reg.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        reg.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void registerNewRefusesBadAndTakenNames() {
        RegisterNewActivity reg = Robolectric.buildActivity(RegisterNewActivity.class).setup().get();
        View warn = reg.findViewById(R.id.idwarn);
        type(reg, R.id.pwdNumberInput, "secret1");
        // A name with an ampersand and one shaped like a mobile number are each refused on the
        // screen. The warning shows and the button is disabled, with no waiting.
        for (String bad : new String[] {"a&b", "13912345678"}) {
            type(reg, R.id.idNumberInput, bad);
            click(reg, R.id.register_btn);
            assertEquals(View.VISIBLE, warn.getVisibility());
            assertFalse(reg.findViewById(R.id.register_btn).isEnabled());
        }

        // A well-formed name that the seed account already uses passes the on-screen check but is
        // refused once the request is answered.
        type(reg, R.id.idNumberInput, Users.SEED_NAME);
        click(reg, R.id.register_btn);
        Dialog loading = ShadowDialog.getLatestDialog();
        Backend.await(() -> !loading.isShowing());
        assertFalse(reg.findViewById(R.id.register_btn).isEnabled());
        assertEquals(null, shadowOf(reg).getNextStartedActivity());
        // The seed account's password is unchanged, so the refused attempt did not overwrite it.
        assertEquals(Reply.aes(Users.SEED_PASSWORD), server.users.find(Users.SEED_NAME).pwd);
    }
}
