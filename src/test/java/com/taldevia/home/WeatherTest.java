/*
 * Tests the weather screen opened from the home's first banner. The home fills the static
 * MainActivity.weatherList with six days, and the screen shows temperature, weather type, range
 * and the pm25 field, plus a WeatherLineView chart. The chart test draws onto a 320 by 480 bitmap
 * and checks through ShadowPath that every drawn path opens with a move. Without days the screen
 * hides the chart and shows its defaults.
 */
package com.taldevia.home;

import static com.taldevia.Backend.open;
import static com.taldevia.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.ui.activity.weather.WeatherActivity;
import com.taldevia.ui.home.MainActivity;
import com.taldevia.widget.WeatherLineView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowPath;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    @Before
    public void setUp() {
        Home.reset();
        // weatherList is static and outlives each test, so it is emptied here to keep earlier days
        // out.
        MainActivity.weatherList.clear();
    }

    /** The home fetches the weather; its first banner opens the weather screen. */
    private static WeatherActivity openFromHome() {
        MainActivity home = open(MainActivity.class, new Intent());
        ViewFlipper banners = home.findViewById(R.id.viewFlipper);
        // Both the six days and the six banners are awaited, so the banner click comes after the
        // days are stored.
        Backend.await(() -> MainActivity.weatherList.size() == 6 && banners.getChildCount() == 6);
        banners.getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
    }

    @Test
    public void weatherScreenShowsTheSavedDays() {
        WeatherActivity weather = openFromHome();

        assertEquals("24℃", text(weather, R.id.curWendu));
        assertEquals("晴", text(weather, R.id.weather_type));
        assertEquals("17℃/28℃", text(weather, R.id.weather_temp));
        assertEquals("良", text(weather, R.id.weather_pm25));
        ViewGroup chart = weather.findViewById(R.id.myrect);
        assertTrue(chart.getChildAt(0) instanceof WeatherLineView);
        assertEquals(View.VISIBLE, weather.findViewById(R.id.mysv).getVisibility());
    }

    /** Each curve starts at its first day's point, on any screen width: no line from the corner. */
    @Test
    public void chartCurvesStartAtTheirFirstDay() {
        ViewGroup chart = openFromHome().findViewById(R.id.myrect);
        // A 320-pixel-wide canvas checks the curves at a width other than the test screen's.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // 100 frames are drawn, so paths from later frames are recorded as well as the first.
        for (int frame = 0; frame < 100; frame++) {
            chart.getChildAt(0).draw(canvas);
        }
        ShadowCanvas drawn = shadowOf(canvas);
        assertTrue(drawn.getPathPaintHistoryCount() > 0);
        for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
            List<ShadowPath.Point> points = shadowOf(drawn.getDrawnPath(i)).getPoints();
            // An empty path draws nothing; any other must start with MOVE_TO, or its first segment
            // would begin at the origin.
            assertTrue(points.isEmpty() || points.get(0).getType() == ShadowPath.Point.Type.MOVE_TO);
        }
    }

    @Test
    public void weatherScreenWithoutDaysShowsTheDefaultPicture() {
        // Built without the home's intent, so the screen has no days to show.
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        assertEquals(View.GONE, weather.findViewById(R.id.mysv).getVisibility());
        assertEquals("26℃", text(weather, R.id.curWendu));
    }
}
