/*
 * Splash screen shown before the main screen. It shows a previously downloaded welcome image if
 * the cached file exists, counts down from five seconds, then opens MainActivity and finishes
 * itself. The countdown, the button and the skip area all lead to jumpMainActivity. onDestroy
 * cancels the timer and recycles the decoded bitmap.
 */
package com.taldevia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.constants.GlobalVariable;
import com.taldevia.ui.home.MainActivity;
import com.taldevia.utils.PreferenceUtil;

import java.io.File;

@SuppressLint("ClickableViewAccessibility")
public class ActivityLoadingActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {
	private ImageView loadingIv;
	private Button activityBtn;
	private TextView secondTv;
	private RelativeLayout jumpLayout;
	private CountDownTimer timer;
	/**
	 * Countdown length in seconds; it sets both the first label and the timer duration.
	 */
	private long time = 5;
	/**
	 * Kept so onDestroy can recycle the decoded image.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startloading);
		loadingIv = (ImageView) findViewById(R.id.loading_iv);
		activityBtn = (Button) findViewById(R.id.activity_btn);
		secondTv = (TextView) findViewById(R.id.second_tv);
		jumpLayout = (RelativeLayout) findViewById(R.id.jump_layout);
		activityBtn.setOnClickListener(this);
		jumpLayout.setOnClickListener(this);
		loadingIv.setOnTouchListener(this);
		// The stored hash code is the file name of the cached welcome image in the download
		// folder.
		int downUrlHasCode = PreferenceUtil.getIns().getWelPicHasCode();
		// 当前下载图片是否存在
		File file = new File(GlobalVariable.DWON_WEL_PHOTO_PATH
				+ File.separator + String.valueOf(downUrlHasCode));
		// With no cached file, the image from the layout stays in place.
		if (file.exists()) { 
			showLoadingView(downUrlHasCode);
		}
		secondTv.setText(time + "");
		// Counts down from 5 s in 1 s ticks. The jump happens from onTick once the shown seconds
		// reach 1 (e.g. 1999 ms / 1000 = 1); when a late tick skips that second, onFinish jumps.
		timer = new CountDownTimer(time * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				secondTv.setText(millisUntilFinished / 1000 + "");
				if (millisUntilFinished / 1000 == 1) { 
					jumpMainActivity();
				}
			}

			@Override
			public void onFinish() {
				// onTick may already have jumped and called finish, so this check prevents opening
				// MainActivity a second time.
				if (!isFinishing()) {
					jumpMainActivity();
				}
			}
		};
		timer.start();
	}

	/**
	 * finish removes the splash from the back stack, so Back from MainActivity does not return
	 * here.
	 */
	private void jumpMainActivity() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	private void showLoadingView(int downUrlHasCode) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, halving memory at the cost of
		// alpha.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		bitmap = BitmapFactory.decodeFile(GlobalVariable.DWON_WEL_PHOTO_PATH
				+ File.separator + String.valueOf(downUrlHasCode), opt);
		// decodeFile returns null for an unreadable or undecodable file; the view is then left
		// unchanged.
		if (bitmap != null) {
			loadingIv.setImageBitmap(bitmap);
		}
	}

	private static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		recycleBitmap(bitmap);
		// Cancelling stops any pending tick or finish callback from running after the activity is
		// destroyed.
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_btn:
			jumpMainActivity();
			break;
		case R.id.jump_layout:
			jumpMainActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so normal event handling on the image
		// continues.
		return false;
	}
}
