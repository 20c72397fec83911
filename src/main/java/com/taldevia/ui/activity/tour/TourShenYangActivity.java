/*
 * Lists the scenic spots and opens TourDetailActivity for a tapped entry. initData shows any list
 * cached in the database at once, then decides from a date stored in preferences whether to ask
 * the server again. The request runs on a worker thread behind a loading dialog. baseHandler then
 * stores a non-empty result in preferences and the database and shows it in the adapter. An empty
 * or failed reply only closes the dialog, so the list or the empty-state view stays as it was.
 */
package com.taldevia.ui.activity.tour;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taldevia.R;
import com.taldevia.db.dao.TripListItem;
import com.taldevia.db.logic.TourDbLogic;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.TourListRequest;
import com.taldevia.http.response.TourListResponse;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.adapter.TourAdapter;
import com.taldevia.utils.DateUtils;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.PreferenceUtil;

import java.util.List;

public class TourShenYangActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView tourLv;
    private TourAdapter tourAdapter;
    private BaseHandler baseHandler;
    /**
     * Empty-state view, shown instead of the list when there is nothing to display.
     */
    private LinearLayout linearDefault;
    
    private RelativeLayout relativeLayoutTitle;//顶部

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tour_shenyang);
        createBaseHandler();
        findViewById(R.id.back_btn).setOnClickListener(this);
        linearDefault = (LinearLayout) findViewById(R.id.linearDefault);
        tourLv = (ListView) findViewById(R.id.tour_lv);
        
        relativeLayoutTitle = (RelativeLayout) findViewById(R.id.relativeLayoutTitle);
        relativeLayoutTitle.setBackgroundColor(this.getResources().getColor(R.color.title_back));

        tourAdapter = new TourAdapter(this);
        tourLv.setAdapter(tourAdapter);
        tourLv.setOnItemClickListener(this);
        initData();
    }

    /**
	 * 功能： 初始化数据。
	 */
    private void initData() {
        // 初始化数据
        String preDate = null;
        List<TripListItem> dbTripItmeList = TourDbLogic.queryTripItemList();
        // 如果数据库有既读出数据
        if (dbTripItmeList != null && !dbTripItmeList.isEmpty()) {
            // A cached list is shown right away, even when a refresh request follows below.
            tourAdapter.setDataSoure(dbTripItmeList);
            linearDefault.setVisibility(View.GONE);
            tourLv.setVisibility(View.VISIBLE);
        } else {
            linearDefault.setVisibility(View.VISIBLE);
            tourLv.setVisibility(View.GONE);
        }

        // 根据时间判断
        preDate = PreferenceUtil.getIns().getTourApplyDate();
        // If the stored value equals today's day value suffixed with "tour", the server is asked
        // again only when the cache is empty; any other stored value, including none, always
        // triggers a request.
        if ((DateUtils.getCurDayTime() + "tour").equals(preDate)) {
            if (dbTripItmeList == null || dbTripItmeList.isEmpty()) {
                sendTourListReq();
            }
        } else {
            sendTourListReq();
        }
    }

    private void createBaseHandler() {
        baseHandler = new BaseHandler(this) {

            @Override
            protected void onResponse(Message msg) {
                DialogUtil.dismiss(httpDialog);
                // Only a non-empty list updates the stored date, the database and the screen; an
                // empty list leaves the date unchanged, so the next launch requests again.
                List<TripListItem> tripItmeList = (List<TripListItem>) msg.obj;
                if (tripItmeList != null && !tripItmeList.isEmpty()) {
                    PreferenceUtil.getIns().saveTourApplyDate(DateUtils.getCurDayTime());
                    TourDbLogic.addTourItemToDb(tripItmeList);
                    tourAdapter.setDataSoure(tripItmeList);
                    linearDefault.setVisibility(View.GONE);
                    tourLv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onErrorResponse(Message msg) {
                // Failure only closes the loading dialog; cached rows or the empty-state view
                // remain on screen.
                DialogUtil.dismiss(httpDialog);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    public void sendTourListReq() {
        // The dialog is kept in httpDialog so that both handler callbacks can dismiss it when the
        // reply arrives.
        httpDialog = DialogUtil.showLoadingDialog(this);
        new Thread() {
            @Override
            public void run() {
				new ShenYangHttpService(TourShenYangActivity.this, new TourListRequest(), new TourListResponse(
						baseHandler)).getResponse();
            }
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (tourAdapter != null) {
            TripListItem tripListItem = tourAdapter.getItem(position);
            if (tripListItem != null) {
                String title = tripListItem.getTourismName();
                String tourNum = tripListItem.getScenicspotNumber();
                // Both the name and the number must be present; they travel as the "title" and
                // "tourNum" extras that TourDetailActivity reads.
                if (!TextUtils.isEmpty(tourNum) && !TextUtils.isEmpty(title)) {
                    Intent intent = new Intent(this, TourDetailActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("tourNum", tourNum);
                    startActivity(intent);
                }
            }
        }
    }
}
