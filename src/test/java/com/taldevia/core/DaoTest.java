package com.taldevia.core;

import static org.junit.Assert.assertFalse;

import com.taldevia.db.dao.RoadLineInfo;
import com.taldevia.db.logic.TripDbLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The greenDAO tables through the app's own db/logic classes. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    /** Tram lines alone are not the whole trip data: TripEasyActivity fetches it again. */
    @Test
    public void tramLinesAloneAreNotTheWholeTripData() {
        TripDbLogic.delSubWayDb();
        TripDbLogic.addRoadLineInfoListToDb(Arrays.asList(
                new RoadLineInfo("0", "有轨电车1号线", "奥体中心-沈阳南站", "06:00", "21:00")));
        assertFalse(TripDbLogic.isHasSubWayAndRoadLine());
    }
}
