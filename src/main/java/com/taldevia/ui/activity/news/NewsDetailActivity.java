/*
 * Shows one news article fetched by URL. The title and URL come from the launching intent, a
 * background thread sends the request, and detailHandler fills the title, source, time and HTML
 * body into the views. A loading dialog is shown while waiting, and a delayed message on handler
 * serves as a 10-second timeout that acts only while the dialog is still up. Success shows the
 * article scroll view; failure or timeout shows the error panel.
 */
package com.taldevia.ui.activity.news;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.NewsDetailRequest;
import com.taldevia.http.response.NewsDetailResponse;
import com.taldevia.ui.BaseActivity;
import com.taldevia.utils.DialogUtil;
import com.taldevia.widget.CustomLoadDataWebView;

import java.util.Map;

public class NewsDetailActivity extends BaseActivity {

	private RelativeLayout relativeLeftLayout;
	private TextView tvTitle;
	private TextView tvFrom;
	private TextView tvTime;
	private TextView tvMessage;
	private Bundle bundle;

	private CustomLoadDataWebView webView;

	private String sUrl;
	private RelativeLayout relativeLayoutSub;
	
	private ScrollView scrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.webviewdetail);
		// Must run before the request thread starts, since it reads sUrl from the extras and
		// creates the dialog that the timeout checks.
		initView();
		new Thread() {
			@Override
			public void run() {
				new ShenYangHttpService(NewsDetailActivity.this, new NewsDetailRequest(sUrl), new NewsDetailResponse(detailHandler)).getResponse();
			}
		}.start();
		// Timeout: show the error view if the loading dialog is still up after 10 s
		handler.sendEmptyMessageDelayed(0, 10000);
	}
	/**
	 * Handles the single delayed timeout message. If the dialog is already gone, a response has
	 * been handled and nothing changes.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			if(httpDialog.isShowing()){
				httpDialog.dismiss();
				scrollView.setVisibility(View.GONE);
				relativeLayoutSub.setVisibility(View.VISIBLE);
				tvMessage.setText("连接超时!");
			}
		};
	};
	private BaseHandler detailHandler=new BaseHandler() {
		
		@Override
		protected void onResponse(Message msg) {
			// Expects a Map with from, title, time and content keys. Anything else shows the error
			// panel without setting any new message text.
			if(msg.obj!=null&&msg.obj instanceof Map){
				Map<String, Object> map=(Map<String, Object>)msg.obj;
				tvFrom.setText(map.get("from").toString());
				tvTitle.setText(map.get("title").toString());
				tvTime.setText(map.get("time").toString());
				// Newlines become <br/> because HTML ignores them, so a body of "a\nb" renders on
				// two lines.
				webView.loadData(map.get("content").toString().replace("\n", "<br/>"), "text/html;charset=UTF-8", null);
				scrollView.setVisibility(View.VISIBLE);
				relativeLayoutSub.setVisibility(View.GONE);
			}else{
				scrollView.setVisibility(View.GONE);
				relativeLayoutSub.setVisibility(View.VISIBLE);
			}
			// Dismissing here also disarms the pending timeout, whose handler does nothing once
			// the dialog is hidden.
			httpDialog.dismiss();
		}
		
		@Override
		protected void onErrorResponse(Message msg) {

			// Drops the pending timeout so it cannot later overwrite this error text.
			if (handler.hasMessages(0)){
				handler.removeMessages(0);
			}
			httpDialog.dismiss();
			tvMessage.setText("网络异常,加载失败!");
			scrollView.setVisibility(View.GONE);
			relativeLayoutSub.setVisibility(View.VISIBLE);
		}
	};
	
	private void initView() {
		
		bundle = this.getIntent().getExtras();
		if(bundle != null){
			if (bundle.containsKey("title")) {
				setTitle(bundle.getString("title"));
				setTitleColor(getResources().getColor(R.color.title_back));
			}
			if(bundle.containsKey("url"))
				sUrl = bundle.getString("url");
		}
		relativeLayoutSub = (RelativeLayout) findViewById(R.id.relativeLayoutSub);
		relativeLeftLayout = (RelativeLayout) findViewById(R.id.back_layout);
		relativeLeftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvFrom = (TextView) findViewById(R.id.tvFrom);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvMessage = (TextView) findViewById(R.id.tvMessage);
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		httpDialog = DialogUtil.showLoadingDialog(NewsDetailActivity.this);
		webView = (CustomLoadDataWebView) findViewById(R.id.webView);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Sets the request handler's cancel flag when the screen leaves the foreground.
		detailHandler.isCancelReq = true;
	}
}
