/*
 * Robolectric tests walk the service hall screens against the test backend that setUp starts. The
 * category grid leads to a sub-list and then to an item menu, whose four rows open the checklist,
 * process, time-limit and department-phone screens, each given the item id. Checklist ticks and
 * process steps are expected to be kept per logged-in user and per item, and the login_layout row
 * on those screens clears them. Cached answers are shown before the server's reply is written back
 * into the cache.
 */
package com.taldevia.hall;

import static com.taldevia.Backend.open;
import static com.taldevia.Backend.rows;
import static com.taldevia.Backend.settle;
import static com.taldevia.Backend.started;
import static com.taldevia.Backend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.model.ServiceHallMainItemBean;
import com.taldevia.model.ServiceHallProcessItemBean;
import com.taldevia.model.ServiceHallSubItemBean;
import com.taldevia.ui.activity.feedback.FeedBackActivity;
import com.taldevia.ui.activity.serviceHall.ServiceHallDeptPhoneActivity;
import com.taldevia.ui.activity.serviceHall.ServiceHallItemActivity;
import com.taldevia.ui.activity.serviceHall.ServiceHallMainActivity;
import com.taldevia.ui.activity.serviceHall.ServiceHallPrepareDataActivity;
import com.taldevia.ui.activity.serviceHall.ServiceHallProcessActivity;
import com.taldevia.ui.activity.serviceHall.ServiceHallSubListActivity;
import com.taldevia.ui.activity.serviceHall.ServiceHallTimeLimitedActivity;
import com.taldevia.utils.ACache;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServiceHallTest {

    @Before
    public void setUp() {
        // Runs before each test: restarts the backend, logs out through Hall.user(null) and passes
        // Hall.forget the same cache key the last test seeds, so that test only sees entries it
        // put there itself.
        Backend.start();
        Hall.user(null);
        Hall.forget("serviceHallMainGrid");
    }

    /**
     * The id goes under the itemId extra, the same key the item menu is shown to pass on in the
     * first test.
     */
    private static Intent item(String id) {
        return new Intent().putExtra("itemId", id);
    }

    @Test
    public void serviceHallLeadsFromCategoryToItemMenu() {
        Activity main = open(ServiceHallMainActivity.class, new Intent());
        GridView grid = main.findViewById(R.id.layout);
        // Four categories are expected; position 1 is checked by name, and position 0, tapped
        // next, gives the title the sub-list shows.
        rows(grid, 4);
        assertEquals("出入境", ((ServiceHallMainItemBean) grid.getAdapter().getItem(1)).getServiceName());
        tap(grid, 0);
        // The sub-list is opened with the very intent the grid tap started, so its title can only
        // come from what the main screen put there.
        Activity sub = open(ServiceHallSubListActivity.class, started(main));
        assertEquals("户籍办理", ((TextView) sub.findViewById(R.id.title)).getText().toString());
        ListView list = sub.findViewById(R.id.list);
        rows(list, 2);
        tap(list, 0);
        Intent itemIntent = started(sub);
        // The tapped row is passed on as a serialized bean under subItem, not as a bare id, and
        // the same bean is reused below to build a second menu.
        ServiceHallSubItemBean bean = (ServiceHallSubItemBean) itemIntent.getSerializableExtra("subItem");
        assertEquals("1001", bean.getId());

        Activity menu = open(ServiceHallItemActivity.class, itemIntent);
        assertEquals("户籍办理", ((TextView) menu.findViewById(R.id.title)).getText().toString());
        // On the item menu R.id.layout is the feedback row; the expected feedback title is a fixed
        // prefix, an underscore, then the item's name.
        menu.findViewById(R.id.layout).performClick();
        Intent feedback = shadowOf(menu).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("服务大厅_新生儿入户", feedback.getStringExtra("title"));
        // Rows and the screens they open are paired by index, and getNextStartedActivity consumes
        // each intent, so every pass of the loop sees only its own click's intent.
        int[] rowsIds = {R.id.data, R.id.process, R.id.timeLimited, R.id.dept};
        Class<?>[] screens = {ServiceHallPrepareDataActivity.class, ServiceHallProcessActivity.class,
                ServiceHallTimeLimitedActivity.class, ServiceHallDeptPhoneActivity.class};
        for (int i = 0; i < rowsIds.length; i++) {
            menu.findViewById(rowsIds[i]).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("1001", next.getStringExtra("itemId"));
        }

        // an item whose type is no number has no feedback row
        bean.setType("");
        // A fresh intent carries the changed bean; only its type differs from the item shown in
        // the first menu.
        Activity plain = open(ServiceHallItemActivity.class, new Intent().putExtra("subItem", bean));
        assertEquals(View.GONE, plain.findViewById(R.id.layout).getVisibility());
    }

    private static CheckBox box(ListView list, int row) {
        // A null convertView makes the adapter build a new row each call, so a click on one view
        // and a read on another agree only if the tick is kept in the adapter's data.
        return list.getAdapter().getView(row, null, list).findViewById(R.id.ckeckBox);
    }

    /**
     * Holds the screen that checklist opened last, so a test can click that screen's reset row
     * after getting its list.
     */
    private Activity screen;

    /**
     * Waits for four rows and then settles, so both the stored ticks and the server's list have
     * been applied before anything is read.
     */
    private ListView checklist(String id) {
        screen = open(ServiceHallPrepareDataActivity.class, item(id));
        ListView list = screen.findViewById(R.id.list);
        rows(list, 4);
        settle();
        return list;
    }

    @Test
    public void prepareDataTicksAreKeptPerUserAndItemAndResetClearsThem() {
        Hall.user("hall_ann");
        ListView list = checklist("1001");
        assertEquals("出生医学证明原件", box(list, 0).getText().toString());
        // Ticks the first entry for user hall_ann on item 1001.
        box(list, 0).performClick();

        // back again: the tick is read first, and the server's fresh list (same content) keeps it
        list = checklist("1001");
        assertTrue(box(list, 0).isChecked());
        assertFalse(box(list, 1).isChecked());
        // Same user, other item: the tick must not carry over.
        assertFalse(box(checklist("1002"), 0).isChecked());
        Hall.user("hall_bob");
        // Other user, same item: ticks are kept per user as well.
        assertFalse(box(checklist("1001"), 0).isChecked());

        Hall.user("hall_ann");
        list = checklist("1001");
        // login_layout is the reset control on this screen; it clears the open list at once, and
        // the reopen on the next line shows the stored tick is gone too.
        screen.findViewById(R.id.login_layout).performClick();
        assertFalse(box(list, 0).isChecked());
        assertFalse(box(checklist("1001"), 0).isChecked());
    }

    @Test
    public void processTapMarksStepDoneAndResetClears() {
        Hall.user("hall_cid");
        Activity process = open(ServiceHallProcessActivity.class, item("2001"));
        ListView list = process.findViewById(R.id.list);
        rows(list, 4);
        // The row view is built here and handed to performItemClick, so the mark can be checked on
        // that same view.
        View row = list.getAdapter().getView(1, null, list);
        list.performItemClick(row, 1, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.mark).getVisibility());

        process = open(ServiceHallProcessActivity.class, item("2001"));
        list = process.findViewById(R.id.list);
        rows(list, 4);
        settle();
        // After reopening, the done state is read from the bean at position 1, not from a view.
        assertTrue(((ServiceHallProcessItemBean) list.getAdapter().getItem(1)).isChecked());
        process.findViewById(R.id.login_layout).performClick();
        assertFalse(((ServiceHallProcessItemBean) list.getAdapter().getItem(1)).isChecked());

        // A third open checks that the reset reached storage, not only the list on screen.
        list = open(ServiceHallProcessActivity.class, item("2001")).findViewById(R.id.list);
        rows(list, 4);
        settle();
        assertFalse(((ServiceHallProcessItemBean) list.getAdapter().getItem(1)).isChecked());
    }

    @Test
    public void timeLimitedShowsOfficeHoursAndTimeLimit() {
        TextView content = open(ServiceHallTimeLimitedActivity.class, item("3001")).findViewById(R.id.content);
        // The text is filled in asynchronously; the expected value puts office hours and the time
        // limit on separate lines, each ending in a newline.
        Backend.await(() -> content.getText().length() > 0);
        assertEquals("办公时间：周一至周五 8:30-16:30\n办理时限：20个工作日\n", content.getText().toString());
    }

    @Test
    public void deptPhoneAsksBeforeDialling() {
        Activity dept = open(ServiceHallDeptPhoneActivity.class, item("1002"));
        ListView list = dept.findViewById(R.id.list);
        rows(list, 2);
        // The latest dialog before any tap is kept; the same object afterwards proves that tapping
        // row 1, which has no number, opened no dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(list, 1);
        assertSame("no number (暂无): nothing to dial", before, ShadowDialog.getLatestDialog());
        tap(list, 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打此电话", ((TextView) ask.findViewById(R.id.message)).getText().toString());
        // Confirming must start an ACTION_CALL intent whose data is a tel: URI with the row's
        // number.
        ask.findViewById(R.id.confirmButton).performClick();
        Intent call = shadowOf(dept).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:024-22850110", call.getDataString());
    }

    @Test
    public void cachedAnswersShowFirstAndAreRefreshed() throws Exception {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        // Seeds a one-entry grid in the cache before the screen opens.
        cache.put("serviceHallMainGrid", new JSONArray("[{\"service_name\":\"旧服务\",\"icon_url\":\"\"}]"));
        GridView grid = open(ServiceHallMainActivity.class, new Intent()).findViewById(R.id.layout);
        assertEquals(1, grid.getAdapter().getCount());
        // The server's four entries replace the cache, yet the open grid still shows one: the
        // fresh list is saved for the next visit, not shown on this screen.
        Backend.await(() -> cache.getAsJSONArray("serviceHallMainGrid").length() == 4);
        assertEquals(1, grid.getAdapter().getCount());

        // The per-screen key joins the grid key, the activity's class name and the item id with
        // dollar signs, ending in $4001 for item 4001.
        String key = "serviceHallMainGrid$" + ServiceHallTimeLimitedActivity.class.getName() + "$4001";
        cache.put(key, "旧的办公时间");
        TextView content = open(ServiceHallTimeLimitedActivity.class, item("4001")).findViewById(R.id.content);
        // The seeded text does not start with the awaited prefix, so this waits for the server's
        // text to reach the screen and then checks it was also cached.
        Backend.await(() -> content.getText().toString().startsWith("办公时间"));
        assertTrue(cache.getAsString(key).startsWith("办公时间"));
    }
}
