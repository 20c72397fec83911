/*
 * Covers the entry screen and the password login screen against the started backend. The entry
 * screen's buttons open login and registration. Its result handling is tested by feeding results
 * back directly: an unrecognised code leaves it open, the login result code with a user present
 * opens the person centre, and the registration request code closes it. Password login is checked
 * for both outcomes. On success the user lands in the application field and in the mainUserBean
 * cache. On a wrong password nothing is stored and a toast reports the failure.
 */
package com.taldevia.account;

import static com.taldevia.Backend.click;
import static com.taldevia.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.model.UserBean;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.login.LoginActivity;
import com.taldevia.ui.activity.login.LoginMainActivity;
import com.taldevia.ui.activity.register.RegisterNewActivity;
import com.taldevia.ui.home.PersonCenterActivity;
import com.taldevia.utils.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Server server;

    @Before
    public void setUp() {
        server = Backend.start();
        // logOut clears both the in-memory user and the cache, so each test starts with no user.
        Screens.logOut();
    }

    @Test
    public void loginEntryOpensScreensAndActsOnResults() {
        LoginMainActivity main = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        click(main, R.id.loginButton);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        click(main, R.id.registerButton);
        assertEquals(RegisterNewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The screen does not act on this result code, so it must stay open.
        shadowOf(main).receiveResult(login, 0x0333, null);
        assertFalse(main.isFinishing());
        // The login-result path reads the application's user, so one is put in place first.
        TaldeViaApplication.userBean = new UserBean();
        shadowOf(main).receiveResult(login, LoginActivity.LOGIN_RESULT_CODE, null);
        assertEquals(PersonCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        LoginMainActivity afterRegister = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        click(afterRegister, R.id.registerButton);
        // The registration request-code constant is fed back as the result code, and the entry
        // screen finishes on it.
        shadowOf(afterRegister).receiveResult(shadowOf(afterRegister).getNextStartedActivity(), RegisterNewActivity.REG_REQ_CODE, null);
        assertTrue(afterRegister.isFinishing());
    }

    @Test
    public void passwordLoginKeepsUser() {
        Users.User user = Screens.newUser(server, "abc123", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The mobile number serves as the account here, while the wrong-password test types the
        // nickname.
        type(login, R.id.user_et, user.phone);
        type(login, R.id.pwd_et, "abc123");
        click(login, R.id.login_btn);
        Backend.await(login::isFinishing);

        assertEquals(LoginActivity.LOGIN_RESULT_CODE, shadowOf(login).getResultCode());
        assertEquals(user.name, TaldeViaApplication.userBean.getUserName());
        // The cached bean holds the encrypted password from the server record, not the typed text.
        UserBean cached = (UserBean) ACache.get(login).getAsObject("mainUserBean");
        assertEquals(user.name, cached.getUserName());
        assertEquals(user.pwd, cached.getEncryptPwd());
    }

    @Test
    public void passwordLoginRefusesWrongPassword() {
        Users.User user = Screens.newUser(server, "abc123", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_et, user.name);
        type(login, R.id.pwd_et, "abc124");
        click(login, R.id.login_btn);
        // The loading dialog opened by the click closes when the answer arrives. Only after that
        // do the refusal checks mean anything.
        Dialog loading = ShadowDialog.getLatestDialog();
        Backend.await(() -> !loading.isShowing());
        assertFalse(login.isFinishing());
        assertNull(TaldeViaApplication.userBean);
        assertEquals("登录失败，请重试！", ShadowToast.getTextOfLatestToast());
    }
}
