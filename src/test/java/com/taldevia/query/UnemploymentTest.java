/*
 * Checks the unemployment-insurance lookup. A user with a linked account goes straight from the
 * login screen to the records list. An ID typed by hand must be 18 characters long before the
 * button turns on, and one the backend does not know is refused with a toast.
 */
package com.taldevia.query;

import static com.taldevia.Backend.click;
import static com.taldevia.Backend.started;
import static com.taldevia.Backend.open;
import static com.taldevia.query.Query.row;
import static com.taldevia.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.account.Screens;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.publicquery.LoseJobInsurActivity;
import com.taldevia.ui.activity.publicquery.LoseJobInsurLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnemploymentTest {

    @Before
    public void setUp() {
        Backend.start();
        Screens.logOut();
    }

    @Test
    public void unemploymentRecordsOfTheLinkedIdNewestFirst() {
        Query.logInLinked(Query.LI_ID, Query.LI_SOCIAL, Query.LI_STAFF, Query.LI_MEDICAL_PWD);
        LoseJobInsurLoginActivity login = open(LoseJobInsurLoginActivity.class, new Intent());
        // With the linked account set, the confirm button is enabled before anything is typed.
        assertTrue(login.findViewById(R.id.lose_confirm_btn).isEnabled());
        click(login, R.id.lose_confirm_btn);
        // The records screen is opened with the very intent the login screen started, so it gets
        // whatever that intent carries.
        LoseJobInsurActivity records = open(LoseJobInsurActivity.class, started(login));
        ListView list = records.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        // Rows run newest first, in yyyy-MM form: row 0 is this month, row 1 last month and row 2
        // two months back.
        assertEquals(Query.month(0, "yyyy-MM"), row(list, 0, R.id.paymenttime));
        assertEquals(Query.month(1, "yyyy-MM"), row(list, 1, R.id.paymenttime));
        assertEquals(Query.month(2, "yyyy-MM"), row(list, 2, R.id.paymenttime));
        assertEquals("李明", row(list, 0, R.id.name));
        assertEquals("已缴费", row(list, 0, R.id.paymentstatus));
    }

    @Test
    public void unknownIdIsRefused() {
        LoseJobInsurLoginActivity login = open(LoseJobInsurLoginActivity.class, new Intent());
        // Seventeen characters, one short of an ID, keep the button disabled.
        type(login, R.id.identity_user_et, "21010219850315001");
        assertFalse(login.findViewById(R.id.lose_confirm_btn).isEnabled());
        // A full-length ID that differs from the sample ID only in its last two characters, so the
        // backend knows no one by it.
        type(login, R.id.identity_user_et, "210102198503150025");
        click(login, R.id.lose_confirm_btn);
        // The test waits for a toast whose text is the application's message for error code 57.
        Backend.await(() -> TaldeViaApplication.errorMap.get("57").equals(ShadowToast.getTextOfLatestToast()));
        // No screen may start after a refusal.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
