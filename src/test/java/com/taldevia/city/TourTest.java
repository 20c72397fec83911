/*
 * Robolectric tests for the tour list and tour detail screens. The list is fetched from the
 * backend and stored through TourDbLogic, and a tapped row passes its tourNum to
 * TourDetailActivity. The detail screen fills price, hours, tabs and a call button from backend
 * data or from a stored TripBaseInfo. The tests depend on City.reset emptying the trip tables
 * first, because a list already stored that day is read from the database instead of being fetched
 * again.
 */
package com.taldevia.city;

import static com.taldevia.Backend.open;
import static com.taldevia.Backend.rows;
import static com.taldevia.city.City.shown;
import static com.taldevia.Backend.started;
import static com.taldevia.Backend.tap;
import static com.taldevia.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.db.dao.TripBaseInfo;
import com.taldevia.db.dao.TripListItem;
import com.taldevia.db.logic.TourDbLogic;
import com.taldevia.ui.activity.tour.TourDetailActivity;
import com.taldevia.ui.activity.tour.TourShenYangActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TourTest {

    @Before
    public void setUp() {
        City.reset();
    }

    @Test
    public void tourListOpensASpotWithPictureHoursTabsAndDialling() {
        Activity list = open(TourShenYangActivity.class, new Intent());
        ListView tours = list.findViewById(R.id.tour_lv);
        rows(tours, 4);
        // The four rows shown were also stored: the database holds the same count after the first
        // load.
        assertEquals(4, TourDbLogic.queryTripItemList().size());
        tap(tours, 0);
        Intent intent = started(list);
        // The detail screen is keyed by this tourNum extra, not by row position.
        assertEquals("T001", intent.getStringExtra("tourNum"));

        Activity detail = open(TourDetailActivity.class, intent);
        assertEquals("沈阳故宫", text(detail, R.id.title_tv));
        // The price arrives after an asynchronous load, so the test waits for it before asserting
        // the other fields.
        Backend.await(() -> "50元".equals(text(detail, R.id.trip_price_tv)));
        assertEquals("8:30-17:30", text(detail, R.id.trip_time_tv));
        assertTrue(text(detail, R.id.change_tv).startsWith("沈阳故宫始建于1625年"));
        // Selecting the right radio button switches change_tv from the introduction text to the
        // transport text.
        detail.findViewById(R.id.trip_right_rb).performClick();
        assertTrue(text(detail, R.id.change_tv).startsWith("地铁1号线"));
        // Clicking the down arrow must make trip_up_layout visible.
        detail.findViewById(R.id.arrow_down_layout).performClick();
        assertTrue(shown(detail, R.id.trip_up_layout));

        detail.findViewById(R.id.trip_contant_tv).performClick();
        // Clicking the contact text first shows a confirm dialog. Only its confirm button starts
        // the ACTION_CALL Intent with a tel: URI holding the spot's number.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirmButton).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:024-24800001", call.getDataString());
    }

    @Test
    public void emptyDetailFieldsShowNoneAndNothingToDial() {
        // Opened directly, without the list. For T004 the backend gives empty price and contact
        // fields, which must show as 暂无.
        Activity detail = open(TourDetailActivity.class, new Intent().putExtra("title", "棋盘山").putExtra("tourNum", "T004"));
        Backend.await(() -> "全天开放".equals(text(detail, R.id.trip_time_tv)));
        assertEquals("暂无", text(detail, R.id.trip_price_tv));
        assertEquals("暂无", text(detail, R.id.trip_contant_tv));
        detail.findViewById(R.id.trip_contant_tv).performClick();
        // With no number to dial, the click opens no dialog, so the latest dialog stays null. This
        // holds only because no dialog was shown earlier in this test.
        assertNull(ShadowDialog.getLatestDialog());
        detail.findViewById(R.id.trip_right_rb).performClick();
        // The right tab has nothing to show, so no_data_layout is shown instead.
        assertTrue(shown(detail, R.id.no_data_layout));
    }

    @Test
    public void aStoredSpotIsShownByItsOwnNumber() {
        // Two spots are stored so the check proves that the detail screen picks T009 by its
        // number, not by taking the first stored row.
        for (String[] spot : new String[][] {{"T008", "本地一"}, {"T009", "本地二"}}) {
            TripBaseInfo info = new TripBaseInfo();
            info.setScenicspotNumber(spot[0]);
            info.setTourismName(spot[1]);
            TourDbLogic.addTourInfoToDb(info);
        }
        Activity detail = open(TourDetailActivity.class, new Intent().putExtra("tourNum", "T009"));
        assertEquals("本地二", text(detail, R.id.trip_name_tv));
    }

    @Test
    public void theListIsFetchedOnceADayAndThenReadFromTheDatabase() {
        // The first open fetches the list and stores its four rows.
        ListView first = open(TourShenYangActivity.class, new Intent()).findViewById(R.id.tour_lv);
        rows(first, 4);
        // a stored list that differs from the server's shows as it is: no second fetch today
        TripListItem only = new TripListItem();
        only.setScenicspotNumber("T009");
        only.setTourismName("本地景点");
        TourDbLogic.addTourItemToDb(Collections.singletonList(only));
        ListView again = open(TourShenYangActivity.class, new Intent()).findViewById(R.id.tour_lv);
        // Lets pending work finish before counting, so any second fetch would have had its chance
        // to replace the stored row.
        Backend.settle();
        assertEquals(1, again.getAdapter().getCount());
        assertEquals("本地景点", ((TripListItem) again.getAdapter().getItem(0)).getTourismName());
    }
}
