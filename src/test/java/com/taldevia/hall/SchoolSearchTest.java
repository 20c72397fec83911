/*
 * Robolectric tests for the school search flow: elite school lists and type cells on the main
 * screen, then the query screen with hot schools, a mode spinner and history, then the result list
 * and the detail screen. query opens the query screen for a type and waits until its hot layout is
 * visible. search picks the mode, types the key, clicks query and returns the data extra from the
 * Intent that opens SchoolResultActivity. setUp starts the backend and drops cached answers so
 * each test fetches them again.
 */
package com.taldevia.hall;

import static com.taldevia.Backend.open;
import static com.taldevia.Backend.rows;
import static com.taldevia.Backend.started;
import static com.taldevia.Backend.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.ui.activity.schoolQuery.SchoolDetailActivity;
import com.taldevia.ui.activity.schoolQuery.SchoolQueryActivity;
import com.taldevia.ui.activity.schoolQuery.SchoolResultActivity;
import com.taldevia.ui.activity.schoolQuery.SchoolSearchMainActivity;
import com.taldevia.utils.ACache;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchoolSearchTest {

    @Before
    public void setUp() {
        Backend.start();
        // Without this, these cache keys could let a screen show stored answers from an earlier
        // test instead of fetching.
        Hall.forget("serviceHall_6486", "serviceHall_6487", "elitePrimarySchool", "eliteMiddleSchool");
    }

    private static Activity query(int type) {
        Activity query = open(SchoolQueryActivity.class, new Intent().putExtra("type", type));
        // Waits until hotLayout is visible before the screen is used.
        Backend.await(() -> query.findViewById(R.id.hotLayout).getVisibility() == View.VISIBLE);
        return query;
    }

    /** Types the key in the given mode (0 school name, 1 community) and returns the result screen's data. */
    private static JSONArray search(Activity query, int mode, String key) throws Exception {
        ((Spinner) query.findViewById(R.id.spinner)).setSelection(mode);
        ((EditText) query.findViewById(R.id.searchKey)).setText(key);
        // Each query click also records the key in history, which the history test counts on.
        query.findViewById(R.id.queryBtn).performClick();
        Intent result = started(query);
        assertEquals(SchoolResultActivity.class.getName(), result.getComponent().getClassName());
        // Results travel as a JSON array string in the data extra.
        return new JSONArray(result.getStringExtra("data"));
    }

    @Test
    public void schoolSearchLeadsFromEliteSchoolsToDetail() throws Exception {
        Activity main = open(SchoolSearchMainActivity.class, new Intent());
        // Waits both for the elite layout and for the middle school list to be cached before
        // switching to that list.
        Backend.await(() -> main.findViewById(R.id.elite_layout).getVisibility() == View.VISIBLE
                && ACache.get(main).getAsJSONArray("eliteMiddleSchool") != null);
        main.findViewById(R.id.btnMiddle).performClick();
        // Drains the main looper so the list switched by btnMiddle is filled before its rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView elite = main.findViewById(R.id.list);
        rows(elite, 2);
        assertEquals("大东区实验中学", text(elite.getAdapter().getView(1, null, elite), R.id.name));

        GridView cells = main.findViewById(R.id.layout);
        tap(cells, 1);
        Intent middle = started(main);
        // Cell 1 targets middle schools. The query screen is then opened afresh through query, not
        // from this Intent.
        assertEquals(SchoolQueryActivity.QUERY_SCHOOL_TYPE_MIDDLE, middle.getIntExtra("type", 0));
        Activity query = query(SchoolQueryActivity.QUERY_SCHOOL_TYPE_MIDDLE);
        GridView hot = query.findViewById(R.id.hotGrid);
        rows(hot, 2);
        JSONArray found = search(query, 0, "实验");
        // Searching by school name for 实验 finds a single middle school, the one the detail screen
        // must then show.
        assertEquals(1, found.length());

        Activity result = open(SchoolResultActivity.class, new Intent().putExtra("data", found.toString()));
        ListView list = result.findViewById(R.id.list);
        tap(list, 0);
        Activity detail = open(SchoolDetailActivity.class, started(result));
        assertEquals("大东区实验中学", Backend.text(detail, R.id.title));
        // The detail fields load after the title, so the test waits for a non-empty address before
        // reading it and the next two fields.
        Backend.await(() -> Backend.text(detail, R.id.address).length() > 0);
        assertEquals("大东区小东路77号", Backend.text(detail, R.id.address));
        assertEquals("小东社区", Backend.text(detail, R.id.community));
        assertEquals("024-24312002", Backend.text(detail, R.id.phoneNum));
    }

    /**
     * Reads a TextView from any view, such as a list row built from an adapter, not only from an
     * activity.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void searchFindsSchoolsByNameOrByCommunity() throws Exception {
        Activity query = query(SchoolQueryActivity.QUERY_SCHOOL_TYPE_PRIMARY);
        // The spinner mode decides which field is matched: by name 南湖 finds nothing, by community
        // it finds two schools.
        assertEquals(0, search(query, 0, "南湖").length());
        JSONArray byCommunity = search(query, 1, "南湖");
        assertEquals(2, byCommunity.length());
        assertEquals("和平区南京街第一小学", byCommunity.getJSONObject(0).getString("name"));
        assertEquals("和平区", byCommunity.getJSONObject(0).getString("area"));
    }

    @Test
    public void historyIsKeptPerTypeLatestFirstAndCleared() throws Exception {
        Activity query = query(SchoolQueryActivity.QUERY_SCHOOL_TYPE_PRIMARY);
        // The repeated key is listed once and moved to the top, so the history holds two entries,
        // not three.
        search(query, 0, "兴华");
        search(query, 1, "文艺");
        search(query, 0, "兴华");

        query = query(SchoolQueryActivity.QUERY_SCHOOL_TYPE_PRIMARY);
        ListView history = query.findViewById(R.id.historyList);
        rows(history, 2);
        View first = history.getAdapter().getView(0, null, history);
        assertEquals("兴华", text(first, R.id.history));
        assertEquals("1", first.findViewById(R.id.history).getTag());
        // History is kept per type. The middle type, never searched here, shows no history layout.
        assertEquals(View.GONE, query(SchoolQueryActivity.QUERY_SCHOOL_TYPE_MIDDLE).findViewById(R.id.historyLayout).getVisibility());

        // After ten more searches the list shows ten rows, with the newest, 校9, first.
        for (int i = 0; i < 10; i++) {
            search(query, 0, "校" + i);
        }
        query = query(SchoolQueryActivity.QUERY_SCHOOL_TYPE_PRIMARY);
        history = query.findViewById(R.id.historyList);
        rows(history, 10);
        assertEquals("校9", text(history.getAdapter().getView(0, null, history), R.id.history));

        // Clearing hides the layout on this screen. The reopened screen shows that the stored
        // history is gone too.
        query.findViewById(R.id.clearHistory).performClick();
        assertEquals(View.GONE, query.findViewById(R.id.historyLayout).getVisibility());
        assertEquals(View.GONE, query(SchoolQueryActivity.QUERY_SCHOOL_TYPE_PRIMARY).findViewById(R.id.historyLayout).getVisibility());
    }
}
