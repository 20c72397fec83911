/*
 * Checks the picture gallery opened from the home's second banner: eight indicator dots, one step
 * forward per 4.5 s pass, and no steps while a finger rests on it. All timing runs on the main
 * looper's virtual clock through Home.pass, so the expected positions are exact.
 */
package com.taldevia.home;

import static com.taldevia.Backend.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.ui.home.MainActivity;
import com.taldevia.ui.home.ShenYangEffectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectTest {

    @Before
    public void setUp() {
        Home.reset();
    }

    /**
     * Returns the index of the first dot whose drawable was created from ic_focus_select, or -1
     * when none is.
     */
    private static int selectedDot(ShenYangEffectActivity screen) {
        LinearLayout dots = screen.findViewById(R.id.yinxiang_container);
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.ic_focus_select) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void galleryAdvancesAndHoldsWhileTouched() {
        MainActivity home = open(MainActivity.class, new Intent());
        ViewFlipper banners = home.findViewById(R.id.viewFlipper);
        Backend.await(() -> banners.getChildCount() == 6);
        banners.getChildAt(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ShenYangEffectActivity screen = Robolectric.buildActivity(ShenYangEffectActivity.class, intent).setup().get();
        Gallery gallery = screen.findViewById(R.id.yinxiang_gallery);
        assertEquals(8, ((LinearLayout) screen.findViewById(R.id.yinxiang_container)).getChildCount());
        Home.pass(100);
        // The gallery starts at position 8000; one 4.5 s pass moves it one place and moves the
        // highlight to dot 1.
        assertEquals(8000, gallery.getSelectedItemPosition());
        Home.pass(4500);
        assertEquals(8001, gallery.getSelectedItemPosition());
        assertEquals(1, selectedDot(screen));

        long t = SystemClock.uptimeMillis();
        // While ACTION_DOWN is held, 9 s, two whole intervals, pass with no advance.
        gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Home.pass(9000);
        assertEquals(8001, gallery.getSelectedItemPosition());
        gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 9000, MotionEvent.ACTION_UP, 10, 10, 0));
        Home.pass(4500);
        // After ACTION_UP the next interval advances it again by one.
        assertEquals(8002, gallery.getSelectedItemPosition());
    }
}
