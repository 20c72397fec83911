/*
 * Checks the affairs screens against a reset city backend whose base address City.reset returns.
 * The main screen shows the first three items of each section. A row opens the web page and marks
 * only that message read. status confirms this by clearing the DAO session and re-reading the
 * stored list, so it sees the database rather than cached entities. A section header opens the
 * full list, whose rows open the news detail. Further tests cover refreshing a list stored on an
 * earlier day and the news detail's success and failure views.
 */
package com.taldevia.city;

import static com.taldevia.Backend.open;
import static com.taldevia.Backend.rows;
import static com.taldevia.city.City.shown;
import static com.taldevia.Backend.started;
import static com.taldevia.Backend.tap;
import static com.taldevia.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.db.dao.Message;
import com.taldevia.db.logic.LocalDBController;
import com.taldevia.db.logic.MsgDbLogic;
import com.taldevia.model.MsgDetail;
import com.taldevia.ui.activity.MyWebView;
import com.taldevia.ui.activity.affair.AffairActivity;
import com.taldevia.ui.activity.affair.AffairNewListAcitivity;
import com.taldevia.ui.activity.news.NewsDetailActivity;
import com.taldevia.utils.DateUtils;
import com.taldevia.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AffairTest {
    /**
     * Base address of the reset backend; the expected page URLs are built from it.
     */
    private String base;

    @Before
    public void setUp() {
        base = City.reset();
    }

    private static Integer status(String type, int index) {
        // Clearing the session forces a fresh read, so a status the screen just wrote is seen even
        // if entities were cached.
        LocalDBController.getDaoSession().clear();
        // index counts from zero: status("people", 1) is the second people row, the one opened
        // through people_sec_layout.
        return MsgDbLogic.queryMsgListByType(type).get(index).getStatus();
    }

    @Test
    public void affairShowsTopThreeOfEachSectionAndARowOpensThePageMarkedRead() {
        Activity screen = open(AffairActivity.class, new Intent());
        // All four sections' third rows must be visible before any check, so every section has
        // loaded.
        Backend.await(() -> shown(screen, R.id.fre_trd_layout) && shown(screen, R.id.info_sec_layout)
                && shown(screen, R.id.people_third_layout) && shown(screen, R.id.conv_trd_layout));
        assertEquals("地铁站点增设便民服务点", text(screen, R.id.peo_fir_title_tv));
        // The info section shows no third row while the others do.
        assertFalse(shown(screen, R.id.info_trd_layout));

        screen.findViewById(R.id.people_sec_layout).performClick();
        Intent page = started(screen);
        assertEquals(MyWebView.class.getName(), page.getComponent().getClassName());
        // The second people row maps to /news/people/2: the URL numbers rows from one, while
        // status indexes from zero.
        assertEquals(base + "/news/people/2", page.getStringExtra("URL"));
        assertEquals("百姓关注", page.getStringExtra("TITLE"));
        // An opened row's title turns grey, #999999.
        assertEquals(Color.parseColor("#999999"), ((TextView) screen.findViewById(R.id.peo_sec_title_tv)).getCurrentTextColor());
        // only that row is read: the other sections' second rows are not
        assertEquals(Integer.valueOf(1), status("people", 1));
        assertEquals(Integer.valueOf(0), status("conv", 1));
        assertEquals(Integer.valueOf(0), status("fre", 1));
    }

    @Test
    public void aSectionHeaderOpensTheWholeSectionWhoseRowsOpenTheNews() {
        Activity screen = open(AffairActivity.class, new Intent());
        Backend.await(() -> shown(screen, R.id.fre_trd_layout));
        screen.findViewById(R.id.fre_layout).performClick();
        Intent intent = started(screen);
        assertEquals("法规公文", intent.getStringExtra("title"));

        Activity list = open(AffairNewListAcitivity.class, intent);
        ListView rows = list.findViewById(R.id.msg_lv);
        // The full section holds four rows. Tapping index 3, the last, opens /news/fre/4 and marks
        // stored row 3 read.
        rows(rows, 4);
        tap(rows, 3);
        Intent news = started(list);
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(base + "/news/fre/4", news.getStringExtra("url"));
        assertEquals(Integer.valueOf(1), status("fre", 3));
    }

    @Test
    public void theSectionListFetchesWhenNotFetchedTodayAndShowsEachRowOnce() {
        // yesterday's rows are stored; the screen fetches (the same answer form as AffairActivity) and
        // replaces them instead of adding to them
        List<Message> old = new ArrayList<Message>();
        // The two stale rows get ids fre0 and fre1. After the fetch the list must hold four rows,
        // not six, and none of them old.
        for (int i = 0; i < 2; i++) {
            MsgDetail item = new MsgDetail();
            item.setId("fre" + i);
            item.setTitle("旧公文" + i);
            item.setType("fre");
            item.setStatus(0);
            old.add(item);
        }
        MsgDbLogic.addMsgListToDb(old, "fre");
        Activity list = open(AffairNewListAcitivity.class, new Intent().putExtra("title", "法规公文"));
        ListView rows = list.findViewById(R.id.msg_lv);
        // The fetch day is stored as today's date followed by the type, so its appearance marks
        // the end of the fetch.
        Backend.await(() -> (DateUtils.getCurDayTime() + "fre").equals(PreferenceUtil.getIns().getFreApplyDate()));
        rows(rows, 4);
        // The first row is a fetched title, not one of the stale ones.
        assertEquals("城市供热管理办法", ((MsgDetail) rows.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void newsDetailShowsTheHeadlineTheHomeTickerOpens() {
        Activity news = open(NewsDetailActivity.class,
                new Intent().putExtra("url", base + "/news/important/1").putExtra("title", "沈阳头条"));
        // The title extra fills the header at once, while the article fields appear only with the
        // fetched data.
        assertEquals("沈阳头条", text(news, R.id.title));
        Backend.await(() -> "沈阳地铁新线开通试运营".equals(text(news, R.id.tvTitle)));
        assertEquals("沈阳日报", text(news, R.id.tvFrom));
        assertEquals("2026-12-15 08:00", text(news, R.id.tvTime));
        // The body is loaded into the web view as data, read back through the shadow's last loaded
        // data.
        assertEquals("地铁新线今日开通试运营，设站二十座。",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) news.findViewById(R.id.webView))
                        .getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void anUnknownArticleShowsTheFailureText() {
        // Article 99 is unknown to the backend, so the failure layout shows and the article's
        // scroll view stays hidden.
        Activity news = open(NewsDetailActivity.class, new Intent().putExtra("url", base + "/news/people/99"));
        Backend.await(() -> shown(news, R.id.relativeLayoutSub));
        assertEquals("网络异常,加载失败!", text(news, R.id.tvMessage));
        assertFalse(shown(news, R.id.scrollView));
    }
}
