/*
 * Drives the public-query screens under Robolectric and checks where each entry leads. Each test
 * opens a screen with Backend.open and taps a grid cell or clicks a view. It then takes the
 * started intent from Backend.started and checks it with Query.assertOpens, which expects a named
 * activity, or Query.assertWebPage, which expects MyWebView with a page address. setUp leaves
 * every test with a fresh backend and no user, so the sport test sets its own user.
 */
package com.taldevia.query;

import static com.taldevia.query.Query.assertOpens;
import static com.taldevia.query.Query.assertWebPage;
import static com.taldevia.Backend.click;
import static com.taldevia.Backend.tap;
import static com.taldevia.Backend.started;
import static com.taldevia.Backend.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.account.Screens;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.map.MainMapActivity;
import com.taldevia.ui.activity.publicquery.HouseQueryActivity;
import com.taldevia.ui.activity.publicquery.LoseJobInsurLoginActivity;
import com.taldevia.ui.activity.publicquery.PublicQueryActivity;
import com.taldevia.ui.activity.publicquery.SocietyQueryActivity;
import com.taldevia.ui.activity.publicquery.medical.MedicalLoginActivity;
import com.taldevia.ui.activity.publicquery.pension.PensionSelectLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PublicQueryTest {

    @Before
    public void setUp() {
        // Logging out right after the backend restart keeps a user set by an earlier test, for
        // example through Query.logInLinked, from carrying over into this one.
        Backend.start();
        Screens.logOut();
    }

    @Test
    public void publicQueryGridOpensItsScreens() {
        PublicQueryActivity query = open(PublicQueryActivity.class, new Intent());
        GridView grid = query.findViewById(R.id.gridView);
        // The grid holds eight entries; position 6 is tapped in sportPageIsOpenedWithThePosition
        // instead, because its page needs a logged-in user.
        assertEquals(8, grid.getAdapter().getCount());
        tap(grid, 0);
        assertWebPage("http://www.sygjj.com:8080/cxxt/personalpaf/personalAction.action?mobile=1", started(query));
        tap(grid, 1);
        assertOpens(SocietyQueryActivity.class, started(query));
        tap(grid, 2);
        assertOpens(MainMapActivity.class, started(query));
        tap(grid, 3);
        assertWebPage("http://openweb.syccy.com/Home/Index?VisitKey=YOUR_VISIT_KEY", started(query));
        tap(grid, 5);
        assertWebPage("http://m.kuaidi100.com/", started(query));
        tap(grid, 7);
        assertOpens(HouseQueryActivity.class, started(query));
    }

    @Test
    public void sportPageIsOpenedWithThePosition() {
        // The sport page reads the user's mobile and name, so a linked user is set first; its
        // mobile 13800000009 is what appears as tel in the expected address.
        Query.logInLinked(Query.LI_ID, Query.LI_SOCIAL, Query.LI_STAFF, Query.LI_MEDICAL_PWD);
        PublicQueryActivity query = open(PublicQueryActivity.class, new Intent());
        tap((GridView) query.findViewById(R.id.gridView), 6);
        // The latest dialog is the loading one raised by the tap; it must be showing before the
        // page is started and closed afterwards.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The lat and lon values equal LocationClient's defaults, which it reports when the
        // location.latitude and location.longitude properties are unset; usr is read back from the
        // application because logInLinked makes the name unique.
        assertWebPage("http://www.syesports.com/sports_gather/web?tel=13800000009&&lon=123.431472&&lat=41.805699"
                + "&&app=myshenyang&&key=YOUR_API_KEY&&usr=" + TaldeViaApplication.userBean.getUserName(),
                started(query));
        assertFalse(loading.isShowing());
    }

    @Test
    public void housingAndSocialInsuranceMenus() {
        // The housing entries all lead to MyWebView with a page address, while the
        // social-insurance entries below lead to login screens; no user is set for either.
        HouseQueryActivity house = open(HouseQueryActivity.class, new Intent());
        click(house, R.id.contract_layout);
        assertWebPage("http://203.0.113.4:7001/newbargain/download/findht/loginHth.jsp", started(house));
        click(house, R.id.house_layout);
        assertWebPage("http://www.sywxzj.com/tologin.do", started(house));
        click(house, R.id.presell_layout);
        assertWebPage("http://www.syfc.com.cn/work/ysxk/query_xukezheng.jsp", started(house));
        click(house, R.id.house_dish_layout);
        assertWebPage("http://www.syfc.com.cn/work/csdj/init_check.jsp", started(house));

        SocietyQueryActivity society = open(SocietyQueryActivity.class, new Intent());
        click(society, R.id.medical_layout);
        assertOpens(MedicalLoginActivity.class, started(society));
        click(society, R.id.pension_layout);
        assertOpens(PensionSelectLoginActivity.class, started(society));
        click(society, R.id.lose_join_layout);
        assertOpens(LoseJobInsurLoginActivity.class, started(society));
        // The back button finishes the screen instead of starting another.
        click(society, R.id.back_btn);
        assertTrue(society.isFinishing());
    }
}
