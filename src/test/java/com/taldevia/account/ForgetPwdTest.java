/*
 * Drives the SMS-code password reset from start to finish against the started backend. A fresh
 * user enters a mobile number, and the code the server records for that phone is read back. A
 * wrong code is refused, the right code opens the new-password screen, and a login with the new
 * password proves the change. Each screen is built from the intent the previous one started, so
 * the steps follow the app's own navigation.
 */
package com.taldevia.account;

import static com.taldevia.Backend.click;
import static com.taldevia.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.login.ForgetPwdActivity;
import com.taldevia.ui.activity.login.ForgetPwdSetPwdActivtiy;
import com.taldevia.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Server;
import server.Users;

/** The older forgot-password pair, started alone: mobile, SMS code, new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

    @Test
    public void forgotPasswordResetsThroughSmsCode() {
        Server server = Backend.start();
        Screens.logOut();
        Users.User user = Screens.newUser(server, "old123", null);
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.mobile_et, user.phone);
        click(forget, R.id.afresh_pwd_btn);
        // The code is sent asynchronously, so this waits until the server's SMS record for this
        // phone has one before reading it.
        Backend.await(() -> server.sms.lastCode(user.phone) != null);
        String code = server.sms.lastCode(user.phone);

        // Adding one modulo a million and padding to six digits always gives a different six-digit
        // code: 123456 becomes 123457, and 999999 wraps to 000000.
        type(forget, R.id.pwd_et, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        click(forget, R.id.next_btn);
        // The latest dialog is the checking dialog opened by the click. Once it closes the server
        // has answered, and by then no next screen may have been started.
        Dialog checking = ShadowDialog.getLatestDialog();
        Backend.await(() -> !checking.isShowing());
        assertNull(shadowOf(forget).getNextStartedActivity());

        type(forget, R.id.pwd_et, code);
        click(forget, R.id.next_btn);
        Intent toSet = Backend.started(forget);
        assertEquals(ForgetPwdSetPwdActivtiy.class.getName(), toSet.getComponent().getClassName());
        ForgetPwdSetPwdActivtiy set = Robolectric.buildActivity(ForgetPwdSetPwdActivtiy.class, toSet).setup().get();
        type(set, R.id.et, "new456");
        click(set, R.id.next_btn);
        Backend.await(set::isFinishing);
        // The caller of the set-password screen reads this result code to learn that the reset
        // succeeded.
        assertEquals(ForgetPwdSetPwdActivtiy.FORGET_RESULT_CODE, shadowOf(set).getResultCode());

        // A fresh login with the new password is the only proof that the server stored it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_et, user.phone);
        type(login, R.id.pwd_et, "new456");
        click(login, R.id.login_btn);
        Backend.await(login::isFinishing);
        assertEquals(user.name, TaldeViaApplication.userBean.getUserName());
    }
}
