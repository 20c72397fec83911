/*
 * Tests what the home shows from the test server: six banners, six main tiles, three quick-query
 * tiles and four gallery images, with taps opening the matching screens. Pointing SY_SERVICE_URL
 * at port 1 on the loopback address makes requests fail, and the home must then show built-in
 * tiles and one banner. Headline tests check the news ticker, including a second launch where
 * stored and fresh headlines form one list. Banner rotation is checked on the virtual clock, also
 * after banners arrive late.
 */
package com.taldevia.home;

import static com.taldevia.Backend.open;
import static com.taldevia.Backend.started;
import static com.taldevia.Backend.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.constants.GlobalVariable;
import com.taldevia.db.dao.ImageInfo;
import com.taldevia.ui.activity.news.NewsDetailActivity;
import com.taldevia.ui.activity.publicquery.PublicQueryActivity;
import com.taldevia.ui.activity.publicquery.TripEasyActivity;
import com.taldevia.ui.activity.weather.WeatherActivity;
import com.taldevia.ui.adapter.ImageAdapter;
import com.taldevia.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        Home.reset();
    }

    private static String tile(GridView grid, int position) {
        return ((ImageInfo) grid.getAdapter().getItem(position)).getDesc();
    }

    private static boolean fromServer(GridView grid) {
        return grid.getAdapter() != null && ((ImageInfo) grid.getAdapter().getItem(0)).getBanner_url().startsWith("http://");
    }

    @Test
    public void homeShowsServerBannersAndTiles() {
        MainActivity home = open(MainActivity.class, new Intent());
        ViewFlipper banners = home.findViewById(R.id.viewFlipper);
        GridView grid = home.findViewById(R.id.gridMenu);
        GridView quick = home.findViewById(R.id.gvQuickQuery);
        // All three conditions are awaited together, so no part is read before its data is in.
        Backend.await(() -> banners.getChildCount() == 6 && fromServer(grid) && fromServer(quick));

        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("公共查询", tile(grid, 0));
        assertEquals("沈阳易行", tile(quick, 0));
        assertEquals(3, quick.getAdapter().getCount());
        // imgs is read straight off the gallery's ImageAdapter.
        assertEquals(4, ((ImageAdapter) ((Gallery) home.findViewById(R.id.mygallery)).getAdapter()).imgs.size());
        banners.getChildAt(0).performClick();
        assertEquals(WeatherActivity.class.getName(), started(home).getComponent().getClassName());
        // After 3.1 s the flipper must show child 1, so banners rotate about every 3 s.
        Home.pass(3100);
        assertEquals(1, banners.getDisplayedChild());
    }

    @Test
    public void homeShowsDefaultsWhenServerFails() {
        // Nothing listens on port 1 of the loopback address, so every request fails.
        GlobalVariable.SY_SERVICE_URL = "http://127.0.0.1:1/router";
        MainActivity home = open(MainActivity.class, new Intent());
        // A short pass lets the failure handling run on the main looper before the grids are read.
        Home.pass(100);
        GridView grid = home.findViewById(R.id.gridMenu);
        GridView quick = home.findViewById(R.id.gvQuickQuery);
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            tiles.add(tile(grid, i));
        }
        assertEquals(List.of("公共查询", "生活缴费", "贴心服务", "民意反馈", "换一换", "政务公开"), tiles);
        assertEquals("服务大厅", tile(quick, 0));
        assertEquals(1, ((ViewFlipper) home.findViewById(R.id.viewFlipper)).getChildCount());
    }

    @Test
    public void tapOnTileOpensItsScreen() {
        MainActivity home = open(MainActivity.class, new Intent());
        GridView grid = home.findViewById(R.id.gridMenu);
        GridView quick = home.findViewById(R.id.gvQuickQuery);
        Backend.await(() -> fromServer(grid) && fromServer(quick));
        tap(grid, 0);
        assertEquals(PublicQueryActivity.class.getName(), started(home).getComponent().getClassName());
        // Once server tiles are in, quick position 1 is the trip screen.
        tap(quick, 1);
        assertEquals(TripEasyActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void headlinesTickAndOpenTheirNews() {
        MainActivity home = open(MainActivity.class, new Intent());
        TextView headline = home.findViewById(R.id.news_content_01);
        Backend.await(() -> headline.getText().length() > 0);
        assertEquals("沈阳地铁新线开通试运营", headline.getText().toString());
        // The click goes to the banner container that holds the headline, not to the text view.
        home.findViewById(R.id.news_banner_layout).performClick();
        assertEquals(NewsDetailActivity.class.getName(), started(home).getComponent().getClassName());
    }

    /** On a later launch the stored headlines and the server's make one list: three ticks come back to the first. */
    @Test
    public void laterLaunchTicksEachHeadlineOnce() {
        TextView first = open(MainActivity.class, new Intent()).findViewById(R.id.news_content_01);
        Backend.await(() -> first.getText().length() > 0);
        // A second home opens on the storage the first launch left, so stored headlines are
        // present before the server answers.
        TextView headline = open(MainActivity.class, new Intent()).findViewById(R.id.news_content_01);
        Backend.settle();
        // 9 s of virtual time make three ticks, which with no duplicate headlines must return to
        // the first.
        Home.pass(9000);
        assertEquals("沈阳地铁新线开通试运营", headline.getText().toString());
    }

    /** Banners that arrive after the first 3 s rotation tick (only the built-in one shown then) still rotate. */
    @Test
    public void lateBannersStillRotate() {
        GlobalVariable.SY_SERVICE_URL = "http://127.0.0.1:1/router";
        MainActivity home = open(MainActivity.class, new Intent());
        // The first rotation tick fires while only the built-in banner is shown.
        Home.pass(3100);
        List<ImageInfo> late = new ArrayList<>();
        for (String number : new String[] {"1", "2"}) {
            ImageInfo banner = new ImageInfo();
            banner.setBanner_number(number);
            banner.setBanner_url("banner_weather");
            late.add(banner);
        }
        // Two banners are handed straight to setBannerData, bypassing the server.
        home.setBannerData(late);
        Home.pass(3100);
        // One more 3.1 s pass must show child 1, so rotation keeps running after the banner list
        // grows.
        assertEquals(1, ((ViewFlipper) home.findViewById(R.id.viewFlipper)).getDisplayedChild());
    }
}
