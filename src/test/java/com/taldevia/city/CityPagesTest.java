/*
 * Robolectric tests for the city service screens. Each test opens a screen through the Backend
 * helpers, then taps a grid cell, follows a banner route or long-presses a view. It then checks
 * the Intent the screen started, by target class name and, where one is given, by its TITLE extra.
 * The grid checks all go through opens. setUp calls City.reset before every test, so stored
 * messages and trip data from one test never reach the next.
 */
package com.taldevia.city;

import static com.taldevia.Backend.open;
import static com.taldevia.Backend.started;
import static com.taldevia.Backend.tap;
import static com.taldevia.Backend.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.GridView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.ui.activity.MyWebView;
import com.taldevia.ui.activity.appdown.AppDownActivity;
import com.taldevia.ui.activity.discount.DiscountListActivity;
import com.taldevia.ui.activity.informationfeedback.InformationFeedbackActivity;
import com.taldevia.ui.activity.intimateservice.IntimateServiceActivity;
import com.taldevia.ui.activity.tour.TourShenYangActivity;
import com.taldevia.utils.JumpNativeViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class CityPagesTest {

    @Before
    public void setUp() {
        // Empties the city tables and starts the backend before each test. The base URL it returns
        // is not needed here.
        City.reset();
    }

    /**
     * Shared check for one grid cell: taps the cell, takes the Intent the screen then started, and
     * compares its component class name with target. A null title skips the TITLE check; here that
     * is the case for the cells that open TourShenYangActivity and DiscountListActivity.
     */
    private static void opens(Activity screen, GridView grid, int cell, Class<?> target, String title) {
        tap(grid, cell);
        Intent next = started(screen);
        assertEquals(target.getName(), next.getComponent().getClassName());
        if (title != null) {
            assertEquals(title, next.getStringExtra("TITLE"));
        }
    }

    @Test
    public void intimateServiceGridOpensThreePagesToursAndDiscounts() {
        Activity screen = open(IntimateServiceActivity.class, new Intent());
        assertEquals("贴心服务", text(screen, R.id.title));
        GridView grid = screen.findViewById(R.id.gridView);
        // The grid holds five cells, and the calls below check them in order 0 to 4, so adding or
        // reordering cells shifts every expectation after the change.
        assertEquals(5, grid.getAdapter().getCount());
        opens(screen, grid, 0, MyWebView.class, "发票中奖");
        opens(screen, grid, 1, MyWebView.class, "新生儿同名查询");
        opens(screen, grid, 2, MyWebView.class, "港澳台通行证");
        opens(screen, grid, 3, TourShenYangActivity.class, null);
        opens(screen, grid, 4, DiscountListActivity.class, null);
    }

    @Test
    public void informationFeedbackGridOpensTwoPages() {
        Activity screen = open(InformationFeedbackActivity.class, new Intent());
        GridView grid = screen.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        opens(screen, grid, 0, MyWebView.class, "市长信箱");
        opens(screen, grid, 1, MyWebView.class, "市民热线");
    }

    @Test
    public void appDownIsNamedByAHomeBannerAndALongPressOpensTheHotlinePage() throws Exception {
        // the route the app allows: a banner's skip_url names the screen by class
        JSONArray banners = new JSONObject(Data.text(com.taldevia.Backend.start(), "home.json")).getJSONArray("banners");
        // Stays null if no banner's skip_url ends with AppDownActivity. If several do, the last
        // match wins, because the loop keeps overwriting it.
        String skip = null;
        for (int i = 0; i < banners.length(); i++) {
            if (banners.getJSONObject(i).getString("skip_url").endsWith("AppDownActivity")) {
                skip = banners.getJSONObject(i).getString("skip_url");
            }
        }
        Activity home = open(Activity.class, new Intent());
        // Routes the skip_url the way a tapped banner would. The test therefore proves that the
        // class named in the home data resolves to AppDownActivity.
        JumpNativeViewUtil.toNativeActivity(home, skip);
        Intent intent = started(home);
        assertEquals(AppDownActivity.class.getName(), intent.getComponent().getClassName());

        Activity screen = open(AppDownActivity.class, intent);
        TextView text = screen.findViewById(R.id.text);
        Spanned spanned = (Spanned) text.getText();
        // Only the first ForegroundColorSpan is read. It must cover exactly the number and use
        // full alpha with red 0x00, green 0x75 and blue 0xc2.
        ForegroundColorSpan span = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0];
        assertEquals("96123", spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString());
        assertEquals(Color.argb(0xff, 0x00, 0x75, 0xc2), span.getForegroundColor());

        // A long press, not a click, on the twocode view starts the page. The resulting Intent is
        // read back like any other started screen.
        screen.findViewById(R.id.twocode).performLongClick();
        Intent page = started(screen);
        assertEquals(MyWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("市民热线", page.getStringExtra("TITLE"));
    }
}
