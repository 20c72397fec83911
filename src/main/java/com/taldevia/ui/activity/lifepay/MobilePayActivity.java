/*
 * Shows a back button and three carrier entries. A single click handler dispatches on the clicked
 * view's id: back finishes the activity, and each carrier entry opens that carrier's top-up page
 * through WapJumpUtil with its own title.
 */
package com.taldevia.ui.activity.lifepay;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.taldevia.R;
import com.taldevia.ui.BaseActivity;
import com.taldevia.utils.WapJumpUtil;

public class MobilePayActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout relativeLayoutTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_pay);
		relativeLayoutTitle = (RelativeLayout) findViewById(R.id.relativeLayoutTitle);
		// The title bar is tinted with the same title_back color that the grid screens pass to
		// setTitleColor.
		relativeLayoutTitle.setBackgroundColor(getResources().getColor(R.color.title_back));
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.china_mobile_layout).setOnClickListener(this);
		findViewById(R.id.china_unicom_layout).setOnClickListener(this);
		findViewById(R.id.china_telecom_layout).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.china_mobile_layout:
			WapJumpUtil.jumpWapView(this, "中国移动", "http://wap.10086.cn/czjf/czjf.jsp");
			break;
		case R.id.china_unicom_layout:
			WapJumpUtil.jumpWapView(this, "中国联通", "http://wap.10010.com/t/siteMap.htm?menuId=pay");
			break;
		case R.id.china_telecom_layout:
			WapJumpUtil.jumpWapView(this, "中国电信", "http://wap.ln.ct10000.com/recharge/recharge!chargeCard.action?menuId=2010092710001269");
			break;
		// Only the four views registered in onCreate send clicks here, so the default case has no
		// work to do.
		default:
			break;
		}
	}
}
