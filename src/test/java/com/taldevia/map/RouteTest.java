/*
 * Robolectric tests of the route screen: transit lines with their steps, driving and walking
 * plans, swapping start and end, and replaying history. setUp starts the backend, sets the same
 * device position as MainMapTest, and writes an empty list and an empty map through
 * HistoryDataManager. Because history starts empty, the history test finds exactly one entry after
 * a single search. open() builds the screen with a city extra and waits until the start field
 * shows the located address. chooseDestination then delivers a place as if the search screen had
 * returned it. tap sends a real pair of touch events through the sliding drawer.
 */
package com.taldevia.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.ui.activity.map.HistoryDataManager;
import com.taldevia.ui.activity.map.RouteActivity;
import com.taldevia.ui.activity.map.SearchActivity;
import com.taldevia.ui.activity.map.model.SearchModel;
import com.taldevia.widget.MySlidingDrawer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {
    /**
     * The destination text the screen builds from the place in chooseDestination: city "沈阳市" +
     * district "沈河区" + key "中街".
     */
    static final String DESTINATION = "沈阳市沈河区中街";

    @Before
    public void setUp() {
        Backend.start();
        System.setProperty("location.latitude", String.valueOf(MainMapTest.LAT));
        System.setProperty("location.longitude", String.valueOf(MainMapTest.LNG));
        // Both collections are cleared, so history entries from earlier tests cannot change the
        // counts the tests expect.
        HistoryDataManager history = HistoryDataManager.getInstance(RuntimeEnvironment.getApplication());
        history.writeData(new ArrayList<String>());
        history.writeData(new HashMap<String, SearchModel>());
    }

    @After
    public void tearDown() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    /**
     * Each call builds a new activity, which lets the history test open the screen a second time
     * after destroying the first.
     */
    private static ActivityController<RouteActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class).putExtra("locationCity", "沈阳");
        ActivityController<RouteActivity> controller = Robolectric.buildActivity(RouteActivity.class, intent).setup();
        TextView mine = controller.get().findViewById(R.id.mine);
        // The start field is filled asynchronously from the located position. Waiting for its
        // district prefix ensures a start point exists before any route is requested.
        Backend.await(() -> mine.getText().toString().startsWith("沈阳市皇姑区"));
        return controller;
    }

    /** Picks the destination through the search screen, as its result comes back. */
    private static void chooseDestination(RouteActivity activity) {
        // Clicking the destination field must start the search screen with routeModel set to
        // "destinationEdit". The assertion fails if any other value is sent.
        activity.findViewById(R.id.destination).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("destinationEdit", search.getStringExtra("routeModel"));
        SearchModel place = new SearchModel();
        place.setCity("沈阳市");
        place.setDistrct("沈河区");
        place.setKey("中街");
        place.setLatitude(41.7700);
        place.setLongitude(123.4900);
        Bundle data = new Bundle();
        data.putSerializable("data", place);
        // The result arrives synchronously, and the screen then fills the destination from the
        // model's city, district and key.
        shadowOf(activity).receiveResult(search, SearchActivity.resultCode, new Intent().putExtras(data));
    }

    /**
     * Reads the TextView with the given id inside row `index`. It throws if the row or the view is
     * missing, which fails the test.
     */
    private static String text(LinearLayout rows, int index, int id) {
        return ((TextView) rows.getChildAt(index).findViewById(id)).getText().toString();
    }

    /** A finger's tap at the middle of a view inside the drawer, once the screen is laid out. */
    private static void tap(ViewGroup drawer, View view) {
        // Idling first lets pending layout run so the view has a real size. Without it the rect
        // could be empty and the tap would land at the drawer's corner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Rect r = new Rect(0, 0, view.getWidth(), view.getHeight());
        // The view's bounds are moved into the drawer's coordinates, so the events pass through
        // the drawer's own touch handling before they reach the view.
        drawer.offsetDescendantRectToMyCoords(view, r);
        long t = SystemClock.uptimeMillis();
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        // An UP 50 ms after the DOWN, at the same point, is a tap rather than a drag.
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        // Runs the click handlers the touch posted, so the checks that follow see their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void routeListsTransitLinesAndShowsATappedLineWithItsSteps() {
        RouteActivity activity = open().get();
        String start = ((TextView) activity.findViewById(R.id.mine)).getText().toString();
        chooseDestination(activity);
        ListView lines = activity.findViewById(R.id.bus_lv);
        // Lines appear only after the transit search answers, so the test waits for both the
        // visibility and a non-empty adapter.
        Backend.await(() -> lines.getVisibility() == View.VISIBLE && lines.getAdapter().getCount() > 0);

        // Clicking position 0 with no view is enough to open the drawer with that line's steps.
        lines.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.slidingdrawer).getVisibility());
        LinearLayout steps = activity.findViewById(R.id.route_lv);
        // The steps run from start to end: the first row holds the start text, then a boarding row
        // and an alighting row, and the last row holds the destination.
        int last = steps.getChildCount() - 1;
        assertEquals("起点（" + start + ")", text(steps, 0, R.id.route_site));
        assertTrue(text(steps, 1, R.id.route_site).matches("到达.+站上车"));
        assertTrue(text(steps, 2, R.id.route_site).matches("到达.+站下车"));
        assertEquals("终点（" + DESTINATION + ")", text(steps, last, R.id.route_site));

        // Back returns to the emptied list, and the list is told at once (else it throws on its next layout)
        activity.findViewById(R.id.back_layout).performClick();
        assertEquals(View.VISIBLE, lines.getVisibility());
        assertEquals(0, lines.getAdapter().getCount());
        // ListView.getCount follows the adapter only once the list has been notified, so both
        // counts are checked.
        assertEquals(0, lines.getCount());
        // Runs the pending layout while the list is empty.
        shadowOf(Looper.getMainLooper()).idle();
        // With the list already showing, a second back finishes the screen.
        activity.findViewById(R.id.back_layout).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void routeByCarOrOnFootOffersPlansWithTheirStepsAndSwapReplans() {
        RouteActivity activity = open().get();
        String start = ((TextView) activity.findViewById(R.id.mine)).getText().toString();
        chooseDestination(activity);
        RadioGroup plans = activity.findViewById(R.id.driving_handle_rg);
        LinearLayout steps = activity.findViewById(R.id.route_lv);

        activity.findViewById(R.id.car_layout).performClick();
        // Driving plans arrive asynchronously as radio buttons in the drawer's handle, at most
        // three of them, the first labelled "方案一".
        Backend.await(() -> plans.getChildCount() > 0);
        assertTrue(plans.getChildCount() <= 3);
        assertTrue(((RadioButton) plans.getChildAt(0)).getText().toString().startsWith("方案一\n"));
        assertEquals("起点（" + start + "）", text(steps, 0, R.id.info));
        // Row 2 is the first driving step, which has the form "<road>,行驶<distance>".
        assertTrue(text(steps, 2, R.id.info).matches(".+,行驶.+"));
        assertEquals("终点（" + DESTINATION + ")", text(steps, steps.getChildCount() - 1, R.id.info));
        // A tap on plan two, in the drawer's handle, goes to the plan and leaves the drawer shut
        String planOne = text(steps, 1, R.id.info);
        MySlidingDrawer drawer = activity.findViewById(R.id.slidingdrawer);
        tap(drawer, plans.getChildAt(1));
        assertTrue(((RadioButton) plans.getChildAt(1)).isChecked());
        // Step row 1 changes when plan two is checked, which shows the steps now belong to the new
        // plan.
        assertNotEquals(planOne, text(steps, 1, R.id.info));
        // The tap on the handle must be treated as choosing a plan only, and must not open or
        // slide the drawer.
        assertFalse(drawer.isOpened() || drawer.isMoving());

        activity.findViewById(R.id.walk_layout).performClick();
        // Walking replans asynchronously, and its first step starts "沿人行道,走".
        Backend.await(() -> text(steps, 1, R.id.info).startsWith("沿人行道,走"));
        assertTrue(text(steps, 2, R.id.info).matches("沿.+，走\\d+米"));

        // Swapping puts the destination into the start field, and the route is planned again in
        // the other direction.
        activity.findViewById(R.id.changeforchange).performClick();
        assertEquals(DESTINATION, ((TextView) activity.findViewById(R.id.mine)).getText().toString());
        Backend.await(() -> text(steps, 0, R.id.info).equals("起点（" + DESTINATION + "）"));
        assertEquals("终点（" + start + ")", text(steps, steps.getChildCount() - 1, R.id.info));
    }

    @Test
    public void routeHistoryReplaysAnEarlierSearch() {
        // The first screen runs a full search and is then destroyed. The history entry it wrote
        // must still be there for the second screen.
        ActivityController<RouteActivity> first = open();
        chooseDestination(first.get());
        ListView lines = first.get().findViewById(R.id.bus_lv);
        // Waiting for lines ensures the search has finished before the start text is read and the
        // screen is destroyed.
        Backend.await(() -> lines.getAdapter().getCount() > 0);
        String start = ((TextView) first.get().findViewById(R.id.mine)).getText().toString();
        first.pause().stop().destroy();

        RouteActivity activity = open().get();
        ListView history = activity.findViewById(R.id.history_lv);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(1, history.getAdapter().getCount());
        // Each entry reads "<start> - <destination>". With history cleared in setUp, this is the
        // only one.
        assertEquals(start + " - " + DESTINATION, history.getAdapter().getItem(0));
        // Picking the entry puts its destination back and runs the transit search again without
        // the search screen.
        history.performItemClick(null, 0, 0);
        assertEquals(DESTINATION, ((TextView) activity.findViewById(R.id.destination)).getText().toString());
        ListView replayed = activity.findViewById(R.id.bus_lv);
        Backend.await(() -> replayed.getVisibility() == View.VISIBLE && replayed.getAdapter().getCount() > 0);
    }
}
