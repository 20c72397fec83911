/*
 * Shows one scenic spot's details, identified by the "tourNum" extra, with the "title" extra in
 * the header. onCreate looks the spot up in the local database first and requests it over the
 * network only if it is not found there. In that case a background thread sends the request, and
 * the response reaches baseHandler. Both paths store the record in tripBaseInfo and fill the views
 * through refreshTripDetailView. After that, the tab group swaps the text area between the
 * description and the traffic info. The arrow rows toggle between two layouts, and tapping the
 * contact text offers to call the number after a confirm dialog.
 */
package com.taldevia.ui.activity.tour;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.db.dao.TripBaseInfo;
import com.taldevia.db.logic.TourDbLogic;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.TourInfoRequest;
import com.taldevia.http.response.TourInfoResponse;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.utils.DialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TourDetailActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView titleTv;
    private ImageView tripIv;
    private TextView tripNameTv;
    private TextView tripTimeTv;
    private TextView tripPriceTv;
    private TextView tripContactTv;
    private TextView upTripTimeTv;

    private LinearLayout tripDownLayout;
    private LinearLayout tripUpLayout;

    private RadioGroup tripTabRadioGroup;
    private TextView changeTv;
    private LinearLayout noDataLayout;

    private BaseHandler baseHandler;

    private String tourNum;

    /**
     * The record currently on screen; null until the database or the network supplies one, and
     * read later by the tab handler.
     */
    private TripBaseInfo tripBaseInfo;
    
    private RelativeLayout relativeLayoutTitle;//顶部

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tour_detail);
        // The handler is built before any request can be sent, so the response path always has a
        // target.
        createHandler();
        initView();
        if (getIntent() != null) {
            Intent intent = getIntent();
            String title = intent.getStringExtra("title");
            tourNum = intent.getStringExtra("tourNum");
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
        }

        // With no tourNum nothing is loaded or requested, and the views keep their layout
        // defaults.
        if (!TextUtils.isEmpty(tourNum)) {
            tripBaseInfo = TourDbLogic.queryTripInfoByNum(tourNum);
            if (tripBaseInfo != null) {
                refreshTripDetailView(tripBaseInfo);
            } else {
                sendTourInfoReq();
            }
        }

    }

    private void initView() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title_tv);

        tripIv = (ImageView) findViewById(R.id.trip_iv);
        tripNameTv = (TextView) findViewById(R.id.trip_name_tv);
        tripTimeTv = (TextView) findViewById(R.id.trip_time_tv);
        tripPriceTv = (TextView) findViewById(R.id.trip_price_tv);
        tripContactTv = (TextView) findViewById(R.id.trip_contant_tv);
        upTripTimeTv = (TextView) findViewById(R.id.up_trip_time_tv);

        findViewById(R.id.arrow_down_layout).setOnClickListener(this);
        findViewById(R.id.arrow_up_layout).setOnClickListener(this);

        tripDownLayout = (LinearLayout) findViewById(R.id.trip_down_layout);
        tripUpLayout = (LinearLayout) findViewById(R.id.trip_up_layout);

        tripTabRadioGroup = (RadioGroup) findViewById(R.id.trip_radio_group);
        tripTabRadioGroup.setOnCheckedChangeListener(this);

        changeTv = (TextView) findViewById(R.id.change_tv);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        
        tripContactTv.setOnClickListener(this);
        
        relativeLayoutTitle = (RelativeLayout) findViewById(R.id.relativeLayoutTitle);
        relativeLayoutTitle.setBackgroundColor(this.getResources().getColor(R.color.title_back));
    }

    private void refreshTripDetailView(TripBaseInfo tripBaseInfo) {
        // Each field falls back to the placeholder "暂无" when empty; the image view is simply left
        // untouched when there is no URL.
        String tripImgUrl = tripBaseInfo.getTourismPicUrl();
        if (!TextUtils.isEmpty(tripImgUrl)) {
            ImageLoader.getInstance().displayImage(tripImgUrl, tripIv);
        }
        String tripName = tripBaseInfo.getTourismName();
        if (!TextUtils.isEmpty(tripName)) {
            tripNameTv.setText(tripName);
        } else {
            tripNameTv.setText("暂无");
        }
        String tripPrice = tripBaseInfo.getTourismPrice();
        if (!TextUtils.isEmpty(tripPrice)) {
            tripPriceTv.setText(tripPrice);
        } else {
            tripPriceTv.setText("暂无");
        }
        // Opening time is written twice, once for the collapsed view and once, with a label, for
        // the expanded view.
        String tripTime = tripBaseInfo.getTourismopenTime();
        if (!TextUtils.isEmpty(tripTime)) {
            tripTimeTv.setText(tripTime);
            upTripTimeTv.setText("开放时间 : " + tripTime);
        } else {
            tripTimeTv.setText("暂无");
            upTripTimeTv.setText("开放时间 : 暂无");
        }
        String tripContact = tripBaseInfo.getTourismContact();
        if (!TextUtils.isEmpty(tripContact)) {
        	// The number is shown in blue through Html.fromHtml; getText() later returns only the
        	// plain text, which dialPhone relies on.
        	tripContactTv.setText(Html.fromHtml("<font color='blue'>" + tripContact + "</font>"));
        } else {
            tripContactTv.setText("暂无");
        }

        // The text area starts out showing the description, the same content the left tab selects.
        String tripDesc = tripBaseInfo.getTourismDescription();
        if (!TextUtils.isEmpty(tripDesc)) {
            noDataLayout.setVisibility(View.GONE);
            changeTv.setVisibility(View.VISIBLE);
            changeTv.setText(tripDesc);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            changeTv.setVisibility(View.GONE);
        }
    }

    private void createHandler() {
        baseHandler = new BaseHandler(this) {

            @Override
            protected void onResponse(Message msg) {
                // A null record leaves the screen and tripBaseInfo's old content on the view,
                // since refresh is skipped.
                tripBaseInfo = (TripBaseInfo) msg.obj;
                if (tripBaseInfo != null) {
                    refreshTripDetailView(tripBaseInfo);
                }
            }

            @Override
            protected void onErrorResponse(Message msg) {

            }
        };
    }

    private void sendTourInfoReq() {
        new Thread() {
            @Override
            public void run() {
                // Screen width is rounded up to one of three image sizes for the request: 400
                // becomes 480, 600 becomes 720, 900 becomes 1080, and 1440 is capped at 1080.
                int width = TaldeViaApplication.getInstance().getScreenWidth();
                if (width <= 480) {
                    width = 480;
                } else if (width > 480 && width <= 720) {
                    width = 720;
                } else if (width > 720 && width <= 1080) {
                	width = 1080;
                } else {
                	width = 1080;
                }
                // The request runs on this worker thread; TourInfoResponse passes the parsed
                // result to baseHandler, whose onResponse then refreshes the views.
                new ShenYangHttpService(TourDetailActivity.this, new TourInfoRequest(tourNum, String.valueOf(width)),
						new TourInfoResponse(baseHandler)).getResponse();
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn: {
                finish();
                break;
            }
            case R.id.arrow_down_layout: {
                // The two layouts are kept mutually exclusive: the down arrow shows the expanded
                // layout and the up arrow restores the collapsed one.
                tripUpLayout.setVisibility(View.VISIBLE);
                tripDownLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.arrow_up_layout: {
                tripUpLayout.setVisibility(View.GONE);
                tripDownLayout.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.trip_contant_tv: {
                dialPhone();
                break;
            }
            default:
                break;
        }
    }
    
    /**
     * 拨打电话
     */
    private void dialPhone(){
    	// Reads the number back from the view; the check below skips the placeholder text and
    	// empty text, so no dialog appears when there is no contact.
    	final String phoneNum = tripContactTv.getText().toString().trim();
		if (!TextUtils.isEmpty(phoneNum) && !phoneNum.equals("暂无")) {
			final DialogUtil.DialogParams params = new DialogUtil.DialogParams("是否拨打此电话", "取消", "拨打", "拨号提示");
			params.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					params.dismiss();
				}
			});
			params.setConfirmListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call straight away instead of only opening the
					// dialer, so the app needs the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
					startActivity(intent);
					params.dismiss();
				}
			});
			DialogUtil.showTwoButtonDialog(TourDetailActivity.this, params);
		}
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Until a record is loaded, switching tabs changes nothing; afterwards each tab shows its
        // text, or the no-data layout when that text is empty.
        switch (checkedId) {
            case R.id.trip_left_rb: {
                if (tripBaseInfo != null) {
                    String tripDesc = tripBaseInfo.getTourismDescription();
                    if (TextUtils.isEmpty(tripDesc)) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        changeTv.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        changeTv.setVisibility(View.VISIBLE);
                        changeTv.setText(tripDesc);
                    }
                }
                break;
            }
            case R.id.trip_right_rb: {
                if (tripBaseInfo != null) {
                    String tripTraffic = tripBaseInfo.getTourismTraffic();
                    if (TextUtils.isEmpty(tripTraffic)) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        changeTv.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        changeTv.setVisibility(View.VISIBLE);
                        changeTv.setText(tripTraffic);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
