/*
 * Lets the user type a station name and lists matching tram or subway stops, chosen by the
 * isCheckRoadCar extra that initView reads once. Every edit runs afterTextChanged, which either
 * queries TripDbLogic with the trimmed text and hands the results to SearchAdapter, or empties the
 * list when the text is empty or only spaces. Tapping a result looks up that stop's line by its
 * line id and opens TripEasyDetailActivity with the line and the stop name, which that screen
 * highlights.
 */
package com.taldevia.ui.activity.publicquery;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.db.dao.RoadLineInfo;
import com.taldevia.db.dao.RoadSiteInfo;
import com.taldevia.db.dao.SubWayLineInfo;
import com.taldevia.db.dao.SubWaySiteInfo;
import com.taldevia.db.logic.TripDbLogic;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.adapter.SearchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * T is only the element type of the list handed to the adapter; query results are cast to List<T>
 * unchecked, and onItemClick tells the two stop types apart with instanceof.
 */
public class TripSearchActivity<T> extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView delIv;
    private EditText searchEt;
    private TextView titleTv;
    private ListView searchLv;
    private LinearLayout noResultLayout;
    private SearchAdapter searchAdapter;
    private List<T> searchList = new ArrayList<T>();
    /**
     * Defaults to false, so a missing extra means subway search.
     */
    private boolean isCheckRoadCar; // 是否是查询有轨电车，否则就是查询地铁

    private RelativeLayout   relativeLayoutTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trip_search);
        initView();
    }

    private void initView() {
        if (getIntent() != null) {
            isCheckRoadCar = getIntent().getBooleanExtra("isCheckRoadCar", false);
        }
        relativeLayoutTitle = (RelativeLayout) findViewById(R.id.relativeLayoutTitle);
        relativeLayoutTitle.setBackgroundColor(getResources().getColor(R.color.title_back));

        titleTv = (TextView)findViewById(R.id.title_tv);
        searchEt = (EditText)findViewById(R.id.search_et);
        if (isCheckRoadCar) {
            titleTv.setText("有轨电车查询");
            searchEt.setHint("请输入查询的有轨电车站名");
        } else {
            titleTv.setText("地铁查询");
            searchEt.setHint("请输入查询的地铁站名");
        }
        delIv = (ImageView)findViewById(R.id.del_iv);
        findViewById(R.id.back_btn).setOnClickListener(this);
        delIv.setOnClickListener(this);
        noResultLayout = (LinearLayout)findViewById(R.id.no_result_layout);
        searchLv = (ListView)findViewById(R.id.search_lv);
        searchAdapter = new SearchAdapter<T>(this);
        searchLv.setAdapter(searchAdapter);
        searchLv.setOnItemClickListener(this);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Three cases: empty text hides the clear icon and empties the list; text of only
                // spaces, such as two blanks, keeps the icon but also empties the list; any other
                // text, such as " abc ", searches for "abc".
                if (s.length() > 0) {
                    delIv.setVisibility(View.VISIBLE);
                    if (s.toString().trim().length() > 0) {
                        dealSearchLogic(s);
                    } else {
                        showEmptyListView();
                    }
                } else {
                    delIv.setVisibility(View.GONE);
                    showEmptyListView();
                }

            }
        });
    }

    /**
     * Runs a database query on every edit; for an empty or null result the list is hidden behind
     * the no-result layout and the adapter keeps its previous rows.
     */
    private void dealSearchLogic(Editable s) {
        if (isCheckRoadCar) { // 有轨电车
            searchList = (List<T>)TripDbLogic.querySearchRoadSites(s.toString().trim());
        } else { // 地铁
            searchList = (List<T>)TripDbLogic.querySearchSubWaySites(s.toString().trim());
        }
        if (searchList == null || searchList.isEmpty()) {
            searchLv.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        } else {
            searchLv.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
            searchAdapter.setDataSoure(searchList);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            this.finish();
            break;
        case R.id.del_iv:
            // Setting empty text fires afterTextChanged with length 0, which hides this icon and
            // empties the list.
            searchEt.setText("");
            break;
        default:
            break;
        }
    }

    /**
     * Shows the list view with no rows instead of the no-result layout, so an empty query reads as
     * blank rather than as a failed search.
     */
    private void showEmptyListView() {
        searchList.clear();
        searchLv.setVisibility(View.VISIBLE);
        noResultLayout.setVisibility(View.GONE);
        searchAdapter.setDataSoure(searchList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap does nothing if the stop has an empty line id or platform, or if no line is found
        // for it; the intent is built first but started only when the line query returns a line.
        Object obj = searchAdapter.getItem(position);
        if (obj != null) {
            Intent intent = new Intent(this, TripEasyDetailActivity.class);
            if (obj instanceof SubWaySiteInfo) {
                SubWaySiteInfo subWaySiteInfo = (SubWaySiteInfo)obj;
                String lineId = subWaySiteInfo.getLineId();
                String searchPlatform = subWaySiteInfo.getPlatform();
                if (!TextUtils.isEmpty(lineId) && !TextUtils.isEmpty(searchPlatform)) {
                    SubWayLineInfo subWayLineInfo = TripDbLogic.querySubWayLineByLineId(lineId);
                    if (subWayLineInfo != null) {
                        intent.putExtra("lineInfo", subWayLineInfo);
                        intent.putExtra("searchPlatform", searchPlatform);
                        startActivity(intent);
                    }
                }
            } else {
                RoadSiteInfo roadSiteInfo = (RoadSiteInfo)obj;
                String lineId = roadSiteInfo.getLineId();
                String searchPlatform = roadSiteInfo.getPlatform();
                if (!TextUtils.isEmpty(lineId) && !TextUtils.isEmpty(searchPlatform)) {
                    RoadLineInfo roadLineInfo = TripDbLogic.queryRoadLineByLineId(lineId);
                    if (roadLineInfo != null) {
                        // Keys must match the ones TripEasyDetailActivity.initData reads: lineInfo
                        // and searchPlatform.
                        intent.putExtra("lineInfo", roadLineInfo);
                        intent.putExtra("searchPlatform", searchPlatform);
                        startActivity(intent);
                    }
                }
            }
        }
    }
}
