package com.taldevia.account;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.taldevia.R;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.gesture.LockPatternView;
import com.taldevia.utils.ACache;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import server.Reply;
import server.Server;
import server.Users;

/** Steps the account tests share: a fresh user, typing, drawing a gesture, an incoming SMS. */
public final class Screens {
    private static final AtomicInteger COUNTER = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    private Screens() {
    }

    /** Logged out: no user in memory or in the cache. */
    public static void logOut() {
        TaldeViaApplication.userBean = null;
        ACache.get(RuntimeEnvironment.getApplication()).remove("mainUserBean");
    }

    static String unique(String prefix) {
        return prefix + COUNTER.incrementAndGet();
    }

    /** A mobile number nobody has registered. */
    static String newPhone() {
        return String.format("139%08d", COUNTER.incrementAndGet());
    }

    /** A registered user with a password and, if given, a gesture (cell numbers as text). */
    static Users.User newUser(Server server, String pwd, String gesture) {
        Users.User user = server.users.add(unique("user"), Reply.aes(pwd));
        user.phone = newPhone();
        user.gesture = gesture == null ? "" : Reply.aes(gesture);
        return user;
    }

    /** Draws the cells (0..8, row by row) on the screen's pattern view, as a finger would. */
    static void draw(Activity activity, int... cells) {
        LockPatternView view = (LockPatternView) activity.findViewById(R.id.lpv_lock);
        float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, (cell % 3 + .5f) * w, (cell / 3 + .5f) * h, 0));
        }
    }

    /** The SMS_RECEIVED broadcast of a text from the number (a GSM deliver PDU, UCS-2 text). */
    static Intent sms(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre
        pdu.write(0x04); // SMS-DELIVER
        pdu.write(from.length());
        pdu.write(0x81);
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00); // protocol
        pdu.write(0x08); // UCS-2
        pdu.write(new byte[] {0x62, 0x21, 0x61, 0x50, 0x00, 0x00, 0x00}, 0, 7);
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu.toByteArray()})
                .putExtra("format", "3gpp");
    }
}
