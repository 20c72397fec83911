/*
 * Lists subway or tram lines from a local database, refreshes that database from the network at
 * most once a day unless it is empty, and opens detail or station-search screens. onCreate must
 * call createHandler before initData, because initData may start the request that reports to
 * subWayHandler. isCheckRoadCar records which radio button is selected. The response handler reads
 * it to redraw the matching list, and the search screen receives it as an extra.
 */
package com.taldevia.ui.activity.publicquery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.db.dao.RoadLineInfo;
import com.taldevia.db.dao.SubWayLineInfo;
import com.taldevia.db.logic.TripDbLogic;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.GetSubWayRequest;
import com.taldevia.http.response.GetSubWayResponse;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.adapter.TripLineAdapter;
import com.taldevia.utils.DateUtils;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.PreferenceUtil;

import java.util.List;

public class TripEasyActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {

    private RadioGroup subwayRadioGroup;
    private ListView lineLv;

    private TripLineAdapter tripLineAdapter;

    private BaseHandler subWayHandler;
    private TextView searchTv;
    private TextView titleTv;
    
    private RelativeLayout relativeLayoutTitle;

    // 是否查询有轨电车线路
    private boolean isCheckRoadCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trip_easy);

        createHandler();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.back_btn).setOnClickListener( this );
        
        relativeLayoutTitle = (RelativeLayout) findViewById(R.id.relativeLayoutTitle);
        relativeLayoutTitle.setBackgroundColor(getResources().getColor(R.color.title_back));
        
        
        searchTv = (TextView) findViewById(R.id.search_tv);
        titleTv = (TextView) findViewById(R.id.title_tv);

        subwayRadioGroup = (RadioGroup) findViewById(R.id.subway_radio_group);
        lineLv = (ListView) findViewById(R.id.line_lv);

        tripLineAdapter = new TripLineAdapter(this);
        lineLv.setAdapter(tripLineAdapter);

        subwayRadioGroup.setOnCheckedChangeListener(this);
        lineLv.setOnItemClickListener(this);
        findViewById(R.id.search_layout).setOnClickListener(this);
    }

    private void initData() {

        // Draws whatever the database already holds before any request, so cached lines appear at
        // once.
        refreshSubWayLineView();

        String reqDate = PreferenceUtil.getIns().getDiffTypeApplyDate("_trip_easy");

        // The stored value is compared with today's day string plus the same suffix. On a match, a
        // request is sent only if the database lacks line data; on no match, including nothing
        // stored yet, a request is always sent.
        if ((DateUtils.getCurDayTime() + "_trip_easy").equals(reqDate)) {

            // 本地数据库是否已经存储该数据
            if (!TripDbLogic.isHasSubWayAndRoadLine()) {
                // 重新获取数据请求
                sendSubWayReq();
            }
        } else {
            sendSubWayReq();
        }
    }

    private void createHandler() {

        // Created once and kept in a field so the background request has a handler to report to.
        subWayHandler = new BaseHandler() {

            @Override
            protected void onResponse(Message msg) {
                DialogUtil.dismiss(httpDialog);

                // The date is saved only on success, so after a failed request the next opening of
                // the screen tries again.
                PreferenceUtil.getIns().saveDiffTypeApplyDate(DateUtils.getCurDayTime(), "_trip_easy");

                // 按当前选择刷新线路列表
                if (!isCheckRoadCar) {
                    refreshSubWayLineView();
                } else {
                    refreshRoadLineView();
                }
            }

            @Override
            protected void onErrorResponse(Message msg) {

                DialogUtil.dismiss(httpDialog);
            }
        };
    }

    /**
     * <pre>
     *    函数功能 ：获取地铁和有轨电车数据
     * </pre>
     */
    private void sendSubWayReq() {
        httpDialog = DialogUtil.showLoadingDialog(this);
        // The network call runs on a worker thread; results come back through subWayHandler, which
        // then reads the lines again from TripDbLogic.
        new Thread() {

            @Override
            public void run() {
                new ShenYangHttpService(TripEasyActivity.this, new GetSubWayRequest(), new GetSubWayResponse(subWayHandler))
                        .getResponse();
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
	        case R.id.back_btn:
	            finish();
	            break;
            case R.id.search_layout:
                jumpTripSearchView();
                break;
        }
    }

    private void jumpTripSearchView() {

        Intent intent = new Intent(this, TripSearchActivity.class);
        // Tells the search screen which line type is currently selected.
        intent.putExtra("isCheckRoadCar", isCheckRoadCar);
        this.startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.subway_left_rb:
                titleTv.setText("地铁");
                searchTv.setText("请输入查询的地铁站名");

                // The list is redrawn before the flag changes; the flag matters only for later
                // responses and searches.
                refreshSubWayLineView();
                isCheckRoadCar = false;
                break;
            case R.id.railroad_right_rb:
                titleTv.setText("有轨电车");
                searchTv.setText("请输入查询的有轨电车站名");
                refreshRoadLineView();
                isCheckRoadCar = true;

                break;
        }
    }

    /**
     * <pre>
     *    函数功能 ：刷新地铁线路数据视图
     * </pre>
     */
    private void refreshSubWayLineView() {

        List<SubWayLineInfo> subWayLineInfoList = TripDbLogic.querySingleSubWayLine();
        // A null or empty subway result leaves the adapter's current rows in place, while
        // refreshRoadLineView passes its result on unchecked.
        if (subWayLineInfoList != null && !subWayLineInfoList.isEmpty()) {
            tripLineAdapter.setDataSoure(subWayLineInfoList);
        }
    }

    private void refreshRoadLineView() {
        List<RoadLineInfo> roadLineInfoList = TripDbLogic.querySingleRailRoadLine();
        tripLineAdapter.setDataSoure(roadLineInfoList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (tripLineAdapter != null) {
            // An item is a SubWayLineInfo or a RoadLineInfo, depending on which list the adapter
            // currently holds.
            Object obj = (Object) tripLineAdapter.getItem(position);
            if (obj != null) {
                jumpTripEasyDetail(obj);
            }

        }
    }

    /**
     * <pre>
     *    函数功能 ：跳转到线路的详细信息界面
     * </pre>
     */
    private void jumpTripEasyDetail(Object obj) {
        Intent intent = new Intent(this, TripEasyDetailActivity.class);
        // Both types go under the same "lineInfo" key, so the detail screen must check which type
        // it got; any other object starts the screen without that extra.
        if (obj instanceof SubWayLineInfo) {
            SubWayLineInfo subWayLineInfo = (SubWayLineInfo) obj;
            intent.putExtra("lineInfo", subWayLineInfo);
        } else if (obj instanceof RoadLineInfo) {
            RoadLineInfo roadLineInfo = (RoadLineInfo) obj;
            intent.putExtra("lineInfo", roadLineInfo);
        }
        this.startActivity(intent);
    }
}
