/*
 * Builds the public-query home grid and routes each tapped cell to a web page, to another
 * activity, or, for the sport cell, through a location lookup first. initViews fills gridId with
 * eight drawable ids, and their order fixes what each position means in onItemClick. Reordering
 * that list without changing the position checks would send taps to the wrong target. The sport
 * path shows a loading dialog, asks LocationUtils for a position, and builds the page address from
 * the coordinates and the current user's mobile number and name.
 */
package com.taldevia.ui.activity.publicquery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.baidu.mapapi.model.LatLng;
import com.taldevia.R;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.map.MainMapActivity;
import com.taldevia.ui.activity.serviceHall.ServiceHallMainActivity;
import com.taldevia.ui.adapter.PublicLatticeAdapter;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.LocationUtils;
import com.taldevia.utils.WapJumpUtil;

import java.util.ArrayList;

/**
 * 功能 : 公共查询
 */
public class PublicQueryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Icon resource ids, one per grid cell; an id's index in this list is the position onItemClick
     * receives for that cell.
     */
    ArrayList<Integer> gridId = new ArrayList<Integer>();
    private GridView grid;
    private FrameLayout titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_query);
        initViews();
    }

    public void initViews() {
        setTitleColor(getResources().getColor(R.color.title_back));
        this.gridId.add(R.drawable.publicquery_gongjijin);
        this.gridId.add(R.drawable.publicquery_shebao);
        this.gridId.add(R.drawable.publicquery_lukuang);
        this.gridId.add(R.drawable.publicquery_rideeasy);
        this.gridId.add(R.drawable.publicquery_weizhang);
        this.gridId.add(R.drawable.publicquery_express);
        this.gridId.add(R.drawable.publicquery_sport);
        this.gridId.add(R.drawable.publicquery_fangchan);
        this.grid = (GridView) this.findViewById(R.id.gridView);
        setTitle("公共查询");

        // The adapter is built from the id list, so the number of cells equals the number of ids
        // added above.
        PublicLatticeAdapter adapter = new PublicLatticeAdapter(this, this.gridId);
        this.grid.setAdapter(adapter);
        this.grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions follow the order in initViews: 0 is publicquery_gongjijin, 1 is
        // publicquery_shebao, and so on up to 7, publicquery_fangchan, which opens
        // HouseQueryActivity.
        if (position == 0) {

            WapJumpUtil.jumpWapView(PublicQueryActivity.this, "公积金查询", "http://www.sygjj.com:8080/cxxt/personalpaf/personalAction.action?mobile=1");
        } else if (position == 1) {
            Intent dataIntent = new Intent(PublicQueryActivity.this, SocietyQueryActivity.class);
            startActivity(dataIntent);
        }
        else if (position == 2) {
            Intent intent = new Intent(this, MainMapActivity.class);

            startActivity(intent);
        }else if (position == 3) {
            jumpToRideEasy();
        } else if (position == 4) {
        	WapJumpUtil.jumpWapView(this, "违章查询", "http://app.cityportal.example/shenyang/mobile/wzcx/index.html");
        } else if (position == 5) {
        	WapJumpUtil.jumpWapView(this, "快递查询", "http://m.kuaidi100.com/");
        } else if (position == 6) {
            jumpToSport();
        } else if (position == 7) {
            Intent intent = new Intent(this, HouseQueryActivity.class);
            startActivity(intent);
        } 
         else if (position == 8) {

            Intent intent = new Intent(this, ServiceHallMainActivity.class);
            startActivity(intent);
        }

    }

    private void jumpToRideEasy() { //chengcheyi
    	
    	WapJumpUtil.jumpWapView(this, "乘车易", "http://openweb.syccy.com/Home/Index?VisitKey=YOUR_VISIT_KEY");
    	
    }

    // 运动
    private void jumpToSport() {
        // The dialog is kept in the inherited httpDialog field so the location callback can
        // dismiss it later.
        httpDialog = DialogUtil.showLoadingDialog(this, R.string.getlocation);

        LocationUtils.getinstance().getLocation(this);
        LocationUtils.getinstance().setOnLocationListenner(new LocationUtils.LocationListenner() {

            @Override
            public void onLocationListennerCallBack(LatLng ll) {
                // geoLat receives the longitude and geoLng the latitude; they are sent as lon and
                // lat, so each coordinate goes under its matching parameter.
                double geoLat = ll.longitude;
                double geoLng = ll.latitude;
                // A zero in either coordinate counts as no position found, and no page is opened.
                if (geoLat != 0 && geoLng != 0) {// 定位成功
                    Log.i("asd", "lon==" + geoLat + "---lat==" + geoLng);

                    // Empty strings are the defaults when no user bean exists, so the address
                    // still carries tel and usr, but with empty values.
                    String mobile = "";
                    String user = "";

                    if(TaldeViaApplication.userBean != null){
                    	 mobile = TaldeViaApplication.userBean.getMobile()  ;
                         user = TaldeViaApplication.userBean.getUserName();
                    }
                   

                    // Mobile number and user name go through Uri.encode so that spaces or
                    // non-ASCII characters keep the query string valid; the coordinates are
                    // appended as plain double text.
                    WapJumpUtil.jumpWapView(PublicQueryActivity.this, "", "http://www.syesports.com/sports_gather/web?tel="
                            + Uri.encode(mobile) + "&&lon=" + geoLat + "&&lat=" + geoLng + "&&app=myshenyang&&key=YOUR_API_KEY&&usr="
                            + Uri.encode(user));

                    // The dialog is dismissed only after the page has been launched, on the
                    // successful-position path.
                    DialogUtil.dismiss(httpDialog);

                }
            }

        });

    }

}
