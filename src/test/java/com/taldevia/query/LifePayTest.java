/*
 * Checks the life-payment grid and its four entries. Bill entries hand off to Alipay, or, when no
 * app can take the link, offer the Alipay web page in a dialog. The phone-bill entry leads to a
 * screen of per-carrier web pages. Outgoing intents are read with Backend.started, and web targets
 * are compared with Query.assertWebPage.
 */
package com.taldevia.query;

import static com.taldevia.query.Query.assertOpens;
import static com.taldevia.query.Query.assertWebPage;
import static com.taldevia.Backend.click;
import static com.taldevia.Backend.tap;
import static com.taldevia.Backend.started;
import static com.taldevia.Backend.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.logic.AliPayLogic;
import com.taldevia.ui.activity.lifepay.LifePayActivity;
import com.taldevia.ui.activity.lifepay.MobilePayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LifePayTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void billsOpenAlipayOrElseOfferItsWebPage() {
        LifePayActivity pay = open(LifePayActivity.class, new Intent());
        GridView grid = pay.findViewById(R.id.gridView);
        // While every intent still resolves, entry 0 starts an intent whose data is
        // AliPayLogic.SHUIFEI_ALI_PAY_URL.
        assertEquals(4, grid.getAdapter().getCount());
        tap(grid, 0);
        assertEquals(AliPayLogic.SHUIFEI_ALI_PAY_URL, started(pay).getDataString());

        // No app takes the Alipay link
        shadowOf(pay.getApplication()).checkActivities(true);
        // With activity checking on, Robolectric makes startActivity fail for intents that nothing
        // resolves. That failure is what brings up the offer dialog instead of a started intent.
        tap(grid, 2);
        Dialog offer = ShadowDialog.getLatestDialog();
        // Cancelling the offer must leave no started activity.
        offer.findViewById(R.id.cancelButton).performClick();
        assertNull(shadowOf(pay).getNextStartedActivity());
        tap(grid, 1);
        // Confirming the offer for entry 1 opens the electric-bill web page, with province and
        // city already percent-encoded in its query.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        assertWebPage("https://jiaofei.alipay.com/fare/ebppChargeEntering.htm?chargeType=electric"
                + "&province=%25C1%25C9%25C4%25FE&city=%25C9%25F2%25D1%25F4", started(pay));
    }

    @Test
    public void phoneBillOpensTheCarriersPages() {
        LifePayActivity pay = open(LifePayActivity.class, new Intent());
        // Entry 3, the last, is the phone bill. It opens MobilePayActivity inside the app rather
        // than a web page.
        tap((GridView) pay.findViewById(R.id.gridView), 3);
        Intent phone = started(pay);
        assertOpens(MobilePayActivity.class, phone);
        MobilePayActivity mobile = open(MobilePayActivity.class, phone);
        // Each carrier row starts its own web page. started(mobile) is read after every click, so
        // each intent is checked in turn.
        click(mobile, R.id.china_mobile_layout);
        assertWebPage("http://wap.10086.cn/czjf/czjf.jsp", started(mobile));
        click(mobile, R.id.china_unicom_layout);
        assertWebPage("http://wap.10010.com/t/siteMap.htm?menuId=pay", started(mobile));
        click(mobile, R.id.china_telecom_layout);
        assertWebPage("http://wap.ln.ct10000.com/recharge/recharge!chargeCard.action?menuId=2010092710001269",
                started(mobile));
    }
}
