/*
 * Robolectric tests of the main map screen, run against the test backend. setUp starts the backend
 * and publishes a fixed device position through system properties, and tearDown clears them again.
 * The first test follows one session on the map: locating, zooming to the limit and back, placing
 * a searched place, re-locating, then opening the route screen, checking the camera and the
 * intents the screen starts at each step. The second test mounts external storage and waits for
 * the toast that reports a failed key check.
 */
package com.taldevia.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.ui.activity.map.MainMapActivity;
import com.taldevia.ui.activity.map.RouteActivity;
import com.taldevia.ui.activity.map.SearchActivity;
import com.taldevia.ui.activity.map.model.SearchModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMapTest {
    // A device in 皇姑区, given to the location stand-in by its system properties
    static final double LAT = 41.8300, LNG = 123.4150;

    @Before
    public void setUp() {
        Backend.start();
        // Set in setUp so the position is already in place when each test builds its activity.
        System.setProperty("location.latitude", String.valueOf(LAT));
        System.setProperty("location.longitude", String.valueOf(LNG));
    }

    @After
    public void tearDown() {
        // Cleared after each test so the position does not carry over to other test classes run in
        // the same JVM.
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    @Test
    public void mapShowsThePositionZoomsAndMarksTheSearchedPlace() {
        // setup() takes the activity through create, start and resume, so the map view exists and
        // locating has already begun.
        MainMapActivity activity = Robolectric.buildActivity(MainMapActivity.class).setup().get();
        BaiduMap map = ((MapView) activity.findViewById(R.id.bmapview)).getMap();
        // Locating completes asynchronously, so the test waits for the exact target. Once it has
        // arrived, the starting zoom is two levels below the map's maximum.
        Backend.await(() -> map.getMapStatus().target.latitude == LAT && map.getMapStatus().target.longitude == LNG);
        assertEquals(map.getMaxZoomLevel() - 2, map.getMapStatus().zoom, 0);

        // Starting from max - 2, the two clicks reach the maximum. That is why the maximum toast
        // shows and the enlarge button becomes disabled.
        activity.findViewById(R.id.enlarge).performClick();
        activity.findViewById(R.id.enlarge).performClick();
        assertEquals(map.getMaxZoomLevel(), map.getMapStatus().zoom, 0);
        assertEquals("已经放至最大！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.enlarge).isEnabled());
        // Zooming out one level from the maximum re-enables enlarge.
        activity.findViewById(R.id.narrow).performClick();
        assertTrue(activity.findViewById(R.id.enlarge).isEnabled());

        // The address bar opens the search in the reverse-geocoded city; its result becomes the marker
        activity.findViewById(R.id.address).performClick();
        // In the test no screen is really started. getNextStartedActivity removes the recorded
        // intent from the queue, so each intent can be read only once.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("沈阳", search.getStringExtra("locationCity"));
        // A model with only a key and a point is enough to move the camera. It is sent as a
        // Serializable under "data", the key SearchActivity returns its results under.
        SearchModel place = new SearchModel();
        place.setKey("中街");
        place.setLatitude(41.7990);
        place.setLongitude(123.4690);
        Bundle data = new Bundle();
        data.putSerializable("data", place);
        // receiveResult calls the activity's result handler at once with SearchActivity's result
        // code, so the camera can be checked straight after without waiting.
        shadowOf(activity).receiveResult(search, SearchActivity.resultCode, new Intent().putExtras(data));
        assertEquals(41.7990, map.getMapStatus().target.latitude, 0);
        assertEquals(123.4690, map.getMapStatus().target.longitude, 0);

        // Re-locating brings the camera back to the device
        activity.findViewById(R.id.locationing).performClick();
        // Re-locating is asynchronous again, and latitude alone shows the camera has returned to
        // the device.
        Backend.await(() -> map.getMapStatus().target.latitude == LAT);

        activity.findViewById(R.id.routeView).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("沈阳", route.getStringExtra("locationCity"));
    }

    @Test
    public void navigationKeyCheckIsRefused() {
        // Only this test reports external storage as mounted before the screen is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(MainMapActivity.class).setup();
        // The latest toast is null until some toast has been shown, so the null check comes before
        // startsWith.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("key校验失败"));
    }
}
