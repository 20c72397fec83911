/*
 * Tests the home's tile customisation. The fifth home tile opens BusinessCustomActivity, which
 * shows a chosen grid and an unchosen grid; a tap swaps a tile between them and a long-press drag
 * reorders the chosen ones. Going back hands RESULT_OK to the home, whose grid then lists the
 * chosen tiles, the fixed 换一换 tile, and the unchosen ones. Home.reset before each test clears the
 * saved tile order so no earlier test leaks in.
 */
package com.taldevia.home;

import static com.taldevia.Backend.open;
import static com.taldevia.Backend.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.db.dao.ImageInfo;
import com.taldevia.ui.home.BusinessCustomActivity;
import com.taldevia.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomTest {

    @Before
    public void setUp() {
        Home.reset();
    }

    private static List<String> tiles(GridView grid) {
        // Collects each item's desc in adapter order, giving the tile names the assertions
        // compare.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((ImageInfo) grid.getAdapter().getItem(i)).getDesc());
        }
        return names;
    }

    /** Opens the customisation screen from the home's fifth tile. */
    private static BusinessCustomActivity openCustom(MainActivity home, GridView grid) {
        tap(grid, 4);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BusinessCustomActivity.class.getName(), intent.getComponent().getClassName());
        // The launched intent is fed to an activity built by hand, since Robolectric only records
        // the start and does not run the new activity.
        return Robolectric.buildActivity(BusinessCustomActivity.class, intent).setup().get();
    }

    private static void backToHome(MainActivity home, BusinessCustomActivity custom) {
        // The back row on the custom screen must set RESULT_OK; the home is then given that result
        // as if the custom screen had returned it.
        custom.findViewById(R.id.back_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(custom).getResultCode());
        shadowOf(home).receiveResult(new Intent(home, BusinessCustomActivity.class), Activity.RESULT_OK, null);
    }

    @Test
    public void tapSwapsInTheUnchosenServiceAndHomeFollows() {
        MainActivity home = open(MainActivity.class, new Intent());
        GridView grid = home.findViewById(R.id.gridMenu);
        // Waits until the home tiles come from the server (banner URL starting with http) so
        // customisation starts from the server's tiles.
        Backend.await(() -> grid.getAdapter() != null && ((ImageInfo) grid.getAdapter().getItem(0)).getBanner_url().startsWith("http"));
        BusinessCustomActivity custom = openCustom(home, grid);
        GridView chosen = custom.findViewById(R.id.dgv_business_custom_selected_menu);
        GridView unchosen = custom.findViewById(R.id.grd_business_custom_menu_base);
        assertEquals(List.of("政务公开"), tiles(unchosen));

        // The 400 ms pass lets the swap finish before either grid is read.
        Home.tapItem(unchosen, 0);
        Home.pass(400);
        // Tapping the one unchosen tile swaps it with the last chosen one: 民意反馈 leaves the chosen
        // four and 政务公开 takes its place.
        assertEquals(List.of("公共查询", "生活缴费", "贴心服务", "政务公开"), tiles(chosen));
        assertEquals(List.of("民意反馈"), tiles(unchosen));

        backToHome(home, custom);
        // On the home the four chosen tiles come first, 换一换 fifth, then the unchosen tile.
        assertEquals(List.of("公共查询", "生活缴费", "贴心服务", "政务公开", "换一换", "民意反馈"), tiles(grid));
    }

    @Test
    public void tapRemovesChosenServiceAndDragReorders() {
        MainActivity home = open(MainActivity.class, new Intent());
        GridView grid = home.findViewById(R.id.gridMenu);
        BusinessCustomActivity custom = openCustom(home, grid);
        GridView chosen = custom.findViewById(R.id.dgv_business_custom_selected_menu);
        Home.tapItem(chosen, 0);
        Home.pass(400);
        // Tapping chosen tile 0 puts the unchosen 政务公开 in its place, at index 0, and sends 公共查询 to
        // the unchosen grid.
        assertEquals(List.of("政务公开", "生活缴费", "贴心服务", "民意反馈"), tiles(chosen));

        // Dragging index 0 onto index 2 removes 政务公开 and reinserts it at 2, so the two tiles
        // before it move up one place.
        drag(chosen, 0, 2);
        assertEquals(List.of("生活缴费", "贴心服务", "政务公开", "民意反馈"), tiles(chosen));
        backToHome(home, custom);
        assertEquals(List.of("生活缴费", "贴心服务", "政务公开", "民意反馈", "换一换", "公共查询"), tiles(grid));
        // Index 4 is still 换一换 after the reorder, so reopening must again start
        // BusinessCustomActivity, which openCustom asserts.
        openCustom(home, grid);
    }

    /** Long press on one tile, move over to another, release. */
    private static void drag(GridView grid, int from, int to) {
        // getChildAt counts on-screen children, so these match adapter positions only while the
        // grid is not scrolled.
        View a = grid.getChildAt(from);
        View b = grid.getChildAt(to);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.getLeft() + 5, a.getTop() + 5, 0));
        // Holding for 1000 ms of virtual time counts as a long press before the move is sent.
        Home.pass(1000);
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, b.getLeft() + 5, b.getTop() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, b.getLeft() + 5, b.getTop() + 5, 0));
        // Lets the drop finish before the caller reads the tiles.
        Home.pass(100);
    }
}
