/*
 * Shows one service-hall sub-item, passed as a serializable "subItem" extra, and leads to its
 * detail screens: prepare data, process, time limit, and departments with phones. Each of these
 * screens receives the item's id as "itemId". A tip inviting feedback is shown only for items
 * whose type parses as an integer, and tapping it opens FeedBackActivity with a title built from
 * the item name. Without the extra the activity closes at once.
 */
package com.taldevia.ui.activity.serviceHall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.model.ServiceHallSubItemBean;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.activity.feedback.FeedBackActivity;
import com.taldevia.utils.DialogUtil;

public class ServiceHallItemActivity extends BaseActivity implements
        View.OnClickListener{
    private TextView tvTip;
    private ServiceHallSubItemBean bean;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_hall_item_select);
		bean = (ServiceHallSubItemBean) getIntent()
				.getSerializableExtra("subItem");
		// Returning here skips all view setup, so every later method can use bean without a null
		// check.
		if (bean == null) {
			finish();
			return;
		}
		createHandler();
		initTitleBar();
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initTitleBar() {
	    TextView tv = (TextView) findViewById(R.id.title);
	    if (!TextUtils.isEmpty(bean.getMainName())) {
	        tv.setText(bean.getMainName());
        } else {
            tv.setText("服务大厅");
        }
		// A single line, marquee ellipsizing and focus together let a long item name scroll in the
		// title.
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		tv.setFocusable(true);
		findViewById(R.id.back_layout).setOnClickListener(this);
		setTitleColor(getResources().getColor(R.color.title_back));
	}
	
	private void initView() {
	    findViewById(R.id.data).setOnClickListener(this);
	    findViewById(R.id.process).setOnClickListener(this);
	    findViewById(R.id.timeLimited).setOnClickListener(this);
	    findViewById(R.id.dept).setOnClickListener(this);
	    findViewById(R.id.layout).setOnClickListener(this);
	    tvTip = (TextView) findViewById(R.id.tip);
        try {
            // the feedback tip is only shown for items with a numeric type
	        Integer.parseInt(bean.getType());
	        StringBuilder builder = new StringBuilder("以下数据为定时更新，如有异议，请反馈。");
	        SpannableStringBuilder spannable = new SpannableStringBuilder(builder);
	        // The span runs from the index of "反馈" to length-1; with 19 characters that is [15,
	        // 18), which colors the two characters of "反馈" and leaves the final "。" uncolored.
	        spannable.setSpan(new ForegroundColorSpan(Color.BLUE), 
	                builder.indexOf("反馈"), builder.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        tvTip.setText(spannable);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            findViewById(R.id.layout).setVisibility(View.GONE);
        }
    }
	
	private void requestRefshData(boolean isSilence) {
		new Thread() {
			@Override
			public void run() {
			}
		}.start();
	}
	
	private void createHandler() {
		mHandler = new BaseHandler() {
			@Override
			protected void onResponse(Message msg) {
				DialogUtil.dismiss(httpDialog);
			}

			@Override
			protected void onErrorResponse(Message msg) {
				DialogUtil.dismiss(httpDialog);
			}
		};
	}
	
	@Override
	public void onClick(View v) {
	    // The extra is set before the switch so every detail screen gets the same id;
	    // ServiceHallDeptPhoneActivity reads it with getStringExtra.
	    Intent intent = new Intent();
	    intent.putExtra("itemId", bean.getId());
		switch (v.getId()) {
		case R.id.layout:
			jumpFeedBackView();
			// These two cases return, so the startActivity below runs only for the four detail
			// screens.
			return;
		case R.id.back_layout:
			finish();
			return;
		case R.id.data:
			intent.setClass(this, ServiceHallPrepareDataActivity.class);
			break;
		case R.id.process:
			intent.setClass(this, ServiceHallProcessActivity.class);
			break;
		case R.id.timeLimited:
			intent.setClass(this, ServiceHallTimeLimitedActivity.class);
			break;
		case R.id.dept:
			intent.setClass(this, ServiceHallDeptPhoneActivity.class);
			break;
		}
		startActivity(intent);
	}
	private void jumpFeedBackView() {
        Intent intent = new Intent(this, FeedBackActivity.class);
        // The feedback title is the fixed prefix "服务大厅_" followed by the item name.
        intent.putExtra("title", "服务大厅_" + bean.getName());
        startActivity(intent);
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
