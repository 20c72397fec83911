/*
 * Tests the feedback screen for a logged-in user. The submit button is disabled until text is
 * typed. A successful submit shows a toast and clears the field. When the service URL points at a
 * port nobody listens on, a failure toast appears and the text is kept so it can be sent again.
 */
package com.taldevia.person;

import static com.taldevia.Backend.click;
import static com.taldevia.Backend.open;
import static com.taldevia.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.constants.GlobalVariable;
import com.taldevia.ui.activity.feedback.FeedBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @Before
    public void setUp() {
        // Starts the backend and logs in as a new user in one step.
        Person.login(Person.newUser(Backend.start()).name);
    }

    @Test
    public void feedback() {
        FeedBackActivity screen = open(FeedBackActivity.class, new Intent().putExtra("title", "个人中心"));
        assertFalse(screen.findViewById(R.id.confirm_btn).isEnabled());
        type(screen, R.id.feed_back_et, "希望增加公积金查询");
        click(screen, R.id.confirm_btn);
        Backend.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) screen.findViewById(R.id.feed_back_et)).getText().toString());
    }

    @Test
    public void feedbackWithoutConnection() throws Exception {
        // Port 0 gets a free port, and closing the socket straight away leaves nothing listening
        // on it, so every request to it is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            // SY_SERVICE_URL is static, so every request the screen sends afterwards goes to this
            // dead address.
            GlobalVariable.SY_SERVICE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/router";
        }
        FeedBackActivity screen = open(FeedBackActivity.class, new Intent());
        type(screen, R.id.feed_back_et, "希望增加公积金查询");
        click(screen, R.id.confirm_btn);
        Backend.await(() -> "提交失败，请再次提交".equals(ShadowToast.getTextOfLatestToast()));
        // After a failure the typed text stays in the field.
        assertEquals("希望增加公积金查询", ((EditText) screen.findViewById(R.id.feed_back_et)).getText().toString());
    }
}
