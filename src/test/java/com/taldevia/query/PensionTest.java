/*
 * Covers the pension queries: a menu leading to the insured-record and payment logins, the insured
 * record of a linked account, input checks on both logins, and the payment lists by month and by
 * year. Each test starts the backend and logs out. Tests that need prefilled fields first log in a
 * linked account through Query.logInLinked. Refusals are checked as a toast together with no
 * started activity.
 */
package com.taldevia.query;

import static com.taldevia.query.Query.assertOpens;
import static com.taldevia.Backend.click;
import static com.taldevia.Backend.started;
import static com.taldevia.Backend.open;
import static com.taldevia.query.Query.row;
import static com.taldevia.Backend.text;
import static com.taldevia.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.account.Screens;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.publicquery.pension.PensionInsuredActivity;
import com.taldevia.ui.activity.publicquery.pension.PensionInsuredLoginActivity;
import com.taldevia.ui.activity.publicquery.pension.PensionPayQueryActivity;
import com.taldevia.ui.activity.publicquery.pension.PensionPayQueryLoginActivity;
import com.taldevia.ui.activity.publicquery.pension.PensionSelectLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class PensionTest {

    @Before
    public void setUp() {
        Backend.start();
        Screens.logOut();
    }

    @Test
    public void pensionMenuOpensBothQueries() {
        PensionSelectLoginActivity menu = open(PensionSelectLoginActivity.class, new Intent());
        click(menu, R.id.insured_layout);
        // Each menu row starts its own login screen.
        assertOpens(PensionInsuredLoginActivity.class, started(menu));
        click(menu, R.id.pay_query_layout);
        assertOpens(PensionPayQueryLoginActivity.class, started(menu));
    }

    @Test
    public void insuredRecordOfTheLinkedAccount() {
        Query.logInLinked(Query.LI_ID, Query.LI_SOCIAL, Query.LI_STAFF, Query.LI_MEDICAL_PWD);
        PensionInsuredLoginActivity login = open(PensionInsuredLoginActivity.class, new Intent());
        // The linked account fills in the ID, and the form is then complete enough for the query
        // button to be enabled.
        assertEquals(Query.LI_ID, text(login, R.id.identity_user_et));
        assertTrue(login.findViewById(R.id.btn).isEnabled());
        click(login, R.id.btn);
        PensionInsuredActivity record = open(PensionInsuredActivity.class, started(login));
        assertEquals("李明", text(record, R.id.xm));
        assertEquals("20080123", text(record, R.id.zgbh));
        assertEquals("正常缴费", text(record, R.id.jfzt));
        assertEquals("正常扣缴", text(record, R.id.gtdkzt));
        assertEquals("正常", text(record, R.id.hjzt));
        assertEquals("2008-03-01", text(record, R.id.jfsj));
    }

    @Test
    public void insuredQueryNeedsBothNumbersAndMatchingOnes() {
        PensionInsuredLoginActivity login = open(PensionInsuredLoginActivity.class, new Intent());
        Button query = login.findViewById(R.id.btn);
        type(login, R.id.identity_user_et, Query.LI_ID);
        // A five-character extra number keeps the button disabled, while the eight-character one
        // enables it. That number does not match this ID, so the backend refuses with the message
        // stored under key "73" in TaldeViaApplication.errorMap.
        type(login, R.id.extra_et, "21010");
        assertFalse(query.isEnabled());
        type(login, R.id.extra_et, "21010035");
        assertTrue(query.isEnabled());
        query.performClick();
        Backend.await(() -> TaldeViaApplication.errorMap.get("73").equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void paymentsThisYearByMonthAndByYearNewestFirst() {
        Query.logInLinked(Query.LI_ID, Query.LI_SOCIAL, Query.LI_STAFF, Query.LI_MEDICAL_PWD);
        PensionPayQueryLoginActivity login = open(PensionPayQueryLoginActivity.class, new Intent());
        click(login, R.id.query);
        PensionPayQueryActivity pay = open(PensionPayQueryActivity.class, started(login));
        ListView months = pay.findViewById(R.id.month_layout);
        ListView years = pay.findViewById(R.id.year_layout);
        // {ym-0}, {ym-1}, {ym-2}: those of this year
        int thisYear = LocalDate.now().getYear();
        // Counts how many of the last three months, this one included, fall in the current year.
        // In January only this month does, giving 1; in February the count is 2; from March on it
        // is 3. The month list must hold exactly that many rows, newest first.
        int expected = (int) java.util.stream.IntStream.of(0, 1, 2)
                .filter(ago -> LocalDate.now().minusMonths(ago).getYear() == thisYear).count();
        assertEquals(expected, months.getAdapter().getCount());
        assertEquals(Query.month(0, "yyyy-MM"), row(months, 0, R.id.jfny));
        assertEquals("¥ 336.00", row(months, 0, R.id.grjfe));
        // The year list fills later, with three rows going back from this year. Each row carries
        // the account holder's name.
        Backend.await(() -> years.getAdapter().getCount() == 3);
        assertEquals(String.valueOf(thisYear), row(years, 0, R.id.jfnd));
        assertEquals(String.valueOf(thisYear - 1), row(years, 1, R.id.jfnd));
        assertEquals(String.valueOf(thisYear - 2), row(years, 2, R.id.jfnd));
        assertEquals("李明", row(years, 0, R.id.xm));
    }

    @Test
    public void wrongStaffNumberIsRefused() {
        PensionPayQueryLoginActivity login = open(PensionPayQueryLoginActivity.class, new Intent());
        // A seven-character staff code keeps the query button disabled. An eight-character code
        // matching no record is sent, and the backend refuses it with a toast.
        type(login, R.id.staff_code, "2008012");
        assertFalse(login.findViewById(R.id.query).isEnabled());
        type(login, R.id.staff_code, "20080999");
        click(login, R.id.query);
        Backend.await(() -> "职工编号错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
