/*
 * Exercises the gesture screens for a user whose pattern is 0-1-2-5-8. It covers checking the
 * pattern, changing it, proving identity with it before the real-name form, and the tips shown for
 * wrong, too-short, unchanged and mismatched patterns. setUp puts a logged-in UserBean with the
 * gesture flag straight into the application field, so no login screen is needed. draw turns cell
 * numbers 0..8, counted row by row, into touch events on the pattern view.
 */
package com.taldevia.account;

import static com.taldevia.account.Screens.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.model.UserBean;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.certificate.RealNameCertActivity;
import com.taldevia.ui.activity.gesture.CheckPasswordActivity;
import com.taldevia.ui.activity.gesture.GesturePasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Reply;
import server.Server;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {
    private Server server;
    private Users.User user;

    @Before
    public void setUp() {
        server = Backend.start();
        Screens.logOut();
        // The gesture text matches the cells drawn below, and newUser stores it encrypted with
        // Reply.aes.
        user = Screens.newUser(server, "abc123", "01258");
        UserBean bean = new UserBean();
        bean.setUserName(user.name);
        // The bean carries the already-encrypted password from the server record, as a real login
        // would.
        bean.setEncryptPwd(user.pwd);
        bean.setGestureSet(true);
        TaldeViaApplication.userBean = bean;
    }

    @Test
    public void gestureCheckThenChange() {
        CheckPasswordActivity check = Robolectric.buildActivity(CheckPasswordActivity.class).setup().get();
        draw(check, 0, 1, 2, 5, 8);
        Backend.await(check::isFinishing);
        Intent change = shadowOf(check).getNextStartedActivity();
        assertEquals(GesturePasswordActivity.class.getName(), change.getComponent().getClassName());
        // The check screen forwards the old pattern, encrypted, in the pwd extra. The change
        // screen later uses it to refuse an unchanged pattern.
        assertEquals(Reply.aes("01258"), change.getStringExtra("pwd"));

        GesturePasswordActivity set = Robolectric.buildActivity(GesturePasswordActivity.class, change).setup().get();
        // A new pattern is drawn twice: the first draw records it and the second confirms it
        // before the server's gesture changes.
        draw(set, 2, 4, 6, 7, 8);
        draw(set, 2, 4, 6, 7, 8);
        Backend.await(set::isFinishing);
        assertEquals(Reply.aes("24678"), user.gesture);
        // A plain change ends without opening another screen.
        assertNull(shadowOf(set).getNextStartedActivity());

        // The type extra prove makes the check screen open the real-name form instead of the
        // change screen.
        Intent prove = new Intent().putExtra("type", "prove");
        CheckPasswordActivity proveCheck = Robolectric.buildActivity(CheckPasswordActivity.class, prove).setup().get();
        draw(proveCheck, 2, 4, 6, 7, 8);
        Backend.await(() -> shadowOf(proveCheck).peekNextStartedActivity() != null);
        Intent form = shadowOf(proveCheck).getNextStartedActivity();
        assertEquals(RealNameCertActivity.class.getName(), form.getComponent().getClassName());
        // When the form's OK result is handed back, the check screen passes RESULT_OK on and
        // finishes.
        shadowOf(proveCheck).receiveResult(form, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(proveCheck).getResultCode());
        assertTrue(proveCheck.isFinishing());
    }

    @Test
    public void gestureRefusesWrongShortRepeatedAndMismatched() {
        CheckPasswordActivity check = Robolectric.buildActivity(CheckPasswordActivity.class).setup().get();
        TextView checkTips = check.findViewById(R.id.tips);
        // Only three cells: the wrong-password tip is checked right after the draw, so no server
        // answer is awaited.
        draw(check, 0, 1, 2);
        assertEquals("输入密码不正确", checkTips.getText().toString());
        draw(check, 0, 3, 6, 7, 8);
        // A full-length pattern clears the tip while it is checked. The wrong-password text
        // returns only when the answer arrives, and the screen stays open.
        assertEquals("", checkTips.getText().toString());
        Backend.await(() -> "输入密码不正确".equals(checkTips.getText().toString()));
        assertFalse(check.isFinishing());

        Intent change = new Intent().putExtra("pwd", Reply.aes("01258"));
        GesturePasswordActivity set = Robolectric.buildActivity(GesturePasswordActivity.class, change).setup().get();
        TextView tips = set.findViewById(R.id.tips);
        draw(set, 0, 1, 2);
        assertEquals("请至少录入5个点", tips.getText().toString());
        // Redrawing the original pattern, the one passed in the pwd extra, is refused before any
        // confirmation step.
        draw(set, 0, 1, 2, 5, 8);
        assertEquals("新密码与原密码不可相同", tips.getText().toString());
        // Two different valid patterns in a row give the mismatch tip, and the stored gesture
        // keeps its old value.
        draw(set, 0, 4, 8, 5, 2);
        draw(set, 0, 4, 8, 7, 6);
        assertEquals("与上一次设置的不一致，请重新确认", tips.getText().toString());
        assertFalse(set.isFinishing());
        assertEquals(Reply.aes("01258"), user.gesture);
    }
}
