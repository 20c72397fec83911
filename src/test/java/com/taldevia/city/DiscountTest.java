/*
 * Robolectric tests for the discount screens. In the first test, the list loaded from the backend
 * opens a detail screen for a tapped row. In the second, a locally built discount's share dialog
 * reaches the WeChat entry activity, which brings back a failure dialog. detail chains tap, the
 * started Intent and open, so each row is checked on its own freshly opened detail screen. setUp
 * resets the city tables and the backend first.
 */
package com.taldevia.city;

import static com.taldevia.Backend.open;
import static com.taldevia.Backend.rows;
import static com.taldevia.Backend.started;
import static com.taldevia.Backend.tap;
import static com.taldevia.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.taldevia.R;
import com.taldevia.db.dao.DiscountInfo;
import com.taldevia.ui.activity.discount.DiscountDetailActivity;
import com.taldevia.ui.activity.discount.DiscountListActivity;
import com.taldevia.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiscountTest {

    @Before
    public void setUp() {
        City.reset();
    }

    /** Taps a discount of the list and opens the detail screen its answer starts. */
    private static Activity detail(Activity list, ListView discounts, int row) {
        // Tapping the row makes the list start an Intent. That Intent is passed unchanged to open,
        // and it carries the chosen discount to DiscountDetailActivity.
        tap(discounts, row);
        return open(DiscountDetailActivity.class, started(list));
    }

    @Test
    public void discountListOpensTheDetailOfEitherType() {
        Activity list = open(DiscountListActivity.class, new Intent());
        ListView discounts = list.findViewById(R.id.datas);
        // The list must reach four rows before item 1 is read straight from the adapter as a
        // DiscountInfo.
        rows(discounts, 4);
        assertEquals("满300减50", ((DiscountInfo) discounts.getAdapter().getItem(1)).getDescription());

        // Rows 0 and 1 are opened one after the other from the same list screen, and each call
        // opens a separate detail activity.
        Activity type0 = detail(list, discounts, 0);
        assertEquals("商家详情", text(type0, R.id.title));
        assertEquals("中街老字号美食节", text(type0, R.id.name));
        assertEquals("有效时间：2026-12-01 - 2026-12-31", text(type0, R.id.time));
        assertEquals("优惠描述：ZJ2026", text(type0, R.id.code));

        Activity type1 = detail(list, discounts, 1);
        assertEquals("参与商户单笔消费满300元立减50元，每人每日限一次。", text(type1, R.id.introduce));
        assertEquals("优惠描述：TYJ50", text(type1, R.id.code));
    }

    @Test
    public void shareGoesToWeChatAndItsAnswerComesBackToTheDetail() {
        // The discount is built in the test with type "0" and handed over under the extra key
        // discountInfo, so no list round trip is needed.
        DiscountInfo info = new DiscountInfo("D01");
        info.setType("0");
        Activity detail = open(DiscountDetailActivity.class, new Intent().putExtra("discountInfo", info));
        detail.findViewById(R.id.share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.haoyou).performClick();
        // WeChat is absent under Robolectric, so the friend share only shows this toast and starts
        // nothing.
        assertEquals("您还没有安装微信,暂不支持此功能!", ShadowToast.getTextOfLatestToast());

        // WeChat's refusal reaches the detail screen: the failure dialog, whose button offers the share again
        open(WXEntryActivity.class, new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, -4));
        Dialog failure = ShadowDialog.getLatestDialog();
        // The newest dialog is now the failure dialog, which has no haoyou view. Its confirm
        // button must bring back a dialog that does have one.
        assertNull(failure.findViewById(R.id.haoyou));
        failure.findViewById(R.id.confirmButton01).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.haoyou));
    }
}
