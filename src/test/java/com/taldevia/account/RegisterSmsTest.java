/*
 * Covers the multi-screen SMS registration: mobile and code, then password, then nickname, with
 * the result passed back up to the login screen. The code is read from the server's SMS record and
 * delivered as a simulated incoming text built by Screens.sms. That checks that the screen fills
 * its code field from the message. Each later screen is built from the intent the previous one
 * started. A second test checks that a wrong code and an already registered mobile are refused.
 */
package com.taldevia.account;

import static com.taldevia.Backend.click;
import static com.taldevia.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.login.LoginActivity;
import com.taldevia.ui.activity.register.RegisterActivity;
import com.taldevia.ui.activity.register.RegisterSetNickActivity;
import com.taldevia.ui.activity.register.RegisterSetPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Reply;
import server.Server;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class RegisterSmsTest {
    private Server server;

    @Before
    public void setUp() {
        server = Backend.start();
        Screens.logOut();
    }

    @Test
    public void smsRegistration() {
        // newPhone builds a 139 number from the shared counter, so the server does not know it
        // yet.
        String phone = Screens.newPhone();
        // The nickname contains a double quote, the same allowed symbol RegisterNewTest uses.
        String nick = Screens.unique("nick\"");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.register_tv);
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());

        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        type(reg, R.id.user_et, phone);
        click(reg, R.id.afresh_pwd_btn);
        Backend.await(() -> server.sms.lastCode(phone) != null);
        String code = server.sms.lastCode(phone);
        // The code sits inside sentence text, so waiting for the code field to equal it checks
        // that the screen picks the digits out of the message.
        reg.sendBroadcast(Screens.sms("10690000", "您的注册验证码是" + code + "，10分钟内有效。"));
        EditText codeField = reg.findViewById(R.id.pwd_et);
        Backend.await(() -> code.equals(codeField.getText().toString()));
        click(reg, R.id.reg_btn);
        Backend.await(() -> shadowOf(reg).peekNextStartedActivity() != null);
        Intent toPwd = shadowOf(reg).getNextStartedActivity();
        assertEquals(RegisterSetPwdActivity.class.getName(), toPwd.getComponent().getClassName());

        RegisterSetPwdActivity setPwd = Robolectric.buildActivity(RegisterSetPwdActivity.class, toPwd).setup().get();
        type(setPwd, R.id.et, "pass123");
        click(setPwd, R.id.next_btn);
        // The nickname screen is expected right after the click, without waiting; the account
        // itself is created on the next screen.
        Intent toNick = shadowOf(setPwd).getNextStartedActivity();
        assertEquals(RegisterSetNickActivity.class.getName(), toNick.getComponent().getClassName());

        RegisterSetNickActivity setNick = Robolectric.buildActivity(RegisterSetNickActivity.class, toNick).setup().get();
        type(setNick, R.id.et, nick);
        click(setNick, R.id.next_btn);
        Backend.await(setNick::isFinishing);
        assertEquals(RegisterSetNickActivity.REG_SUC_RESULT_CODE, shadowOf(setNick).getResultCode());
        // The record is found by phone and carries the nickname and password, so the three
        // screens' inputs end in one account.
        Users.User user = server.users.find(phone);
        assertEquals(nick, user.name);
        assertEquals(Reply.aes("pass123"), user.pwd);

        // The success code travels back up, and the login screen gets the mobile.
        shadowOf(setPwd).receiveResult(toNick, RegisterSetNickActivity.REG_SUC_RESULT_CODE, null);
        // Results are fed back innermost first, because each screen's result depends on what it
        // received from the screen after it.
        shadowOf(reg).receiveResult(toPwd, shadowOf(setPwd).getResultCode(), null);
        shadowOf(login).receiveResult(toRegister, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertEquals(phone, ((EditText) login.findViewById(R.id.user_et)).getText().toString());
    }

    @Test
    public void smsRegistrationRefusesWrongCodeAndTakenPhone() {
        String phone = Screens.newPhone();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.user_et, phone);
        click(reg, R.id.afresh_pwd_btn);
        Backend.await(() -> server.sms.lastCode(phone) != null);
        // The same off-by-one code: one more, modulo a million, padded to six digits, so 999999
        // would become 000000 and never match.
        String wrong = String.format("%06d", (Integer.parseInt(server.sms.lastCode(phone)) + 1) % 1000000);
        type(reg, R.id.pwd_et, wrong);
        click(reg, R.id.reg_btn);
        Dialog checking = ShadowDialog.getLatestDialog();
        Backend.await(() -> !checking.isShowing());
        assertNull(shadowOf(reg).getNextStartedActivity());

        RegisterActivity taken = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The seed mobile is already registered, so the code request is refused instead of sending
        // a code.
        type(taken, R.id.user_et, Users.SEED_PHONE);
        click(taken, R.id.afresh_pwd_btn);
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The expected toast is looked up in the application's error map under key 44 rather than
        // written out.
        assertEquals(TaldeViaApplication.errorMap.get("44"), ShadowToast.getTextOfLatestToast());
        assertFalse(taken.isFinishing());
    }
}
