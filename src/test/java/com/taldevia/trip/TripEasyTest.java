/*
 * Checks the trip screens for subway and tram lines: the line list, station search, the line
 * detail with its direction switch, the trip menu, and the once-a-day download behind them. Most
 * tests first call lines(), which opens the line list and waits until the day's download has
 * filled it. The search and detail screens then work from the stored line data. The direction
 * switch and the search run on screens already open, with no new intent.
 */
package com.taldevia.trip;

import static com.taldevia.Backend.open;
import static com.taldevia.Backend.started;
import static com.taldevia.Backend.tap;
import static com.taldevia.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.constants.GlobalVariable;
import com.taldevia.db.dao.RoadLineInfo;
import com.taldevia.db.dao.SubWayLineInfo;
import com.taldevia.ui.activity.MyWebView;
import com.taldevia.ui.activity.chedengwo.RealTimeCarActivity;
import com.taldevia.ui.activity.publicquery.TripEasyActivity;
import com.taldevia.ui.activity.publicquery.TripEasyDetailActivity;
import com.taldevia.ui.activity.publicquery.TripEasyQueryActivity;
import com.taldevia.ui.activity.publicquery.TripSearchActivity;
import com.taldevia.utils.DateUtils;
import com.taldevia.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TripEasyTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /** The line list as the floor tile opens it, once the day's download is stored. */
    private static TripEasyActivity lines() {
        TripEasyActivity trip = open(TripEasyActivity.class, new Intent());
        ListView list = trip.findViewById(R.id.line_lv);
        // Both conditions are awaited, two lines in the list and the loading dialog closed, which
        // is the state after a finished download.
        Backend.await(() -> list.getAdapter().getCount() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        return trip;
    }

    private static TripSearchActivity<?> search(boolean tram, String typed) {
        // The isCheckRoadCar extra picks tram stations when true and subway stations when false.
        TripSearchActivity<?> search = open(TripSearchActivity.class, new Intent().putExtra("isCheckRoadCar", tram));
        ((EditText) search.findViewById(R.id.search_et)).setText(typed);
        return search;
    }

    private static View row(Activity detail, int index) {
        return ((LinearLayout) detail.findViewById(R.id.trip_group_container)).getChildAt(index);
    }

    @Test
    public void lineList() {
        TripEasyActivity trip = lines();
        ListView list = trip.findViewById(R.id.line_lv);
        assertEquals("地铁2号线", ((SubWayLineInfo) list.getAdapter().getItem(1)).getSubwayName());
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.line_name_tv);
        assertEquals("十三号街—黎明广场", first.getText().toString());

        // Clicking the tram tab switches the title and the list to trams; tapping row 1 then
        // starts a screen with that tram line under the lineInfo extra.
        trip.findViewById(R.id.railroad_right_rb).performClick();
        assertEquals("有轨电车", text(trip, R.id.title_tv));
        tap(list, 1);
        RoadLineInfo tram = (RoadLineInfo) started(trip).getSerializableExtra("lineInfo");
        assertEquals("有轨电车2号线", tram.getRailRoalCarName());

        // Because the tram tab is still selected, the search screen is started with isCheckRoadCar
        // true.
        trip.findViewById(R.id.search_layout).performClick();
        Intent searchIntent = started(trip);
        assertEquals(TripSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        assertTrue(searchIntent.getBooleanExtra("isCheckRoadCar", false));
    }

    @Test
    public void stationSearch() {
        lines();
        TripSearchActivity<?> search = search(false, "青年");
        ListView results = search.findViewById(R.id.search_lv);
        // Nothing is clicked after setText, so the three results show that the search runs as the
        // text changes.
        assertEquals(3, results.getAdapter().getCount());
        tap(results, 1);
        TripEasyDetailActivity detail = open(TripEasyDetailActivity.class, started(search));
        assertEquals("地铁2号线", text(detail, R.id.title_tv));
        assertEquals(View.VISIBLE, row(detail, 6).findViewById(R.id.search_site_iv).getVisibility());
        assertEquals(View.GONE, row(detail, 5).findViewById(R.id.search_site_iv).getVisibility());

        ((EditText) search.findViewById(R.id.search_et)).setText("机场");
        // In the subway search a text that matches no subway station shows the no-result layout
        // and hides the list; the airport in the data is a tram stop.
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_result_layout).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void lineDetail() {
        TripEasyActivity trip = lines();
        tap((ListView) trip.findViewById(R.id.line_lv), 0);
        TripEasyDetailActivity detail = open(TripEasyDetailActivity.class, started(trip));
        assertEquals("地铁1号线", text(detail, R.id.title_tv));
        assertEquals("05:30", text(detail, R.id.start_time_tv));
        assertEquals("22:30", text(detail, R.id.end_time_tv));
        assertEquals("十三号街", text(detail, R.id.start_site_tv));
        assertEquals("黎明广场", text(detail, R.id.end_site_tv));
        assertEquals(15, ((LinearLayout) detail.findViewById(R.id.trip_group_container)).getChildCount());
        assertEquals("中央大街", ((TextView) row(detail, 1).findViewById(R.id.right_site_tv)).getText().toString());

        // The change icon reverses direction: the end stations swap, the last time becomes 22:10
        // instead of 22:30, and the row count stays 15.
        detail.findViewById(R.id.change_iv).performClick();
        assertEquals("黎明广场", text(detail, R.id.start_site_tv));
        assertEquals("22:10", text(detail, R.id.end_time_tv));
        assertEquals(15, ((LinearLayout) detail.findViewById(R.id.trip_group_container)).getChildCount());
    }

    @Test
    public void tripMenuAndRealTimeCar() {
        TripEasyQueryActivity menu = open(TripEasyQueryActivity.class, new Intent());
        menu.findViewById(R.id.ride_layout).performClick();
        Intent web = started(menu);
        // The ride entry opens a web page whose TITLE extra is 乘车易; its address is not checked.
        assertEquals(MyWebView.class.getName(), web.getComponent().getClassName());
        assertEquals("乘车易", web.getStringExtra("TITLE"));

        RealTimeCarActivity car = open(RealTimeCarActivity.class, new Intent());
        assertEquals("车等我", text(car, R.id.title));
    }

    @Test
    public void tramSearchResultOpensItsLine() {
        lines();
        TripSearchActivity<?> search = search(true, "新隆街");
        ListView results = search.findViewById(R.id.search_lv);
        assertEquals(2, results.getAdapter().getCount());
        tap(results, 1);
        Intent detail = started(search);
        // A tram result starts the detail with its line under lineInfo and the searched station
        // under searchPlatform.
        assertEquals("有轨电车2号线", ((RoadLineInfo) detail.getSerializableExtra("lineInfo")).getRailRoalCarName());
        assertEquals("新隆街", detail.getStringExtra("searchPlatform"));
    }

    @Test
    public void directionSwitchOnTramFlipsBackAndForth() {
        TripEasyActivity trip = lines();
        trip.findViewById(R.id.railroad_right_rb).performClick();
        tap((ListView) trip.findViewById(R.id.line_lv), 0);
        TripEasyDetailActivity detail = open(TripEasyDetailActivity.class, started(trip));
        assertEquals("奥体中心", text(detail, R.id.start_site_tv));
        detail.findViewById(R.id.change_iv).performClick();
        assertEquals("桃仙机场", text(detail, R.id.start_site_tv));
        assertEquals("有轨电车1号线", text(detail, R.id.title_tv));
        detail.findViewById(R.id.change_iv).performClick();
        assertEquals("奥体中心", text(detail, R.id.start_site_tv));
        assertEquals(7, ((LinearLayout) detail.findViewById(R.id.trip_group_container)).getChildCount());
    }

    @Test
    public void downloadIsRetriedAfterAFailureAndDoneOncePerDay() {
        // Pointing the service address at port 1 on localhost makes the download fail; once the
        // dialog closes no apply date may be stored, so the next opening tries again.
        GlobalVariable.SY_SERVICE_URL = "http://127.0.0.1:1/router";
        open(TripEasyActivity.class, new Intent());
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(PreferenceUtil.getIns().getDiffTypeApplyDate("_trip_easy"));

        // After the backend restart the download succeeds and stores today's day string followed
        // by _trip_easy.
        Backend.start();
        lines();
        assertEquals(DateUtils.getCurDayTime() + "_trip_easy", PreferenceUtil.getIns().getDiffTypeApplyDate("_trip_easy"));
        // Opening the list again the same day shows no new dialog yet fills the list, so the list
        // comes from the stored lines without a download.
        int dialogs = ShadowDialog.getShownDialogs().size();
        TripEasyActivity again = open(TripEasyActivity.class, new Intent());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(((ListView) again.findViewById(R.id.line_lv)).getAdapter().isEmpty());
    }
}
