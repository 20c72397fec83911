/*
 * Tests the medical-insurance query. The user logs in with a medical number, an ID and a query
 * password, then reads the income list and uses a month picker to see spending on the main screen.
 * Each test starts the backend and logs out of the app account, so the login fields are empty
 * unless a linked account or an earlier query fills them. The Query constants name test accounts
 * with different backend data: one with income and spending, one without income this year, and one
 * without a query password.
 */
package com.taldevia.query;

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

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.account.Screens;
import com.taldevia.ui.activity.publicquery.medical.MedicalLoginActivity;
import com.taldevia.ui.activity.publicquery.medical.MedicalMainActivity;
import com.taldevia.widget.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class MedicalTest {

    @Before
    public void setUp() {
        Backend.start();
        Screens.logOut();
    }

    /**
     * Types the three fields and clicks login. It returns the login screen so the caller can read
     * the intent it starts, or the toast and dialog it shows.
     */
    private static MedicalLoginActivity logIn(String medical, String id, String pwd) {
        MedicalLoginActivity login = open(MedicalLoginActivity.class, new Intent());
        type(login, R.id.mediacal_user_et, medical);
        type(login, R.id.identity_user_et, id);
        type(login, R.id.querycode_user_et, pwd);
        click(login, R.id.login_btn);
        return login;
    }

    @Test
    public void medicalInfoIncomeAndSpendingOfAPickedMonth() {
        MedicalLoginActivity login = logIn(Query.LI_MEDICAL, Query.LI_ID, Query.LI_MEDICAL_PWD);
        MedicalMainActivity main = open(MedicalMainActivity.class, started(login));
        assertEquals("李明", text(main, R.id.main_user_name));
        assertEquals("沈阳市第一人民医院", text(main, R.id.main_insurancehospital));

        ListView income = main.findViewById(R.id.houston_list_layout);
        // The income list fills once the backend answers, with row 0 for the current month.
        Backend.await(() -> income.getAdapter().getCount() > 0);
        assertEquals(Query.month(0, "yyyy - MM"), row(income, 0, R.id.houston_month));
        assertEquals("100.00", row(income, 0, R.id.houston_bsjzye));
        assertEquals("0.00", row(income, 0, R.id.houston_txdebhje));

        click(main, R.id.houstonpay_show_layout);
        // The picker opens on today's year and month. Its label is the year, 年, the month without
        // zero padding, then 月.
        Dialog picker = ShadowDialog.getLatestDialog();
        LocalDate today = LocalDate.now();
        String label = today.getYear() + "年" + today.getMonthValue() + "月";
        assertEquals(label, text(main, R.id.houstonpay_show_current_time));
        // OK closes the picker and queries the chosen month. The body3_content block becoming
        // visible signals the answer.
        picker.findViewById(R.id.ok).performClick();
        assertFalse(picker.isShowing());
        ListView spending = main.findViewById(R.id.houstonpay_listview_layout);
        Backend.await(() -> main.findViewById(R.id.body3_content).getVisibility() == View.VISIBLE);
        assertEquals(label, text(main, R.id.houstonpay_show_current_time_response));
        assertEquals(2, spending.getAdapter().getCount());
        assertEquals(Query.month(0, "yyyy-MM-03"), row(spending, 0, R.id.houstonpay_settlementtime));
        assertEquals("268.40", row(spending, 1, R.id.houstonpay_treatmentfee));

        // A month without spending: the year wheel turned three rows back
        click(main, R.id.houstonpay_show_layout);
        WheelView years = picker.findViewById(R.id.whl_year);
        // Idling lets the wheel lay out, so getHeight returns its real size rather than 0.
        shadowOf(Looper.getMainLooper()).idle();
        // A row is taken as a fifth of the wheel's height. For example, a height of 500 gives
        // 100-pixel rows. The drag then runs from y 10 to 10 + 300 + 25 = 335, three and a quarter
        // rows, which the wheel settles to three years back.
        int row = years.getHeight() / 5;
        long t = SystemClock.uptimeMillis();
        years.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + 3 * row + row / 4, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + 3 * row + row / 4, 0));
        // Dragging downward turns the year wheel to earlier years. The month stays the same.
        String year = String.valueOf(today.getYear() - 3);
        assertEquals(year + "年" + today.getMonthValue() + "月", text(main, R.id.houstonpay_show_current_time));
        picker.findViewById(R.id.ok).performClick();
        // For a month without spending, houstonpay_no_content is filled from the
        // houstonpay_nocontent string with the year and two-digit month, and body3_content is
        // hidden.
        Backend.await(() -> main.findViewById(R.id.houstonpay_no_content).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.houstonpay_nocontent, year, Query.month(0, "MM")),
                text(main, R.id.houstonpay_no_content));
        assertEquals(View.GONE, main.findViewById(R.id.body3_content).getVisibility());
    }

    @Test
    public void noIncomeThisYear() {
        MedicalLoginActivity login = logIn(Query.ZHAO_MEDICAL, Query.ZHAO_ID, Query.ZHAO_MEDICAL_PWD);
        MedicalMainActivity main = open(MedicalMainActivity.class, started(login));
        // For this account the no-income view appears and the income list stays empty.
        Backend.await(() -> main.findViewById(R.id.houston_on_content).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) main.findViewById(R.id.houston_list_layout)).getAdapter().getCount());
    }

    @Test
    public void accountWithoutQueryPasswordIsSentToSetOne() {
        MedicalLoginActivity login = logIn(Query.WANG_MEDICAL, Query.WANG_ID, "000000");
        // An account without a query password gets a message dialog. Its confirm button starts the
        // web page where a password is set.
        Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message01) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton01).performClick();
        Query.assertWebPage("http://account2.syyb.gov.cn/lign.aspx", started(login));
    }

    @Test
    public void wrongQueryPasswordIsRefused() {
        MedicalLoginActivity login = logIn(Query.LI_MEDICAL, Query.LI_ID, "999999");
        // A wrong query password ends in a toast, and no next screen is started.
        Backend.await(() -> "密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginFieldsAreFilledFromTheLinkedAccountOrTheLastQuery() {
        // With a linked account logged in, the form is prefilled: the medical field from the
        // social number, plus the query password. No dialog is shown.
        Query.logInLinked(Query.LI_ID, Query.LI_SOCIAL, Query.LI_STAFF, Query.LI_MEDICAL_PWD);
        MedicalLoginActivity linked = open(MedicalLoginActivity.class, new Intent());
        assertEquals(Query.LI_SOCIAL, text(linked, R.id.mediacal_user_et));
        assertEquals(Query.LI_MEDICAL_PWD, text(linked, R.id.querycode_user_et));
        assertNull(ShadowDialog.getLatestDialog());

        // After logging out, a successful query by another account is remembered. Reopening fills
        // in the medical number and ID but leaves the password empty.
        Screens.logOut();
        MedicalLoginActivity first = logIn(Query.ZHAO_MEDICAL, Query.ZHAO_ID, Query.ZHAO_MEDICAL_PWD);
        started(first);
        MedicalLoginActivity again = open(MedicalLoginActivity.class, new Intent());
        assertEquals(Query.ZHAO_MEDICAL, text(again, R.id.mediacal_user_et));
        assertEquals(Query.ZHAO_ID, text(again, R.id.identity_user_et));
        assertEquals("", text(again, R.id.querycode_user_et));
        assertFalse(again.findViewById(R.id.login_btn).isEnabled());
        // The first screen, with all three fields typed, keeps login enabled. This shows that the
        // reopened screen is disabled only because of the empty password.
        assertTrue(first.findViewById(R.id.login_btn).isEnabled());
    }
}
