/*
 * Shows a banner gallery of eight fixed drawable images that advances by itself every 4 seconds,
 * with a row of dots marking the current image. A static Handler drives the motion: each
 * AUTO_SCROLL message moves the gallery one item right and posts the next message 4000 ms later.
 * onResume starts that loop, onPause cancels it, and setScrollFlag cancels or restarts it when the
 * gallery reports scrolling. The gallery and image list are static so the handler can reach them.
 * The dots are built with ids equal to their index, which the selection listener relies on to find
 * them.
 */
package com.taldevia.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taldevia.R;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.adapter.ShenYangEffectAdapter;
import com.taldevia.utils.DensityUtil;
import com.taldevia.widget.AutoScrollGallery;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class ShenYangEffectActivity extends BaseActivity implements View.OnClickListener, AutoScrollGallery.ScrollListener {
	private RelativeLayout relativeLayoutTitle;
	/**
	 * Static so the static handler can reach it; onDestroy clears it only when it still belongs to
	 * the finishing instance.
	 */
	private static AutoScrollGallery autoGallery = null;
	private final static byte AUTO_SCROLL = 1;
	private LinearLayout focusPoint = null;
	/**
	 * Index of the dot currently drawn as selected; it is reset to the plain dot before the new
	 * one is lit.
	 */
	private int preSelImgIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shenyang_effect);
		
		// Reassigned on every onCreate because the field is static and shared by all instances.
		bannerImageList = new ArrayList<Integer>();
		bannerImageList.add(R.drawable.syyx01);
		bannerImageList.add(R.drawable.tour1);
		bannerImageList.add(R.drawable.tour2);
		bannerImageList.add(R.drawable.tour3);
		bannerImageList.add(R.drawable.tour4);
		bannerImageList.add(R.drawable.tour5);
		bannerImageList.add(R.drawable.tour6);
		bannerImageList.add(R.drawable.tour7);
		
		relativeLayoutTitle=(RelativeLayout)findViewById(R.id.relativeLayoutTitle);
		relativeLayoutTitle.setBackgroundColor(getResources().getColor(R.color.title_back));
		initBanner(bannerImageList);
		findViewById(R.id.back_btn).setOnClickListener(this);
	}

	private static List<Integer> bannerImageList;// 广告列表
	/**
	 * The loop keeps itself going: each handled message queues the next one, until removeMessages
	 * runs or the list has one image or fewer or the gallery is null, which lets it stop.
	 */
	public static Handler mScrollHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ShenYangEffectActivity.AUTO_SCROLL:
				if (bannerImageList != null && bannerImageList.size() > 1 && autoGallery != null) {
					// This moves the gallery one item forward.
					autoGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
					mScrollHandler.sendEmptyMessageDelayed(
							ShenYangEffectActivity.AUTO_SCROLL, 4000);
				}
				break;
			default:
				break;
			}
		};
	};
	private  void initBanner(final List<Integer> list) {
		// 图片指示栏
		focusPoint = (LinearLayout) findViewById(R.id.yinxiang_container);
		initFocusContainer(list);

		autoGallery = (AutoScrollGallery) findViewById(R.id.yinxiang_gallery);
		autoGallery.setAdapter(new ShenYangEffectAdapter(this,list));
		// Only a list with more than one image gets scrolling, index tracking and the scroll
		// listener; otherwise every touch is consumed so the gallery stays still.
		if (list != null && list.size() > 1) {
			autoGallery.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					// Returning false passes the touch on, so the gallery still handles dragging
					// itself.
					return false;
				}
			});
			autoGallery.setScrollListener(this);

			// Starts at a position that is a multiple of the list size, so it maps to image 0;
			// with 8 images that is 8000, and 8000 % 8 = 0.
			autoGallery.setSelection(list.size() * 1000);
			autoGallery
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int selIndex, long arg3) {
							// Dot ids equal their indexes, so findViewById with the stored index
							// returns the previously lit dot.
							ImageView preSelImg = (ImageView) focusPoint
									.findViewById(preSelImgIndex);
							preSelImg
									.setImageDrawable(getResources()
											.getDrawable(
													R.drawable.ic_focus));
							// Folds the gallery position back into the list range, e.g. position
							// 8003 with 8 images lights dot 3.
							preSelImgIndex = selIndex % list.size();
							ImageView curSelImg = (ImageView) focusPoint
									.findViewById(preSelImgIndex);
							curSelImg
									.setImageDrawable(getResources()
											.getDrawable(
													R.drawable.ic_focus_select));
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
			autoGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
						long arg3) {

				}
			});
		} else {
			autoGallery.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					// Consuming every touch stops a single image from being dragged.
					return true;
				}
			});
		}
	}

	private void initFocusContainer(List<Integer> list) {
		// A list with one image or none needs no indicator, so the row is hidden.
		if (list != null && list.size() <= 1) {
			focusPoint.setVisibility(View.GONE);
		} else {
			focusPoint.setVisibility(View.VISIBLE);
			focusPoint.removeAllViews();
			for (int i = 0; i < list.size(); i++) {
				ImageView localImageView = new ImageView(this);
				// The id is the dot's index, which onItemSelected uses to look it up.
				localImageView.setId(i);// 标记系号
				localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// Each dot is a 15 dp square with 3 dp padding on every side.
				int m25 = (int) DensityUtil.dip2px(this,15);
				int m5 = (int)DensityUtil.dip2px(this, 3);
				LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
						m25, m25);
				localImageView.setLayoutParams(localLayoutParams);
				localImageView.setPadding(m5, m5, m5, m5);
				localImageView.setImageResource(R.drawable.ic_focus);
				focusPoint.addView(localImageView);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;

		default:
			break;
		}
	}
	@Override
	public void setScrollFlag(boolean b) {
		// true cancels any pending scroll; false queues the next one 4 s later.
		if (b) {
			// 清楚handler信息
			mScrollHandler.removeMessages(AUTO_SCROLL);
		} else {
			mScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL, 4000);
		}
	}
	 protected void onPause() {
			super.onPause();
			// Stops the loop while the screen is not in front; onResume restarts it.
			mScrollHandler.removeMessages(AUTO_SCROLL);
	 }
	 
	 @Override
	protected void onResume() {
		super.onResume();
		mScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL, 4000);
	}

	@Override
	protected void onDestroy() {
		// The context check keeps a newer instance's gallery, if it has already taken the static
		// field, from being cleared.
		if (autoGallery != null && autoGallery.getContext() == this) {
			autoGallery = null;
		}
		super.onDestroy();
	}
}
