package com.taldevia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taldevia.db.dao.DaoSession;
import com.taldevia.db.dao.ImageInfo;
import com.taldevia.db.dao.Message;
import com.taldevia.db.dao.RoadLineInfo;
import com.taldevia.db.dao.RoadSiteInfo;
import com.taldevia.db.dao.SubWayLineInfo;
import com.taldevia.db.dao.SubWaySiteInfo;
import com.taldevia.db.logic.ImageDbLogic;
import com.taldevia.db.logic.LocalDBController;
import com.taldevia.db.logic.MsgDbLogic;
import com.taldevia.db.logic.TripDbLogic;
import com.taldevia.model.MsgDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The greenDAO tables through the app's own db/logic classes and their given SQL. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    @Before
    public void clearTables() {
        DaoSession session = LocalDBController.getDaoSession();
        session.getMessageDao().deleteAll();
        session.getImageInfoDao().deleteAll();
        TripDbLogic.delSubWayDb();
        TripDbLogic.delRailRoadDb();
        session.clear();
    }

    private static List<Message> section(String type, String... titles) {
        List<Message> list = new ArrayList<Message>();
        for (int i = 0; i < titles.length; i++) {
            MsgDetail news = new MsgDetail();
            news.setId(String.valueOf(i));
            news.setTitle(titles[i]);
            news.setType(type);
            news.setStatus(0);
            list.add(news);
        }
        return list;
    }

    @Test
    public void newsSectionsAndMessageCentreKeepTheirOwnRows() {
        MsgDbLogic.addMsgListToDb(section("important", "i0", "i1", "i2"), "important");
        MsgDbLogic.addMsgListToDb(section("people", "p0", "p1"), "people");
        Message centre = new Message("0");
        centre.setTitle("m0");
        centre.setStatus(0);
        MsgDbLogic.addMsgToDb(centre);
        LocalDBController.getDaoSession().clear();

        assertEquals(3, MsgDbLogic.queryMsgListByType("important").size());
        assertEquals("p1", MsgDbLogic.queryMsgListByType("people").get(1).getTitle());
        assertTrue(MsgDbLogic.queryIsHasUnReadMsg());

        // a section's new list replaces only that section
        MsgDbLogic.addMsgListToDb(section("important", "n0"), "important");
        assertEquals(1, MsgDbLogic.queryMsgListByType("important").size());
        assertEquals(2, MsgDbLogic.queryMsgListByType("people").size());

        // the message centre marks a copy that carries only the id (MsgDetail.getMsg) as read
        MsgDetail detail = new MsgDetail().getMsgByMessage(centre);
        Message copy = detail.getMsg(detail);
        copy.setStatus(1);
        LocalDBController.getDaoSession().getMessageDao().update(copy);
        assertFalse(MsgDbLogic.queryIsHasUnReadMsg());
        assertEquals(Integer.valueOf(0), MsgDbLogic.queryMsgListByType("people").get(0).getStatus());
    }

    @Test
    public void imagesAreStoredAndReplacedPerType() {
        ImageDbLogic.addImageInfoToDb(new ImageInfo(null, "http://x/b1.png", "com.taldevia.A", "1", "banner", "天气", null));
        ImageDbLogic.addImageInfoToDb(new ImageInfo(null, "public_query", "com.taldevia.B", "1", "squaredpic", "公共查询", "查询"));
        ImageDbLogic.delImageInfoDb("banner");
        LocalDBController.getDaoSession().clear();

        assertTrue(ImageDbLogic.queryImageInfoList("banner").isEmpty());
        List<ImageInfo> tiles = ImageDbLogic.queryImageInfoList("squaredpic");
        assertEquals(1, tiles.size());
        assertEquals("公共查询", tiles.get(0).getDesc());
        assertEquals("查询", tiles.get(0).getSecTitleDesc());
        assertEquals("com.taldevia.B", tiles.get(0).getSkip_url());
    }

    @Test
    public void subwayQueriesKeepOneDirectionPerLineAndFindTheOther() {
        TripDbLogic.addSubWayLineInfoListToDb(Arrays.asList(
                new SubWayLineInfo("0", "1号线", "十三号街-黎明广场", "05:30", "22:30"),
                new SubWayLineInfo("1", "1号线", "黎明广场-十三号街", "05:35", "22:35"),
                new SubWayLineInfo("2", "2号线", "全运路-航空航天大学", "05:30", "22:30"),
                new SubWayLineInfo("3", "2号线", "航空航天大学-全运路", "05:35", "22:35")));
        TripDbLogic.addSubWaySiteInfoListToDb(Arrays.asList(
                new SubWaySiteInfo(null, "0", "青年大街", "41.78", "123.43", "1", null),
                new SubWaySiteInfo(null, "1", "青年大街", "41.78", "123.43", "9", null),
                new SubWaySiteInfo(null, "2", "市府广场", "41.80", "123.42", "3", null)));

        List<SubWayLineInfo> lines = TripDbLogic.querySingleSubWayLine();
        assertEquals(2, lines.size());
        assertEquals("0", lines.get(0).getId());
        assertEquals("十三号街-黎明广场", lines.get(0).getBeginEndPlatform());
        assertEquals("2", lines.get(1).getId());
        assertEquals("1", TripDbLogic.querySigleSubWayLine(lines.get(0)).getId());

        List<SubWaySiteInfo> found = TripDbLogic.querySearchSubWaySites("青年");
        assertEquals(1, found.size());
        assertEquals("0", found.get(0).getLineId());
        assertEquals("123.43", found.get(0).getLongitude());
        assertEquals(2, TripDbLogic.querySubWaySites("0").size() + TripDbLogic.querySubWaySites("2").size());
        assertEquals("2号线", TripDbLogic.querySubWayLineByLineId("3").getSubwayName());
    }

    @Test
    public void tramQueriesReadTheRoadTables() {
        TripDbLogic.addRoadLineInfoListToDb(Arrays.asList(
                new RoadLineInfo("0", "有轨电车1号线", "奥体中心-沈阳南站", "06:00", "21:00"),
                new RoadLineInfo("1", "有轨电车1号线", "沈阳南站-奥体中心", "06:10", "21:10")));
        TripDbLogic.addRoadSiteInfoListToDb(Arrays.asList(
                new RoadSiteInfo(null, "0", "奥体中心站", "41.75", "123.47", "1", null),
                new RoadSiteInfo(null, "1", "奥体中心站", "41.75", "123.47", "8", null)));

        List<RoadLineInfo> lines = TripDbLogic.querySingleRailRoadLine();
        assertEquals(1, lines.size());
        assertEquals("0", lines.get(0).getId());
        assertEquals("1", TripDbLogic.queryRoadLine(lines.get(0)).getId());
        List<RoadSiteInfo> found = TripDbLogic.querySearchRoadSites("奥体");
        assertEquals(1, found.size());
        assertEquals("1", found.get(0).getRailroadCarOrder());
        assertFalse(TripDbLogic.isHasSubWayAndRoadLine());
    }
}
