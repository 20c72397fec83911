/*
 * Holds the identity numbers of the sample people used by the query tests. logInLinked puts a
 * logged-in user with a linked social-security account into the application, and the other helpers
 * give the shared checks for started intents, list rows and month labels.
 */
package com.taldevia.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.taldevia.model.AccountBean;
import com.taldevia.model.UserBean;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.MyWebView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The sample people of data/query_people.json and the steps the query tests share. */
final class Query {
    /**
     * An 18-character ID number; UnemploymentTest types its first 17 characters to see the confirm
     * button stay disabled.
     */
    static final String LI_ID = "210102198503150017";
    static final String LI_SOCIAL = "21010012";
    static final String LI_STAFF = "20080123";
    static final String LI_MEDICAL = "2101000001";
    static final String LI_MEDICAL_PWD = "123456";
    static final String WANG_ID = "21010319900722002X";
    static final String WANG_MEDICAL = "2101000002";
    static final String ZHAO_ID = "210104197811300035";
    static final String ZHAO_MEDICAL = "2101000003";
    static final String ZHAO_MEDICAL_PWD = "654321";

    private Query() {
    }

    /** Logged in with a linked social-security account (ID, card number, staff number, medical password). */
    static void logInLinked(String id, String card, String staff, String medicalPwd) {
        AccountBean account = new AccountBean();
        account.setIdCardNumber(id);
        account.setSocialSecurityCardNumber(card);
        account.setEmployeeNumber(staff);
        account.setMedicarePassword(medicalPwd);
        UserBean user = new UserBean();
        // nanoTime gives a different user name on each call, so a test that expects the name reads
        // it back from TaldeViaApplication.userBean.
        user.setUserName("query" + System.nanoTime());
        user.setMobile("13800000009");
        user.setAccount(account);
        TaldeViaApplication.userBean = user;
    }

    /** The text of view id in row position of a list. */
    static String row(AdapterView<? extends ListAdapter> list, int position, int id) {
        // A null convertView makes the adapter build a fresh row; the view under id must be a
        // TextView, or the cast throws.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertNotNull(intent);
        // Only intents with an explicit component pass; an intent without one fails here with a
        // NullPointerException.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static void assertWebPage(String url, Intent intent) {
        assertOpens(MyWebView.class, intent);
        // A web page is recognised by MyWebView as the target plus the address carried in the URL
        // extra.
        assertEquals(url, intent.getStringExtra("URL"));
    }

    /** This month, N months ago, in the given pattern. */
    static String month(int ago, String pattern) {
        // minusMonths carries across the year, so month(1, "yyyy-MM") in January gives December of
        // the year before.
        return LocalDate.now().minusMonths(ago).format(DateTimeFormatter.ofPattern(pattern));
    }
}
