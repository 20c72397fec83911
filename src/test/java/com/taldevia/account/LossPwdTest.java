/*
 * Walks the gesture-based password recovery: the login screen's forgot link, the account step, the
 * gesture check, the new-password screen, and finally a login with the new password. The check
 * screen is built from the intent the account step started. Reached that way, it passes the user
 * name on to the set-new screen rather than opening the change screen. A second test covers a
 * malformed account and one the server does not know, which both show the same tip.
 */
package com.taldevia.account;

import static com.taldevia.Backend.click;
import static com.taldevia.account.Screens.draw;
import static com.taldevia.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.gesture.CheckPasswordActivity;
import com.taldevia.ui.activity.login.LoginActivity;
import com.taldevia.ui.activity.login.LossPwdMainActivity;
import com.taldevia.ui.activity.login.LossPwdSetNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Server;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class LossPwdTest {
    /**
     * A single refusal text, shared by the on-screen check and the server's answer.
     */
    private static final String REFUSED = "您输入的信息有误，请重新输入";
    private Server server;

    @Before
    public void setUp() {
        server = Backend.start();
        Screens.logOut();
    }

    @Test
    public void forgotPasswordResetsThroughGesture() {
        Users.User user = Screens.newUser(server, "old123", "01258");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forget_pwd_tv);
        Intent toLost = shadowOf(login).getNextStartedActivity();
        assertEquals(LossPwdMainActivity.class.getName(), toLost.getComponent().getClassName());

        LossPwdMainActivity lost = Robolectric.buildActivity(LossPwdMainActivity.class, toLost).setup().get();
        // The account is given as the mobile number, while the final login uses the nickname; both
        // reach the same user.
        type(lost, R.id.accountInput, user.phone);
        click(lost, R.id.nextStep);
        Backend.await(lost::isFinishing);
        Intent toCheck = shadowOf(lost).getNextStartedActivity();
        assertEquals(CheckPasswordActivity.class.getName(), toCheck.getComponent().getClassName());

        CheckPasswordActivity check = Robolectric.buildActivity(CheckPasswordActivity.class, toCheck).setup().get();
        // These cells match the gesture 01258 that newUser stored above.
        draw(check, 0, 1, 2, 5, 8);
        Backend.await(check::isFinishing);
        Intent toSet = shadowOf(check).getNextStartedActivity();
        assertEquals(LossPwdSetNewActivity.class.getName(), toSet.getComponent().getClassName());
        // The set-new screen learns which account to change only from this extra.
        assertEquals(user.name, toSet.getStringExtra("userName"));

        LossPwdSetNewActivity set = Robolectric.buildActivity(LossPwdSetNewActivity.class, toSet).setup().get();
        type(set, R.id.pwdInput, "new456");
        click(set, R.id.complete);
        Backend.await(set::isFinishing);

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.user_et, user.name);
        type(again, R.id.pwd_et, "new456");
        click(again, R.id.login_btn);
        Backend.await(again::isFinishing);
        assertEquals(user.name, TaldeViaApplication.userBean.getUserName());
    }

    @Test
    public void forgotPasswordRefusesBadAndUnknownAccount() {
        LossPwdMainActivity lost = Robolectric.buildActivity(LossPwdMainActivity.class).setup().get();
        TextView tips = lost.findViewById(R.id.tips);
        // The tip is checked right after the click. So an account containing a semicolon is
        // refused on the screen itself, before any answer is awaited.
        type(lost, R.id.accountInput, "a;b");
        click(lost, R.id.nextStep);
        assertEquals(REFUSED, tips.getText().toString());

        type(lost, R.id.accountInput, Screens.unique("nobody"));
        // Typing again clears the tip. The unknown account is refused only when the server
        // answers, and the screen stays open.
        assertEquals("", tips.getText().toString());
        click(lost, R.id.nextStep);
        Backend.await(() -> REFUSED.equals(tips.getText().toString()));
        assertFalse(lost.isFinishing());
    }
}
