/*
 * Shows one subway or tram line: the serialized line object in the intent decides which branch
 * runs, and the matching refresh method fills the title, the service times and a column of stop
 * rows loaded from TripDbLogic by the line id. The stop the user searched for is passed along, so
 * its row is built with the highlighted variant. The line object is kept in obj because the
 * direction button queries TripDbLogic from it, redraws through the same refresh method and then
 * stores the new line. initView must run before any refresh, since every refresh writes into the
 * views it looks up.
 */
package com.taldevia.ui.activity.publicquery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.db.dao.RoadLineInfo;
import com.taldevia.db.dao.RoadSiteInfo;
import com.taldevia.db.dao.SubWayLineInfo;
import com.taldevia.db.dao.SubWaySiteInfo;
import com.taldevia.db.logic.TripDbLogic;
import com.taldevia.ui.BaseActivity;
import com.taldevia.widget.LineItem;

import java.util.List;

public class TripEasyDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView changeIv;
    private TextView titleTv;
    private TextView startTimeTv;
    private TextView endTimeTv;
    private LinearLayout tripContainerLayout; // 装载路线的布局
    private TextView startSiteTv; // 起始站
    private TextView endSiteTv; // 终点站
    /**
     * Holds the line being shown; initData and onClick test it with instanceof SubWayLineInfo and
     * cast any other value to RoadLineInfo.
     */
    private Object obj; // 详情对象
    /**
     * Raw list whose elements are RoadSiteInfo or SubWaySiteInfo, depending on which refresh
     * method last filled it.
     */
    private List siteList; // 站点集合
    private String searchPlatform; // 用户选中的站点中文名

    private RelativeLayout   relativeLayoutTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, and initView must run before initData, because
        // the refresh methods write into the views that initView finds.
        setContentView(R.layout.trip_easy_detail);
        initView();
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            // Both keys match the extras put by TripSearchActivity.onItemClick; a missing
            // searchPlatform gives null, which only means no row is highlighted.
            obj = intent.getExtras().getSerializable("lineInfo");
            searchPlatform = intent.getExtras().getString("searchPlatform");
            if (obj instanceof SubWayLineInfo) {
                SubWayLineInfo subWayLineInfo = (SubWayLineInfo)obj;
                refreshSubWayLine(subWayLineInfo);
            } else {
                RoadLineInfo roadLineInfo = (RoadLineInfo)obj;
                refreshRailRoadLine(roadLineInfo);
            }
        }
    }

    /**
     * Fills the screen for a tram line; a null line leaves every view untouched, and an empty id
     * updates the title and times but keeps the old stop rows.
     */
    private void refreshRailRoadLine(RoadLineInfo roadLineInfo) {
        if (roadLineInfo != null) {
            String roadCarName = roadLineInfo.getRailRoalCarName();
            // 设置标题
            if (roadCarName != null) {
                titleTv.setText(roadCarName);
            }
            // 设置起始时间
            showStartTimeView(roadLineInfo.getStartTime());
            // 设置结束时间
            showEndTimeView(roadLineInfo.getEndTime());
            String id = roadLineInfo.getId();
            if (!TextUtils.isEmpty(id)) {
                siteList = TripDbLogic.queryRoadSiteInfos(id);
                // Needed because a direction switch calls this again; without it the rows of both
                // directions would stack in the container.
                tripContainerLayout.removeAllViews();
                int size = siteList.size();
                for (int i = 0; i < size; i++) {
                    RoadSiteInfo roadSiteInfo = (RoadSiteInfo)siteList.get(i);
                    String platform = roadSiteInfo.getPlatform();
                    // A stop with no platform or no line id ends the whole method, not just this
                    // pass, so later stops get no row and the end-site label keeps its earlier
                    // text.
                    if (platform == null) {
                        return;
                    }
                    String lineId = roadSiteInfo.getLineId();
                    if (lineId == null) {
                        return;
                    }
                    // The first stop fills the start label and the last one fills the end label;
                    // with a single stop only the start label is set, because the else-if is never
                    // reached.
                    if (i == 0) {
                        startSiteTv.setText(roadSiteInfo.getPlatform());
                    } else if (i == size - 1) {
                        endSiteTv.setText(roadSiteInfo.getPlatform());
                    }
                    // 表明该站是用户选中的站
                    LineItem lineItem = null;
                    // Exact, case-sensitive match; for six stops each row gets its index 0 to 5
                    // and the last index 5, and only the matching row gets searchPlatform and true
                    // instead of null and false.
                    if (!TextUtils.isEmpty(searchPlatform) && searchPlatform.equals(platform)) {
                        lineItem = new LineItem(this).showSiteLayoutBg(i, size - 1, platform, searchPlatform).showSiteName(i, size - 1, platform, lineId).showSiteLineIv(i, size - 1).showSearchSiteName(true);
                    } else {
                        lineItem = new LineItem(this).showSiteLayoutBg(i, size - 1, platform, null).showSiteName(i, size - 1, platform, lineId).showSiteLineIv(i, size - 1).showSearchSiteName(false);
                    }
                    tripContainerLayout.addView(lineItem);
                }
            }
        }
    }

    /**
     * Same steps as refreshRailRoadLine, but it reads a SubWayLineInfo and loads SubWaySiteInfo
     * rows through querySubWaySites.
     */
    private void refreshSubWayLine(SubWayLineInfo subWayLineInfo) {
        if (subWayLineInfo != null) {
            String subWayName = subWayLineInfo.getSubwayName();
            // 设置标题
            if (subWayName != null) {
                titleTv.setText(subWayName);
            }
            // 设置起始时间
            showStartTimeView(subWayLineInfo.getStartTime());
            // 设置结束时间
            showEndTimeView(subWayLineInfo.getEndTime());
            String id = subWayLineInfo.getId();
            if (!TextUtils.isEmpty(id)) {
                siteList = TripDbLogic.querySubWaySites(id);
                tripContainerLayout.removeAllViews();
                int size = siteList.size();
                for (int i = 0; i < size; i++) {
                    SubWaySiteInfo subWaySiteInfo = (SubWaySiteInfo)siteList.get(i);
                    String platform = subWaySiteInfo.getPlatform();
                    if (platform == null) {
                        return;
                    }
                    String lineId = subWaySiteInfo.getLineId();
                    if (lineId == null) {
                        return;
                    }
                    if (i == 0) {
                        startSiteTv.setText(platform);
                    } else if (i == size - 1) {
                        endSiteTv.setText(platform);
                    }
                    LineItem lineItem = null;
                    // 表明该站是用户选中的站
                    if (!TextUtils.isEmpty(searchPlatform) && searchPlatform.equals(platform)) {
                        lineItem = new LineItem(this).showSiteLayoutBg(i, size - 1, platform, searchPlatform).showSiteName(i, size - 1, platform, lineId).showSiteLineIv(i, size - 1).showSearchSiteName(true);
                    } else {
                        lineItem = new LineItem(this).showSiteLayoutBg(i, size - 1, platform, null).showSiteName(i, size - 1, platform, lineId).showSiteLineIv(i, size - 1).showSearchSiteName(false);
                    }
                    tripContainerLayout.addView(lineItem);
                }
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the view keeps its space in the layout when the time is
     * null or empty.
     */
    private void showEndTimeView(String endTime) {
        if (!TextUtils.isEmpty(endTime)) {
            endTimeTv.setVisibility(View.VISIBLE);
            endTimeTv.setText(endTime);
        } else {
            endTimeTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same rule as showEndTimeView, applied to the start time.
     */
    private void showStartTimeView(String startTime) {
        if (!TextUtils.isEmpty(startTime)) {
            startTimeTv.setVisibility(View.VISIBLE);
            startTimeTv.setText(startTime);
        } else {
            startTimeTv.setVisibility(View.INVISIBLE);
        }
    }

    private void initView() {

        relativeLayoutTitle = (RelativeLayout) findViewById(R.id.relativeLayoutTitle);
        relativeLayoutTitle.setBackgroundColor(getResources().getColor(R.color.title_back));

        changeIv = (ImageView)findViewById(R.id.change_iv);
        changeIv.setOnClickListener(this);
        titleTv = (TextView)findViewById(R.id.title_tv);
        startTimeTv = (TextView)findViewById(R.id.start_time_tv);
        endTimeTv = (TextView)findViewById(R.id.end_time_tv);
        findViewById(R.id.back_btn).setOnClickListener(this);
        tripContainerLayout = (LinearLayout)findViewById(R.id.trip_group_container);
        startSiteTv = (TextView)findViewById(R.id.start_site_tv);
        endSiteTv = (TextView)findViewById(R.id.end_site_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            this.finish();
            break;
        // The direction switch chooses the subway or tram path from the runtime type of obj, just
        // as initData did.
        case R.id.change_iv:
            // 切换方向
                if (obj instanceof SubWayLineInfo) {
                    SubWayLineInfo subWayLineInfo = (SubWayLineInfo)obj;
                    if (subWayLineInfo != null) {
                        changeSubWayLine(subWayLineInfo);
                    }
                } else {
                    RoadLineInfo roadLineInfo = (RoadLineInfo)obj;
                    if (roadLineInfo != null) {
                        changeRailRoadLine(roadLineInfo);
                    }
                }

            break;
        default:
            break;
        }
    }

    /**
     * Asks TripDbLogic for the line to switch to based on the current one, redraws with it and
     * only then stores it, so the next tap switches from the line now shown.
     */
    private void changeSubWayLine(SubWayLineInfo subWayLineInfo) {
        SubWayLineInfo changeSubWayLine = TripDbLogic.querySigleSubWayLine(subWayLineInfo);
        refreshSubWayLine(changeSubWayLine);
        obj = changeSubWayLine;
    }

    /**
     * Tram counterpart of changeSubWayLine, using queryRoadLine.
     */
    private void changeRailRoadLine(RoadLineInfo roadLineInfo) {
        RoadLineInfo changeRoadLineInfo = TripDbLogic.queryRoadLine(roadLineInfo);
        refreshRailRoadLine(changeRoadLineInfo);
        obj = changeRoadLineInfo;
    }

}
