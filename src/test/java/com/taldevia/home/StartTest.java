/*
 * Tests the splash screen: a countdown that opens MainActivity and finishes, a skip button and a
 * skip area that do the same at once, and a welcome picture the home stores for the next start.
 * Timing uses the main looper's virtual clock through Home.pass; one test moves only the system
 * clock, so the next tick arrives late and finds the countdown past its last second.
 */
package com.taldevia.home;

import static com.taldevia.Backend.open;
import static com.taldevia.Backend.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.ui.ActivityLoadingActivity;
import com.taldevia.ui.home.MainActivity;
import com.taldevia.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Home.reset();
    }

    @Test
    public void splashCountsDownToMainActivity() {
        ActivityLoadingActivity splash = Robolectric.buildActivity(ActivityLoadingActivity.class).setup().get();
        TextView seconds = splash.findViewById(R.id.second_tv);
        Home.pass(1500);
        // After 1.5 s the counter reads 3 and nothing has started; 2 more seconds reach the end of
        // the countdown.
        assertEquals("3", seconds.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        Home.pass(2000);
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLateTickThatSkipsTheLastSecondStillOpensMainActivity() {
        ActivityLoadingActivity splash = Robolectric.buildActivity(ActivityLoadingActivity.class).setup().get();
        // SystemClock moves 4.5 s ahead without running queued messages, so the next tick sees
        // well over one second elapsed.
        ShadowSystemClock.advanceBy(Duration.ofMillis(4500));
        Home.pass(1000);
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void skipButtonAndSkipAreaJumpAtOnce() {
        // Both controls get the same checks, each on a new splash.
        for (int id : new int[] {R.id.activity_btn, R.id.jump_layout}) {
            ActivityLoadingActivity splash = Robolectric.buildActivity(ActivityLoadingActivity.class).setup().get();
            splash.findViewById(id).performClick();
            assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void welcomePictureFromHomeShowsOnNextStart() {
        open(MainActivity.class, new Intent());
        // -1 means no picture code is stored; any other value means the home has saved a welcome
        // picture.
        Backend.await(() -> PreferenceUtil.getIns().getWelPicHasCode() != -1);
        ActivityLoadingActivity splash = Robolectric.buildActivity(ActivityLoadingActivity.class).setup().get();
        ImageView picture = splash.findViewById(R.id.loading_iv);
        // Any drawable but welcome_default shows the splash used the stored picture.
        assertNotEquals(R.drawable.welcome_default, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}
