/*
 * Builds the home screen: a grid of tiles that open other activities or in-app web pages, a
 * headline ticker filled from a news page fetched on a background thread, and a banner gallery
 * that scrolls without end. Two handlers drive the timed parts: mBizRecommendHandler rotates the
 * headline every 3000 ms and mScrollHandler moves the banner every 4000 ms; onPause removes their
 * pending messages and onResume posts them again. The banner list, the gallery and mScrollHandler
 * are static, so banner data passed to setBannerData outlives a fragment instance and is reused by
 * the next onActivityCreated.
 */
package com.taldevia.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.taldevia.R;
import com.taldevia.model.ImageJumpBean;
import com.taldevia.model.MsgDetail;
import com.taldevia.ui.BaseFragment;
import com.taldevia.ui.activity.affair.AffairActivity;
import com.taldevia.ui.activity.informationfeedback.InformationFeedbackActivity;
import com.taldevia.ui.activity.intimateservice.IntimateServiceActivity;
import com.taldevia.ui.activity.lifepay.LifePayActivity;
import com.taldevia.ui.activity.publicquery.PublicQueryActivity;
import com.taldevia.ui.activity.weather.WeatherActivity;
import com.taldevia.ui.home.MainActivityOld;
import com.taldevia.utils.DensityUtil;
import com.taldevia.utils.GetNewsTools;
import com.taldevia.widget.AutoScrollGallery;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener, AutoScrollGallery.ScrollListener,MainActivityOld.BannerDataInterface {
	private LinearLayout public_queryly, life_payly,intimate_payly,
			information_feedbackly,changely,leftLy,rightTopLy,rightbotLy;
	/**
	 * Parallel to mNewsUrlList: entry i of both lists belongs to the same headline, and the fetch
	 * thread fills them with at most 3 entries.
	 */
	private List<String> mNewsContentList=new ArrayList<String>();

	private List<String> mNewsUrlList=new ArrayList<String>();
	private ArrayList<MsgDetail> newsList=new ArrayList<MsgDetail>();
	private TextView newsTxtView01,newsTxtView02;
	/**
	 * Index of the headline now shown and opened on tap; it wraps back to 0 when it reaches the
	 * list size.
	 */
	private int mIndex;
	private RelativeLayout newsBannerLayout;

	/**
	 * Static because the static mScrollHandler must reach it; it holds the gallery found by the
	 * latest initBanner call.
	 */
	private static AutoScrollGallery gallery = null;

	/**
	 * Shared by every instance of the fragment; it keeps banners delivered earlier, or the one
	 * placeholder added when none had arrived.
	 */
	private static List<ImageJumpBean> bannerImageList = new ArrayList<ImageJumpBean>();
	private LinearLayout focus_point = null;
	/**
	 * Id of the highlighted dot, which is also its image index, because initFocusContainer gives
	 * each dot its index as id.
	 */
	private int preSelImgIndex = 0;
	private static final byte AUTO_SCROLL = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stored in mView, which initViews and initBanner search for their views.
		mView = inflater.inflate(R.layout.home_fargment, container, false);
		Log.i("onCreateView", "1onCreateView");
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i("onActivityCreated", "1onActivityCreated");
			initTopNews();

		initViews();
		// Without banner data yet, a single placeholder with empty URLs is added, so the banner
		// shows one fixed image and cannot be swiped; setBannerData later replaces it.
		if (!bannerImageList.isEmpty()) {
			initBanner(bannerImageList);
		}else{
			ImageJumpBean imageJumpBean=new ImageJumpBean();
			imageJumpBean.setImgNumber("1");
			imageJumpBean.setImgUrl("");
			imageJumpBean.setSkipUrl("");
			bannerImageList.add(imageJumpBean);
			initBanner(bannerImageList);
		}
	}


	private void initTopNews() {
// Fetches only once per instance; the thread replaces newsList with the parsed result.
if (newsList.isEmpty()) {
	new Thread(){
		@Override
		public void run() {
			newsList=GetNewsTools.initData("http://www.shenyang.gov.cn/app/channel2/index.html");
			if (!newsList.isEmpty()) {

				// Caps the ticker at 3 headlines: 5 fetched items give the first 3, 2 items give
				// both.
				int size=3;
				if (newsList.size()<3) {
					size=newsList.size();
				}
				for (int i = 0; i < size; i++) {
					mNewsContentList.add(newsList.get(i).getTitle());
					mNewsUrlList.add(newsList.get(i).getUrl());
				}
				// Message 1 shows the first title at once; message 0 starts the rotation after
				// 3000 ms. Nothing is sent when the fetch returns no items.
				mBizRecommendHandler.sendEmptyMessage(1);
				mBizRecommendHandler.sendEmptyMessageDelayed(0, 3000);
			}
		}

	}.start();
};



	}
	@Override
	public boolean onBack() {
		// Stops the banner ticks before the host activity is finished; returning true marks the
		// back press as handled.
		mScrollHandler.removeMessages(AUTO_SCROLL);
		MainActivityOld.getInstance().finish();
		return true;
	}

	/**
	 * 属性初始化
	 */
	public void initViews() {
		public_queryly = (LinearLayout) mView.findViewById(R.id.public_queryly);
		life_payly = (LinearLayout) mView.findViewById(R.id.life_payly);
		intimate_payly = (LinearLayout) mView.findViewById(R.id.intimate_payly);
		information_feedbackly = (LinearLayout) mView.findViewById(R.id.information_feedbackly);
		changely=(LinearLayout) mView.findViewById(R.id.changely);
		leftLy=(LinearLayout) mView.findViewById(R.id.leftly);
		rightTopLy=(LinearLayout) mView.findViewById(R.id.right_toply);
		rightbotLy=(LinearLayout) mView.findViewById(R.id.right_bottomly);
		newsTxtView01=(TextView) mView.findViewById(R.id.news_content_01);

		newsTxtView02=(TextView) mView.findViewById(R.id.news_content_02);
		newsBannerLayout=(RelativeLayout) mView.findViewById(R.id.news_banner_layout);
		public_queryly.setOnClickListener(this);
		life_payly.setOnClickListener(this);
		intimate_payly.setOnClickListener(this);
		information_feedbackly.setOnClickListener(this);
		changely.setOnClickListener(this);
		leftLy.setOnClickListener(this);
		rightTopLy.setOnClickListener(this);
		rightbotLy.setOnClickListener(this);
		mView.findViewById(R.id.impress_layout).setOnClickListener(this);
		mView.findViewById(R.id.fluency_layout).setOnClickListener(this);
		mView.findViewById(R.id.affair_layout).setOnClickListener(this);
		newsBannerLayout.setOnClickListener(this);
		setTtile(MainActivityOld.getInstance().getResources().getString(R.string.title_taldevia));
		hideBackLayout();
		// Registers this fragment to receive banner data from the activity through setBannerData.
		MainActivityOld.getInstance().setBannerOnClickListener(this);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.news_banner_layout:
				// The ticker is tappable before the fetch ends, so the empty check avoids reading
				// a URL that does not exist yet.
				if (!mNewsUrlList.isEmpty()) {
					jumpToWebView( mNewsUrlList.get(mIndex), "沈阳头条");
				}
				break;
			case R.id.public_queryly:

				jumpPublicQueryActivity();
				StatService.onEvent(MainActivityOld.getInstance(), "100001", "公共查询", 1);

				break;
			case R.id.life_payly:
			 jumpLifePayActivity();
				StatService.onEvent(MainActivityOld.getInstance(), "100002", "生活缴费", 1);
				break;
			case R.id.intimate_payly:
				jumpIntimateServiceActivity();
				StatService.onEvent(MainActivityOld.getInstance(), "100003", "贴心服务", 1);
				break;
			case R.id.information_feedbackly:
				jumpInformationFeedbackActivity();
				StatService.onEvent(MainActivityOld.getInstance(), "100004", "民意反馈", 1);
				break;
			case  R.id.changely:
				StatService.onEvent(getActivity(), "100005", "换一换", 1);
				StatService.onEvent(MainActivityOld.getInstance(), "100005", "换一换", 1);
			showExpectDialog();
				break;
			case R.id.impress_layout:
				jumpToWebView("file:///android_asset/shenyangyinxiang.html","沈阳印象");
				break;
			case R.id.fluency_layout:
				showExpectDialog();
				break;
			case R.id.affair_layout:
				jumpAffairView();
				break;
			case  R.id.leftly:
				jumpToWebView("http://www.sygjj.com:8080/cxxt/personalpaf/personalAction.action?mobile=1", "公积金查询");

				break;
			case R.id.right_toply:
				jumpToWebView("http://account2.syyb.gov.cn/lign.aspx ", "医疗保险");

				break;
			case R.id.right_bottomly:
				jumpToWebView("http://www.ylbxglzx.cn/phone_app.jsp", "养老保险");

				break;

			default:
				break;
		}
	}

	private void jumpAffairView() {

		MainActivityOld.getInstance().startActivity(new Intent(MainActivityOld.getInstance(), AffairActivity.class));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Without this the handlers would keep animating and scrolling while the screen is hidden;
		// onResume posts the ticks again.
		mScrollHandler.removeMessages(AUTO_SCROLL);
		mBizRecommendHandler.removeMessages(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the headline at mIndex; the hasMessages check keeps a second chain of ticks
		// from starting, which would double the rotation speed.
		if(!newsList.isEmpty()){
			// The headline that mIndex points at, which a tap opens.
			newsTxtView01.setText(newsList.get(mIndex).getTitle());
			if (!mBizRecommendHandler.hasMessages(0)) {
				mBizRecommendHandler.sendEmptyMessageDelayed(0, 3000);
			}
		}

		// Same guard for the banner, so only one AUTO_SCROLL message is queued at a time.
		if (!bannerImageList.isEmpty() && !mScrollHandler.hasMessages(AUTO_SCROLL)) {
			mScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL, 4000);
		}
	}



	private void initBanner(final List<ImageJumpBean> list) {
		focus_point = (LinearLayout) mView.findViewById(R.id.focus_container);
		// The dots are built anew, so the selected one starts again at 0.
		preSelImgIndex = 0;
		initFocusContainer(list);
		// The adapter is rebuilt on every call, so new banner data replaces all cached image
		// views.
		gallery = (AutoScrollGallery) mView.findViewById(R.id.banner_gallery);
		gallery.setAdapter(new BannerAdapter(MainActivityOld.getInstance(), list));
		// With two or more images the gallery scrolls and reacts to taps; with one, every touch is
		// consumed so the single image cannot be swiped.
		if (list != null && list.size() > 1) {
			// Returning false passes the touch on to the gallery's own scrolling.
			gallery.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			gallery.setScrollListener(HomeFragment.this);
			// The adapter reports Integer.MAX_VALUE items, so starting at size × 1000 leaves room
			// to scroll both ways and lands on image 0: with 4 images, position 4000 gives index
			// 0.
			gallery.setSelection(list.size() * 1000);

			gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent,
										   View view, int selIndex, long id) {
					// Dots are found by id, which equals the image index: with 4 images, selIndex
					// 4002 clears the old dot and highlights dot 2.
					ImageView preSelImg = (ImageView) focus_point
							.findViewById(preSelImgIndex);

					preSelImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_focus));
					preSelImgIndex = selIndex % list.size();
					ImageView curSelImg = (ImageView) focus_point
							.findViewById(preSelImgIndex);

					curSelImg.setImageDrawable(MainActivityOld.getInstance()
							.getResources().getDrawable(R.drawable.ic_focus_select));
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}

			});
			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int pos, long id) {
					// Maps the endless position back to an image; only image 0 opens the weather
					// screen, other indexes do nothing.
					int index = pos % list.size();
					switch (index) {
						case 0:
							// 天气
						Intent	intent = new Intent(MainActivityOld.getInstance(), WeatherActivity.class);
							startActivity(intent);
							break;
						default:
							break;
					}
				}

			});
		} else {
			gallery.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}

	}

	@Override
	public void setScrollFlag(boolean stop) {
		// Called by the gallery through ScrollListener: true drops the pending tick, false posts
		// one for 4000 ms later.
		if (stop) {
			mScrollHandler.removeMessages(AUTO_SCROLL);
		} else {
			mScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL, 4000);
		}
	}

	/**
	 * 初始化焦点容器
	 *
	 * @param list
	 */
	private void initFocusContainer(List<ImageJumpBean> list) {
		// With zero or one image no dots are shown and the old ones are left in place but hidden.
		if (list != null && list.size() <= 1) {
			focus_point.setVisibility(View.GONE);
			return;
		}
		focus_point.setVisibility(View.VISIBLE);
		focus_point.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			ImageView focusImage = new ImageView(MainActivityOld.getInstance());
			// The id lets onItemSelected find this dot with findViewById(index).
			focusImage.setId(i);
			focusImage.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each dot is a 15 dp square with 3 dp padding on all sides.
			int size_1 = DensityUtil.dip2px(MainActivityOld.getInstance(), 15);
			int size_2 = DensityUtil.dip2px(MainActivityOld.getInstance(), 3);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size_1, size_1);
			focusImage.setLayoutParams(params);
			focusImage.setPadding(size_2, size_2, size_2, size_2);
			focusImage.setImageResource(R.drawable.ic_focus);
			focus_point.addView(focusImage);
		}
	}

	/**
	 * 跳转公共查询页面
	 */
	private void jumpPublicQueryActivity() {
		Intent intent = new Intent(MainActivityOld.getInstance(), PublicQueryActivity.class);
	    startActivity(intent);
	}

	/**
	 * 跳转生活缴费页面
	 */
	private void jumpLifePayActivity() {
		Intent intent = new Intent(MainActivityOld.getInstance(), LifePayActivity.class);
		startActivity(intent);
	}

	/**
	 * 跳转贴心服务页面
	 */
	private void jumpIntimateServiceActivity() {
		Intent intent = new Intent(MainActivityOld.getInstance(), IntimateServiceActivity.class);
		startActivity(intent);
	}

	/**
	 * 跳转民意反馈页面
	 */
	private void jumpInformationFeedbackActivity() {
		Intent intent = new Intent(MainActivityOld.getInstance(), InformationFeedbackActivity.class);
		startActivity(intent);
	}


	/**
	 * Presents the banner list as an endless strip: getCount reports Integer.MAX_VALUE, each
	 * position is reduced modulo the list size, and one ImageView per image is cached and returned
	 * for every position that shows that image.
	 */
	public class BannerAdapter extends BaseAdapter {
		private Context _context;

		ImageView[] imageView;
		List<ImageJumpBean> _bannerImageList;

		public BannerAdapter(Context context, List<ImageJumpBean> bannerList) {
			_context = context;
			// One cache slot per image; slots fill lazily in getView.
			imageView = new ImageView[bannerList.size()];
			_bannerImageList = bannerList;
		}

		public int getCount() {
			// Lets the gallery step right for as long as the app runs without reaching an end.
			return Integer.MAX_VALUE;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		// create a new ImageView for each item referenced by the Adapter
		public View getView(int position, View convertView, ViewGroup parent) {
			if (_bannerImageList != null && _bannerImageList.size() > 0) {
				// Position 4001 with 4 images gives index 1.
				int imageIndex = position % _bannerImageList.size();

				// Built only the first time an index is shown, so each image is set or loaded once
				// per adapter.
				if (imageView[imageIndex] == null) {
					imageView[imageIndex] = new ImageView(_context);
					imageView[imageIndex].setAdjustViewBounds(true);
					imageView[imageIndex].setScaleType(ImageView.ScaleType.FIT_XY);
					imageView[imageIndex]
							.setLayoutParams(new Gallery.LayoutParams(
									android.view.ViewGroup.LayoutParams.MATCH_PARENT,
									DensityUtil.dip2px(MainActivityOld
											.getInstance(), 155)));

					// 0 固定使用默认图片
					if (imageIndex <= 0) {
						imageView[imageIndex].setImageDrawable(_context.getResources().getDrawable(R.drawable.banner_01));
						return imageView[imageIndex];
					}
					// Indexes above 0 pass their image URL, the banner_defult resource and the
					// cached view to BannerDownUtil.
					new BannerDownUtil(MainActivityOld.getInstance()).downBannerImg(_bannerImageList.get(imageIndex).getImgUrl(), R.drawable.banner_defult, imageView[imageIndex]);
				}
				return imageView[imageIndex];
			}
			 else {
				// An empty list gives a new, uncached view with the default image on every call.
				Log.i("asd", "_bannerImageList.size()<0");
				ImageView img = new ImageView(_context);
				img.setImageDrawable(_context.getResources().getDrawable(R.drawable.banner_01));
				return img;
			}
		}
	}

	/**
	 * 定时刷新
	 */
	public static Handler mScrollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case AUTO_SCROLL:
					if (bannerImageList != null && bannerImageList.size() > 1) {
						gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
						mScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL, 4000);
					}
					break;
			}
		}
	};

	@Override
	public void setBannerData(List<ImageJumpBean> newBanners) {
		// Null or empty input is ignored and the current banner stays; otherwise the static list
		// is refilled in place, the gallery and dots are rebuilt, and a tick is posted if none is
		// queued.
		if(newBanners!=null&&newBanners.size()>0) {

			bannerImageList.clear();
			bannerImageList.addAll(newBanners);
			initBanner(bannerImageList);
			if (!bannerImageList.isEmpty() && !mScrollHandler.hasMessages(AUTO_SCROLL)) {
				mScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL, 4000);
			}
		}
	}

	/**
	 * Message 0 advances the ticker one headline; message 1 shows the first headline.
	 */
	private Handler mBizRecommendHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {

			switch (msg.what) {
				case 0:
					// With 3 headlines mIndex runs 0, 1, 2, 0.
					mIndex++;
					if (mIndex ==  mNewsContentList.size()){
						mIndex = 0;
					}
					newsTxtView01.setVisibility(View.VISIBLE);
					newsTxtView02.setVisibility(View.VISIBLE);
					Animation inAnimation = AnimationUtils.loadAnimation(MainActivityOld.getInstance(), R.anim.pull_slide_in_from_bottom);
					newsTxtView01.startAnimation(inAnimation);
					Animation outAnimation = AnimationUtils.loadAnimation(MainActivityOld.getInstance(), R.anim.pull_slide_out_to_top);
					newsTxtView01.startAnimation(outAnimation);

					// Previous headline, which slides out; at mIndex 0 it wraps to the last, which
					// is 2 with 3 headlines.
					int preIdx = mIndex - 1;
					if (preIdx == -1) {
						preIdx = (mNewsContentList.size() - 1);


					}

					// The two text views take turns: on an even index view01 slides in the new
					// headline while view02 slides out the previous one and is hidden at the end;
					// odd indexes swap the roles. At mIndex 1, view02 shows headline 1 and view01
					// leaves with headline 0.
					if (mIndex % 2 == 0) {
						newsTxtView01.setText((mNewsContentList.get(mIndex)));
						newsTxtView02.setText((mNewsContentList.get(preIdx)));

						newsTxtView01.startAnimation(inAnimation);
						newsTxtView02.startAnimation(outAnimation);
						outAnimation.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								newsTxtView02.setVisibility(View.GONE);

							}
						});

					} else {
						newsTxtView02.setText(  (mNewsContentList.get(mIndex)));
						newsTxtView01.setText( (mNewsContentList.get(preIdx)));

						newsTxtView02.startAnimation(inAnimation);
						newsTxtView01.setAnimation(outAnimation);
						outAnimation.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								newsTxtView01.setVisibility(View.GONE);

							}
						});
					}
					// Posting the next tick here keeps the rotation going every 3000 ms until
					// onPause removes it.
					mBizRecommendHandler.sendEmptyMessageDelayed(0, 3000);

					break;
				case 1:
					// Only sent after the fetch found at least one item, so index 0 exists.
					newsTxtView01.setText((newsList.get(0).getTitle()));



					break;
			}
		}
	};
}
