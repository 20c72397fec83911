/*
 * Runs a daily sign-in screen: a seven-day strip centred on today, a sign-in panel, a points
 * counter and a rules panel that scrolls open and shut. onCreate binds the views, starts a shake
 * listener, fills the day labels and fires a points query on a background thread. Its handler
 * switches between the signed and unsigned layouts, draws the day dots and caches the per-day map
 * through SignInDataManager. A sign-in request goes out when the unsigned panel is tapped or when
 * the shake listener posts to sharkHandler; its handler redraws the dots from that cached map.
 * Both requests share the httpDialog field, and each handler dismisses it.
 */
package com.taldevia.ui.activity.signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.IntegralRequest;
import com.taldevia.http.request.SignRequest;
import com.taldevia.http.response.IntegralResponse;
import com.taldevia.http.response.SignResponse;
import com.taldevia.model.IntegralModel;
import com.taldevia.model.SignModel;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.signin.shark.ShakeListener;
import com.taldevia.utils.DialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * 签到界面
 */
public class SignInActivity extends BaseActivity implements View.OnClickListener {
	/** 当前用户名 */
	String username ;
	/** 摇一摇图标 */
	private ImageView sharkImage;
	/** 签到积分 */
	private TextView myIntegral;
	/** 未签到布局 */
	private LinearLayout noSign;
	/** 已签到布局 */
	private LinearLayout yesSign;
	/** 增加积分 */
	private TextView addSign;
	/** 可签到次数 */
	private TextView signCount;
	/** 滚动布局 */
	private ScrollView scroll;
	/** 滚动方向箭头 */
	private ImageView sign_up;
	/** 详细滚动布局 */
	private RelativeLayout sign_scroll;
	/** 判断滚动界面是否在屏幕 */
	private boolean isUP;
	/** 显示用日期 */
	private ArrayList<String> simpleDayList;
	/** 签到日期 */
	private ArrayList<String> complexDayList;
	/** 签到小红点 */
	private ImageView day1_dot,day2_dot,day3_dot,day4_dot,day5_dot,day6_dot,day7_dot;
	/** 签到日期显示 */
	private TextView day1,day2,day3,day4,day5,day6,day7;
	/** 日期格式 */
	SimpleDateFormat formatSimple = new SimpleDateFormat("MM.dd");
	/**
	 * Produces the eight-digit day keys that setDot looks up in the server's or the cache's map,
	 * so this pattern must match the server's key format.
	 */
	SimpleDateFormat formatComplex = new SimpleDateFormat("yyyyMMdd");
	/** 摇一摇次数用光提示 */
	Dialog twoDialog ;
	/** 按钮 */
	private Button button;
	/**
	 * Shows the rules text, with two character ranges coloured red in initViews.
	 */
	private TextView sign_rule_text;
	/**
	 * One per screen instance, created in onCreate. onStop and onDestroy stop this instance's
	 * listener.
	 */
	private ShakeListener listener = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_in);
		// Falls back to an empty name below, so both requests always get a non-null user name.
		username = TaldeViaApplication.getInstance().getMainAppUserBean()
				.getUserName();
		username = (username==null)? "":username;
		setTitle("签到");
		setTitleColor(getResources().getColor(R.color.title_back));
		initViews();
        // Plays a looping-style hint animation on the shake icon.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.sign_shark_screen_admin);
        sharkImage.startAnimation(anim);
        simpleDayList = new ArrayList<String>();
        // Runs last because it needs the day TextViews bound by initViews and it starts the first
        // network request.
        setData();
	}

	/**
	 * Fills the day labels, then starts the points query. Both lists are rebuilt here and stored
	 * in fields, because setDot later reads complexDayList by index.
	 */
	private void setData() {
		simpleDayList = getSimpleSevenDay();
		complexDayList = getComplexSevenDay();
        // The loop is bounded by complexDayList but reads simpleDayList; both are built with seven
        // entries, so index i picks the same day in each. Index 3, today, goes to day4.
        for(int i=0;i<complexDayList.size();i++){
        	switch(i){
        	case 0:
        		day1.setText(simpleDayList.get(i));
        		break;
        	case 1:
        		day2.setText(simpleDayList.get(i));
        		break;
        	case 2:
        		day3.setText(simpleDayList.get(i));
        		break;
        	case 3:
        		day4.setText(simpleDayList.get(i));
        		break;
        	case 4:
        		day5.setText(simpleDayList.get(i));
        		break;
        	case 5:
        		day6.setText(simpleDayList.get(i));
        		break;
        	case 6:
        		day7.setText(simpleDayList.get(i));
        		break;
        	}
        }
        sendIntegralReq();
	}

	private void initViews() {
		sharkImage = (ImageView) findViewById(R.id.shark_icon);
		myIntegral = (TextView) findViewById(R.id.myintegral); //积分
		noSign = (LinearLayout) findViewById(R.id.nosign);
		yesSign = (LinearLayout) findViewById(R.id.yes_sign);
		addSign = (TextView) findViewById(R.id.addsign);
		signCount = (TextView) findViewById(R.id.signcount);
		scroll = (ScrollView) findViewById(R.id.scroll);
		sign_up = (ImageView) findViewById(R.id.sign_up);
		sign_scroll = (RelativeLayout) findViewById(R.id.sign_scroll);
		day1_dot = (ImageView) findViewById(R.id.day1_dot);
		day2_dot = (ImageView) findViewById(R.id.day2_dot);
		day3_dot = (ImageView) findViewById(R.id.day3_dot);
		day4_dot = (ImageView) findViewById(R.id.day4_dot);
		day5_dot = (ImageView) findViewById(R.id.day5_dot);
		day6_dot = (ImageView) findViewById(R.id.day6_dot);
		day7_dot = (ImageView) findViewById(R.id.day7_dot);
		day1 = (TextView) findViewById(R.id.day1);
		day2 = (TextView) findViewById(R.id.day2);
		day3 = (TextView) findViewById(R.id.day3);
		day4 = (TextView) findViewById(R.id.day4);
		day5 = (TextView) findViewById(R.id.day5);
		day6 = (TextView) findViewById(R.id.day6);
		day7 = (TextView) findViewById(R.id.day7);
		button = (Button) findViewById(R.id.button);
		sign_rule_text = (TextView) findViewById(R.id.sign_rule_text);
		// The span offsets below are character positions in the string resource: 16–17 and 28–43
		// become red. Editing the string means rechecking them, since setSpan throws when an end
		// passes the text length.
		SpannableStringBuilder style=new SpannableStringBuilder(getResources().getString(R.string.sign_rule_text));
        style.setSpan(new ForegroundColorSpan(Color.argb(0xFF, 0xFF, 0x00, 0x00)),16,18,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.argb(0xFF, 0xFF, 0x00, 0x00)),28,44,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sign_rule_text.setText(style);
		
		button.setOnClickListener(this);
		scroll.setOnTouchListener(new TouchListenerImpl());
		// The handler is attached before start(), so every shake message reaches sharkHandler.
		listener = new ShakeListener(this);
        listener.setHandler(sharkHandler);
        sign_scroll.setOnClickListener(this);
		if(listener!=null){
			listener.start();
		}
		// Shows the state used until the points query answers: unsigned panel, one sign-in left,
		// and a placeholder instead of a score.
		signCount.setText("1");
		noSign.setVisibility(View.VISIBLE);
		yesSign.setVisibility(View.GONE);
		myIntegral.setText("？？？");
		noSign.setOnClickListener(this);
	}

	
	/**
	 * On every move event, checks whether the scroll view rests at an edge and updates isUP and
	 * the arrow to match. For example, with content 1500 px tall and a view 1000 px high, scrollY
	 * 500 counts as the bottom. Returning false lets the ScrollView still scroll.
	 */
	private class TouchListenerImpl implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view,MotionEvent motionEvent) {
			switch(motionEvent.getAction()) {
				case MotionEvent.ACTION_MOVE:
					int scrollY = view.getScrollY();
					int height = view.getHeight();
					int scrollViewMeasuredHeight = scroll.getChildAt(0).getMeasuredHeight();
					if(scrollY == 0){
						isUP=true;
						sign_up.setBackgroundResource(R.drawable.sign_down);
						Log.v("SignInActivity", "滑动到了顶端 view.getScrollY()=" + scrollY);
					}
					if((scrollY + height) == scrollViewMeasuredHeight){
						sign_up.setBackgroundResource(R.drawable.sign_up);
						isUP = false;
						Log.v("SignInActivity", "滑动到了底部 " + "scrollY=" + scrollY);
						Log.v("SignInActivity", "滑动到了底部 " + "height=" + height);
						Log.v("SignInActivity", "滑动到了底部 " + "scrollViewMeasuredHeight=" + scrollViewMeasuredHeight);
					}
			}
			return false;
		}
	};
	
	/**
	 * 积分查询请求
	 */
	public void sendIntegralReq() {
		httpDialog = DialogUtil.showLoadingDialog(this);
		new Thread() {
			@Override
			public void run() {
				new ShenYangHttpService(SignInActivity.this,
						new IntegralRequest(username),
						new IntegralResponse(integralHandler), "1.1")
						.getResponse();
			}
		}.start();
	}
	
	/**
	 * 签到请求
	 */
	public void sendSignReq() {
		httpDialog = DialogUtil.showLoadingDialog(this);
		new Thread() {
			@Override
			public void run() {
				new ShenYangHttpService(SignInActivity.this,
						new SignRequest(username),
						new SignResponse(signHandler), "1.1")
						.getResponse();
			}
		}.start();
	}
	
	/**
	 * 签到返回数据处理
	 */
	BaseHandler signHandler = new BaseHandler() {
		@Override
		protected void onResponse(Message msg) {
			DialogUtil.dismiss(httpDialog);
			if (msg.obj == null || !(msg.obj instanceof SignModel)) {
				return;
			}
			SignModel model = (SignModel) msg.obj;
			if(model.getSign_status()!=null){
				if(model.getSign_status().equals("1")){
					yesSign.setVisibility(View.VISIBLE);
					noSign.setVisibility(View.GONE);
					signCount.setText("0");
					day4_dot.setBackgroundResource(R.drawable.sign_circle01);
					if ("-1".equals(model.getIfSecondSign())) {
						showTwodialog();
					}
					if(model.getScore_count()!=null){
						// The added-points text is formatted from score_one, even though the guard
						// checks score_count.
						addSign.setText(getResources().getString(R.string.addsign, model.getScore_one()));
					}
					// Reads the map cached by the last successful points query. If nothing was
					// ever cached this is null, and setDot leaves the past-day dots as they are.
					Map<String,String> map = SignInDataManager.getInstance(SignInActivity.this).readData();
					setDot(map);
				}else{
					yesSign.setVisibility(View.GONE);
					noSign.setVisibility(View.VISIBLE);
					signCount.setText("1");
					day4_dot.setBackgroundResource(R.drawable.sign_circle);
				}
			}
			// Updates the total whenever it is present, even when sign_status is null.
			if(model.getScore_count()!=null){
				myIntegral.setText(model.getScore_count());
			}
		}
		@Override
		protected void onErrorResponse(Message msg) {
			DialogUtil.dismiss(httpDialog);
			// The no-network dialog appears only when there is no active network; other errors
			// just close the loading dialog.
			if(!isNetworkAvailable()){
				showNoNetworkDialog();
			}
		}
	};
	
	
	
	/**
	 * 积分查询返回数据处理
	 */
	BaseHandler integralHandler = new BaseHandler() {
		@Override
		protected void onResponse(Message msg) {
			DialogUtil.dismiss(httpDialog);
			if (msg.obj == null || !(msg.obj instanceof IntegralModel)) {
				return;
			}
			IntegralModel model = (IntegralModel) msg.obj;
			if(model.getState().equals("0")){
				if(model.getSign_status()!=null){
					if(model.getSign_status().equals("1")){
						yesSign.setVisibility(View.VISIBLE);
						noSign.setVisibility(View.GONE);
						if(model.getScore_count()!=null){
							addSign.setText(getResources().getString(R.string.addsign, model.getScore_one()));
						}
						signCount.setText("0");
						day4_dot.setBackgroundResource(R.drawable.sign_circle01);
					}else if(model.getSign_status().equals("0")){
						yesSign.setVisibility(View.GONE);
						noSign.setVisibility(View.VISIBLE);
						signCount.setText("1");
						day4_dot.setBackgroundResource(R.drawable.sign_circle02);
					}
				}
				if(model.getScore_count()!=null){
					myIntegral.setText(model.getScore_count());
				}
				setDot(model.getMap());
				// A null map is not written, so the previous cache survives.
				if(model.getMap()!=null){
					SignInDataManager.getInstance(SignInActivity.this).writeData(model.getMap());
				}
			}
		}
		@Override
		protected void onErrorResponse(Message msg) {
			DialogUtil.dismiss(httpDialog);
			if(!isNetworkAvailable()){
				showNoNetworkDialog();
			}
			// Error code 0 resets the screen to unsigned with zero points; other codes leave the
			// views as they were.
			switch (msg.what) {
			case 0:
				yesSign.setVisibility(View.GONE);
				noSign.setVisibility(View.VISIBLE);
				signCount.setText("1");
				myIntegral.setText("0");
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The rules panel and the button both call Scroll, so either one toggles the panel.
		switch (v.getId()) {
		case R.id.nosign:
			sendSignReq();
			break;
		case R.id.sign_scroll:
			Scroll();
			break;
		case R.id.button:
			Scroll();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Formats with "MM.dd" when isSimple is true and strips one leading "0", so a month below ten
	 * shows one digit while the day keeps two. Otherwise it formats with "yyyyMMdd".
	 */
	private String FormatTime(long time,boolean isSimple){
		Date d1 = new Date(time);
		String DateStr;
		if(isSimple){
			DateStr = formatSimple.format(d1);
	        if(DateStr.substring(0,1).equals("0")){
	        	DateStr = DateStr.substring(1);
	        }
		}else{
			DateStr = formatComplex.format(d1);
		}
        return DateStr;
	}
	
	/**
	 * Builds labels from three days before to three days after now, in steps of 86,400,000 ms
	 * (24*60*60*1000). The largest offset, 259,200,000, still fits in an int before it is added to
	 * the long.
	 */
	private ArrayList<String> getSimpleSevenDay(){
		ArrayList<String> dayList = new ArrayList<String>();
		long newTimeMillis=System.currentTimeMillis();
		dayList.add(FormatTime(newTimeMillis-3*24*60*60*1000,true));
		dayList.add(FormatTime(newTimeMillis-2*24*60*60*1000,true));
		dayList.add(FormatTime(newTimeMillis-1*24*60*60*1000,true));
		dayList.add(FormatTime(newTimeMillis-0*24*60*60*1000,true));
		dayList.add(FormatTime(newTimeMillis+1*24*60*60*1000,true));
		dayList.add(FormatTime(newTimeMillis+2*24*60*60*1000,true));
		dayList.add(FormatTime(newTimeMillis+3*24*60*60*1000,true));
		return dayList;
	}
	
	/**
	 * Uses the same seven offsets as getSimpleSevenDay, so index i here is the lookup key for
	 * label i there.
	 */
	private ArrayList<String> getComplexSevenDay(){
		ArrayList<String> dayList = new ArrayList<String>();
		long newTimeMillis=System.currentTimeMillis();
		dayList.add(FormatTime(newTimeMillis-3*24*60*60*1000,false));
		dayList.add(FormatTime(newTimeMillis-2*24*60*60*1000,false));
		dayList.add(FormatTime(newTimeMillis-1*24*60*60*1000,false));
		dayList.add(FormatTime(newTimeMillis-0*24*60*60*1000,false));
		dayList.add(FormatTime(newTimeMillis+1*24*60*60*1000,false));
		dayList.add(FormatTime(newTimeMillis+2*24*60*60*1000,false));
		dayList.add(FormatTime(newTimeMillis+3*24*60*60*1000,false));
		return dayList;
	}
	
	
	/**
	 * Posted to the view's queue with no delay, so it runs on the UI thread after the current
	 * click. When isUP is false it scrolls to the bottom, sets isUP true and shows the down arrow;
	 * otherwise it does the reverse.
	 */
	private void Scroll() {
		scroll.postDelayed(new Runnable() {
            @Override
            public void run() {
            	if(!isUP){
            		scroll.fullScroll(ScrollView.FOCUS_DOWN);
                	isUP= (isUP ? false : true);
                	sign_up.setBackgroundResource(R.drawable.sign_down);
            	}else{
            		scroll.fullScroll(ScrollView.FOCUS_UP);
                	isUP= (isUP ? false : true);
                	sign_up.setBackgroundResource(R.drawable.sign_up);
            	}
            }
        }, 0L);
	}
	
	/**
	 * 判断当前网络是否可用
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			return mNetworkInfo.isAvailable();
		}else{
			return false;
		}
	}

	
	/**
	 * Created on the activity's thread, so messages from the shake listener are handled there. The
	 * message content is ignored, and every message triggers a sign-in request.
	 */
	private Handler sharkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			sendSignReq();
		};
	};
	
	/**
	 * 显示摇一摇次数已用光提示
	 */
	private void showTwodialog() {
		if (twoDialog == null) {
			twoDialog = DialogUtil.initializeDialog(this, R.layout.failure_dialog_layout);
			TextView title = (TextView) twoDialog.findViewById(R.id.d_one_title_tv);
			title.setVisibility(View.VISIBLE);
			title.setText("提示");
			TextView message01 = (TextView) twoDialog.findViewById(R.id.message01);
			message01.setText("对不起，您今天摇一摇的次数已用光");
			Button confirmButton01 = (Button) twoDialog.findViewById(R.id.confirmButton01);
			confirmButton01.setText("确定");
			confirmButton01.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					twoDialog.dismiss();
				}
			});
			try {
				if ((this instanceof Activity) && !isFinishing()) {
					if (!twoDialog.isShowing()) {
						twoDialog.show();
					}
				}
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		} else {
			if (!twoDialog.isShowing()) {
				twoDialog.show();
			}
		}

	}
	
	/**
	 * 显示无网络提示
	 */
	private void showNoNetworkDialog() {
		final DialogUtil.DialogParams params = new DialogUtil.DialogParams("当前网络异常，请检查网络", "确定", "", "");
		View.OnClickListener confirListeter = new View.OnClickListener() {
			public void onClick(View arg0) {
				params.dismiss();
			}
		};
		params.setConfirmListener(confirListeter);
		DialogUtil.showOneButtonDialog(this, params);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(listener!=null)
			listener.stop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if(listener!=null)
			listener.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(listener!=null)
			listener.stop();
	}
	
	/**
	 * Draws only the three days before today (indices 0–2): "1" gives sign_circle, while any other
	 * value or a missing key gives sign_circle02. A null map changes nothing. Today's dot is set
	 * by the handlers, and the future dots are never touched.
	 */
	private void setDot(Map<String, String> map) {
		if(map!=null){
			if(map.get(complexDayList.get(0))!=null){
				if(map.get(complexDayList.get(0)).equals("1")){
					day1_dot.setBackgroundResource(R.drawable.sign_circle);
				}else{
					day1_dot.setBackgroundResource(R.drawable.sign_circle02);
				}
			}else{
				day1_dot.setBackgroundResource(R.drawable.sign_circle02);
			}
			if(map.get(complexDayList.get(1))!=null){
				if(map.get(complexDayList.get(1)).equals("1")){
					day2_dot.setBackgroundResource(R.drawable.sign_circle);
				}else{
					day2_dot.setBackgroundResource(R.drawable.sign_circle02);
				}
			}else{
				day2_dot.setBackgroundResource(R.drawable.sign_circle02);
			}
			if(map.get(complexDayList.get(2))!=null){
				if(map.get(complexDayList.get(2)).equals("1")){
					day3_dot.setBackgroundResource(R.drawable.sign_circle);
				}else{
					day3_dot.setBackgroundResource(R.drawable.sign_circle02);
				}
			}else{
				day3_dot.setBackgroundResource(R.drawable.sign_circle02);
			}
		}
	}
}
