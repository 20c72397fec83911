/*
 * Robolectric tests of the place search screen, which is opened with the city extra. Typing alone
 * fills the suggestion list. A row marked isSearch() puts its key back into the field and suggests
 * on from there, while picking a row with a point finishes the screen with
 * SearchActivity.resultCode and the place. The search button geocodes the typed text. An empty
 * query only shows the not-found toast.
 */
package com.taldevia.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.ui.activity.map.SearchActivity;
import com.taldevia.ui.activity.map.model.SearchModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * Uses the same "locationCity" extra that the map screen sends.
     */
    private static SearchActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("locationCity", "沈阳");
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * Suggestion rows are SearchModel items. The cast fails the test if the adapter holds anything
     * else.
     */
    private static SearchModel row(ListView list, int position) {
        return (SearchModel) list.getAdapter().getItem(position);
    }

    @Test
    public void searchSuggestsWhatIsTypedAndReturnsTheChosenPlace() {
        SearchActivity activity = open();
        TextView field = activity.findViewById(R.id.addEdit);
        ListView list = activity.findViewById(R.id.searchList);
        // Setting the text with no key press must be enough to start suggesting.
        field.setText("中街");
        // Waits until the first row echoes the typed key, so the suggestions are for this text and
        // not for an earlier one.
        Backend.await(() -> list.getAdapter().getCount() > 0 && "中街".equals(row(list, 0).getKey()));
        assertEquals("沈阳市", row(list, 0).getCity());

        // A suggestion without a point goes back into the field and is suggested on from there
        int lineRow = 0;
        // The loop has no bound, so the test depends on at least one isSearch row being among the
        // suggestions.
        while (!row(list, lineRow).isSearch()) {
            lineRow++;
        }
        String line = row(list, lineRow).getKey();
        list.performItemClick(null, lineRow, lineRow);
        assertEquals(line, field.getText().toString());
        assertFalse(activity.isFinishing());
        // The new text starts a fresh round of suggestions, whose first row is the picked line
        // itself.
        Backend.await(() -> line.equals(row(list, 0).getKey()));

        SearchModel chosen = row(list, 0);
        list.performItemClick(null, 0, 0);
        assertTrue(activity.isFinishing());
        // The chosen place comes back both as a Serializable under "data" and as separate double
        // extras such as "Latitude".
        assertEquals(SearchActivity.resultCode, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        SearchModel back = (SearchModel) result.getSerializableExtra("data");
        assertEquals(line, back.getKey());
        assertEquals(chosen.getLatitude(), result.getDoubleExtra("Latitude", 0), 0);
        assertNotEquals(0, back.getLongitude(), 0);
    }

    @Test
    public void searchKeyGeocodesTheTypedText() {
        SearchActivity activity = open();
        ((TextView) activity.findViewById(R.id.addEdit)).setText("沈阳市沈河区北站路");
        // The search button geocodes the field's text instead of picking a suggestion.
        activity.findViewById(R.id.search).performClick();
        Backend.await(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        // The typed text is returned as-is under "address", and the geocoded point is under "data"
        // and "Longitude".
        assertEquals("沈阳市沈河区北站路", result.getStringExtra("address"));
        SearchModel place = (SearchModel) result.getSerializableExtra("data");
        assertNotEquals(0, place.getLatitude(), 0);
        assertEquals(place.getLongitude(), result.getDoubleExtra("Longitude", 0), 0);
    }

    @Test
    public void searchOfNothingFindsNothing() {
        SearchActivity activity = open();
        // With the field left empty, the search ends in the not-found toast and the screen stays
        // open.
        activity.findViewById(R.id.search).performClick();
        Backend.await(() -> "抱歉，未能找到结果".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
