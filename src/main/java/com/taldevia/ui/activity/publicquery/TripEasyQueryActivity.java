/*
 * Menu screen with three rows, each opening an in-app web page through WapJumpUtil with a fixed
 * title and address; the back button closes the screen.
 */
package com.taldevia.ui.activity.publicquery;

import android.os.Bundle;
import android.view.View;

import com.taldevia.R;
import com.taldevia.ui.BaseActivity;
import com.taldevia.utils.WapJumpUtil;

public class TripEasyQueryActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trip_easy_query);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.ride_layout).setOnClickListener(this);
        findViewById(R.id.parking_layout).setOnClickListener(this);
        findViewById(R.id.driving_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            this.finish();
            break;
        case R.id.ride_layout:
            // The second argument is the page title; the parking and driving rows open the same
            // address under different titles.
            WapJumpUtil.jumpWapView(this, "乘车易", "http://wap.syccy.com/");
            break;
        case R.id.parking_layout:
            WapJumpUtil.jumpWapView(this, "停车易", "https://gxcwt.u-road.com/syjjWechat/index.php?/Load/upLoad#rd");
            break;
        case R.id.driving_layout:
            WapJumpUtil.jumpWapView(this, "行车易", "https://gxcwt.u-road.com/syjjWechat/index.php?/Load/upLoad#rd");
            break;
        default:
            break;
        }
    }
}
