/*
 * Tests daily sign-in four ways: by button, by shaking a simulated accelerometer, after the screen
 * is left and resumed, and through the strip of past days for an existing account. Point totals
 * and counts are read from text views once the backend answers. Day dots are compared by the
 * drawable resource each background was created from. Shake tests register an accelerometer with
 * the shadow SensorManager before the activity opens, so the screen has a sensor to attach its
 * listener to.
 */
package com.taldevia.person;

import static com.taldevia.Backend.click;
import static com.taldevia.Backend.open;
import static com.taldevia.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.ui.activity.signin.SignInActivity;
import com.taldevia.ui.activity.signin.SignInDataManager;
import com.taldevia.ui.activity.signin.shark.ShakeListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import server.Users;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Server-side user created by setUp. Being new, it starts with a total of 0 points.
     */
    private Users.User user;

    @Before
    public void setUp() {
        user = Person.newUser(Backend.start());
        Person.login(user.name);
    }

    /**
     * Returns the resource id the dot's background drawable was inflated from. For example,
     * today's dot reads R.drawable.sign_circle02 before signing and R.drawable.sign_circle01
     * after.
     */
    private static int dot(SignInActivity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void signIn() throws Exception {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        SignInActivity screen = open(SignInActivity.class, new Intent());
        // Waits for the point total to load. A new user shows 0, the not-signed button is visible,
        // and today's dot, day4_dot, uses sign_circle02.
        Backend.await(() -> "0".equals(text(screen, R.id.myintegral)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nosign).getVisibility());
        assertEquals(R.drawable.sign_circle02, dot(screen, R.id.day4_dot));

        click(screen, R.id.nosign);
        // Signing adds 5 points: the total goes from 0 to 5 and the added label reads +5, while
        // signcount stays at 0.
        Backend.await(() -> "5".equals(text(screen, R.id.myintegral)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.yes_sign).getVisibility());
        assertEquals("+5", text(screen, R.id.addsign));
        assertEquals("0", text(screen, R.id.signcount));
        assertEquals(R.drawable.sign_circle01, dot(screen, R.id.day4_dot));

        // Shaking signs too; a second sign the same day is refused: no points, the "used up" dialog.
        shake(accelerometer);
        // Waiting for a dialog whose layout has message01 skips any other dialog that might be the
        // latest in the meantime.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message01) != null);
        Dialog usedUp = ShadowDialog.getLatestDialog();
        assertEquals("对不起，您今天摇一摇的次数已用光", ((TextView) usedUp.findViewById(R.id.message01)).getText().toString());
        assertEquals("5", text(screen, R.id.myintegral));
    }

    /**
     * Sends a first reading, waits 600 ms of real time, then sends a much larger reading on every
     * axis. The listener therefore sees a sharp change between two events that are spaced apart in
     * time.
     */
    private static void shake(Sensor accelerometer) throws InterruptedException {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.8f}).build());
        Thread.sleep(600);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {25, 25, -20}).build());
    }

    /** Leaving the screen (home button, screen off) and coming back keeps shake-to-sign. */
    @Test
    public void shakeSignsAfterLeavingAndReturning() throws Exception {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        // The static ShakeListener.isShark flag is set to true before the activity is built.
        ShakeListener.isShark = true;
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        SignInActivity screen = controller.get();
        Backend.await(() -> "0".equals(text(screen, R.id.myintegral)));
        // Runs the full pause, stop, restart, start and resume cycle. The shake after it must
        // still award the 5 points.
        controller.pause().stop().restart().start().resume();
        shake(accelerometer);
        Backend.await(() -> "5".equals(text(screen, R.id.myintegral)));
    }

    @Test
    public void signInStripShowsPastDays() {
        // Switches to the backend's zhangsan account, which is not created here and whose recorded
        // history fills the strip.
        Person.login("zhangsan");
        SignInActivity screen = open(SignInActivity.class, new Intent());
        // The total starts as the "？？？" placeholder, so any other text means the data has arrived.
        Backend.await(() -> !"？？？".equals(text(screen, R.id.myintegral)));
        assertEquals(R.drawable.sign_circle02, dot(screen, R.id.day1_dot));
        assertEquals(R.drawable.sign_circle, dot(screen, R.id.day2_dot));
        assertEquals(R.drawable.sign_circle, dot(screen, R.id.day3_dot));
        // readData returns the sign-in map kept on the device, keyed by yyyyMMdd dates.
        // Yesterday's entry must be "1".
        Map<String, String> kept = SignInDataManager.getInstance(screen).readData();
        assertNotNull(kept);
        // Yesterday is found by taking 86400000 ms (one day) off the current time and formatting
        // it in the default time zone.
        String yesterday = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L));
        assertEquals("1", kept.get(yesterday));
    }
}
