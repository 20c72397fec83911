/*
 * Shows a menu of property lookups and turns each tap into either closing the screen or opening a
 * web page. onCreate registers the activity itself as the single click listener for the back
 * button and four row layouts. onClick switches on the tapped view's id and passes a page title
 * and address to WapJumpUtil.jumpWapView. Nothing is kept between taps, so each tap acts on its
 * own.
 */
package com.taldevia.ui.activity.publicquery;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.taldevia.R;
import com.taldevia.ui.BaseActivity;
import com.taldevia.utils.WapJumpUtil;

public class HouseQueryActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relativeLayoutTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_query);

        relativeLayoutTitle = (RelativeLayout) findViewById(R.id.relativeLayoutTitle);
        // The title bar is colored from the title_back resource in code, the same color the other
        // query screens here apply to their title bars.
        relativeLayoutTitle.setBackgroundColor(getResources().getColor(R.color.title_back));

        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.contract_layout).setOnClickListener(this);
        findViewById(R.id.house_layout).setOnClickListener(this);
        findViewById(R.id.presell_layout).setOnClickListener(this);
        findViewById(R.id.house_dish_layout).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Any id that is not listed falls through to the default branch and does nothing.
        switch (v.getId()) {
            case R.id.back_btn:

                finish();
                break;
            case R.id.contract_layout://合同备案
    			WapJumpUtil.jumpWapView(HouseQueryActivity.this, "合同备案", "http://203.0.113.4:7001/newbargain/download/findht/loginHth.jsp");
            	
                break;
            case R.id.house_layout://房产维修
            	WapJumpUtil.jumpWapView(HouseQueryActivity.this, "房产维修基金", "http://www.sywxzj.com/tologin.do");
                break;
            case R.id.presell_layout://预售许可证
            	WapJumpUtil.jumpWapView(HouseQueryActivity.this, "预售许可证", "http://www.syfc.com.cn/work/ysxk/query_xukezheng.jsp");

                break;
            case R.id.house_dish_layout://楼盘信息
            	WapJumpUtil.jumpWapView(HouseQueryActivity.this, "楼盘产权信息", "http://www.syfc.com.cn/work/csdj/init_check.jsp");
            	break;
            default:
                break;
        }
    }
}
