/*
 * Shows a download screen with a partly colored instruction text and a code image, and opens the
 * in-app web view on a download page when that image is long-pressed. onCreate wires the listener
 * and styling, and jump passes the page address and title to MyWebView as "URL" and "TITLE"
 * extras.
 */
package com.taldevia.ui.activity.appdown;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.activity.MyWebView;


public class AppDownActivity extends BaseActivity implements View.OnLongClickListener{
	
	private ImageView twocode;
	private TextView appdown_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appdown);
		setTitle("市民热线");
		setTitleColor(getResources().getColor(R.color.title_back));
		
		twocode = (ImageView) findViewById(R.id.twocode);
		appdown_text = (TextView) findViewById(R.id.text);
		
		twocode.setOnLongClickListener(this);

		SpannableStringBuilder ssb = new SpannableStringBuilder(getResources().getString(R.string.appdown_text));
		// Alpha 0xff makes the span color fully opaque.
		int color = Color.argb(0xff,0x00,0x75,0xc2);
		// Colors characters 14 through 18 of the string resource, since end index 19 is exclusive;
		// the string needs at least 19 characters or setSpan throws.
		ssb.setSpan(new ForegroundColorSpan(color), 14, 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		appdown_text.setText(ssb);
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.twocode:
			jump();
			break;

		default:
			break;
		}
		// Returning false reports the long press as not consumed, even after the web view has been
		// started.
		return false;
	}
	
	private void jump(){
		Intent intent = new Intent(AppDownActivity.this, MyWebView.class);
		Bundle bundle = new Bundle();
		bundle.putString("URL", "http://phone.hotline.example/wap/download.html?type=15");
		bundle.putString("TITLE", "市民热线");
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
