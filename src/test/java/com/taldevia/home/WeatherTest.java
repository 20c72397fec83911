package com.taldevia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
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

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    @Before
    public void setUp() {
        Home.reset();
        MainActivity.weatherList.clear();
    }

    private static String text(WeatherActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void weatherScreenShowsTheSavedDays() {
        MainActivity home = Home.startHome();
        ViewFlipper banners = home.findViewById(R.id.viewFlipper);
        Backend.await(() -> MainActivity.weatherList.size() == 6 && banners.getChildCount() == 6);
        banners.getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();

        assertEquals("24℃", text(weather, R.id.curWendu));
        assertEquals("晴", text(weather, R.id.weather_type));
        assertEquals("17℃/28℃", text(weather, R.id.weather_temp));
        assertEquals("良", text(weather, R.id.weather_pm25));
        ViewGroup chart = weather.findViewById(R.id.myrect);
        assertTrue(chart.getChildAt(0) instanceof WeatherLineView);
        assertEquals(View.VISIBLE, weather.findViewById(R.id.mysv).getVisibility());
    }

    @Test
    public void weatherScreenWithoutDaysShowsTheDefaultPicture() {
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        assertEquals(View.GONE, weather.findViewById(R.id.mysv).getVisibility());
        assertEquals("26℃", text(weather, R.id.curWendu));
    }
}
