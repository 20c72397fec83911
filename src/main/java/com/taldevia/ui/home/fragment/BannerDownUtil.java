/*
 * Shows a banner image for a URL in an ImageView, trying the memory cache first, then a file named
 * by the URL's hashCode in a fixed directory, and downloading otherwise. PreferenceUtil records,
 * for each URL, the hash of the image saved for it, and -1 there means nothing is recorded.
 * Downloads run on a new thread, and downLoadImgHandler receives the result, shows it, caches it
 * in memory, records the hash and writes the file. The URL, view, hash and target file are
 * instance fields, so one instance handles one request at a time and a later call redirects an
 * earlier pending result.
 */
package com.taldevia.ui.home.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.taldevia.constants.GlobalVariable;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.utils.ImageCache;
import com.taldevia.utils.ImageFileUtils;
import com.taldevia.utils.MyLog;
import com.taldevia.utils.PreferenceUtil;

import java.io.File;
import java.io.IOException;

/**
 * 下载Banner图片
 *
 */
public class BannerDownUtil {
	private ImageView imageView;
	public static final String tag = BannerDownUtil.class.getSimpleName();
	private Context mContext;
	private File downBannerImgFile;
	private int defaultBitmapResId;
	private  String  downUrl;
	/**
	 * Hash of the current URL, or 0 when the URL is null.
	 */
	private int downUrlHasCode ;
	
	public BannerDownUtil(Context mContext) {
		this.mContext = mContext;
	}

	BaseHandler downLoadImgHandler = new BaseHandler() {
		@Override
		protected void onResponse(Message msg) {
			Log.v(tag, "msg.what" + msg.what);
			// what == 1 carries the downloaded Bitmap in obj; any other value falls back to the
			// default background.
			if (msg.what == 1) {
				Bitmap bitmap = (Bitmap) msg.obj;
				// -1 is also the value the preference store uses for "no record", so a URL hashing
				// to -1 is shown nowhere by this path.
				if(-1 != downUrlHasCode)
				{
					if (bitmap != null) {
						setImageView(bitmap);
						ImageCache.getInstance().addBitmapToCache(downUrl, bitmap);
						PreferenceUtil.getIns().saveBannerImgHasCode(downUrl,downUrlHasCode);
						// downBannerImgFile was pointed at this URL's file by downImg before the
						// download thread started.
						ImageFileUtils.saveBitmap2file(bitmap, downBannerImgFile);
					}
				}
			} else {
				if(defaultBitmapResId != -1)
				{
					imageView.setBackgroundResource(defaultBitmapResId);
				}
			}
		}

		@Override
		protected void onErrorResponse(Message msg) {
		}
	};

	/**
	 * 下载Banner图片
	 * @param downUrl
	 * @param _defaultBitmapResId
	 * @param _imageView
	 */
	public void downBannerImg(String downUrl,int _defaultBitmapResId,ImageView _imageView) {
		this.defaultBitmapResId=_defaultBitmapResId;
		this.imageView = _imageView;
		this.downUrl = downUrl;
		MyLog.d("sinner", "downUrl ="+downUrl);
		downUrlHasCode = downUrl == null ? 0 : downUrl.hashCode();
		if (TextUtils.isEmpty(downUrl)) {
			return;
		}
		if(defaultBitmapResId != -1)
		{
			// The default background is shown while the image loads or downloads.
			imageView.setBackgroundResource(defaultBitmapResId);
		}
		int downUrlCode = downUrl.hashCode();
		int acacheDownUrlCode = PreferenceUtil.getIns().getBannerImgHasCode(downUrl);
		
		//进入最开始的场景时没有图片，则进行下载图片
		if(-1 == acacheDownUrlCode){
			downImg(downUrl);
		}else if(acacheDownUrlCode == downUrlCode){ //如果下载的图片已存在
			// Besides checking, isBannerFileExist points downBannerImgFile at the candidate file,
			// which the decode below reads.
			if (!isBannerFileExist(String.valueOf(downUrlCode))) { //如果SDCard卡上不存在的情况下,则下载图片
				downImg(downUrl);
			}else{
				if(ImageCache.getInstance().getBitmapFromMemCache(downUrl) != null){ //如果缓存中存在
					setImageView(ImageCache.getInstance().getBitmapFromMemCache(downUrl));
				}else{
					Bitmap b = ImageFileUtils.decodeFileStream(downBannerImgFile);
					if(b!=null){
						ImageCache.getInstance().addBitmapToCache(downUrl, b);
						setImageView(b);
					}else{
						// The file exists but cannot be decoded, so its record is dropped and the
						// image is fetched again.
						PreferenceUtil.getIns().delBannerImgHasCode(downUrl);
						downImg(downUrl);
					}
				}
			}
		}else if(acacheDownUrlCode != downUrlCode){ //如果不为同一张图片
			PreferenceUtil.getIns().delBannerImgHasCode(downUrl);
			downImg(downUrl);
		}
	}
		
	/**
	 * 下载图片
	 */
	private void downImg(final String downUrl) {
		/**如果原来SDCard卡上存在相应的图片则删除*/
		if (isBannerFileExist(String.valueOf(downUrl.hashCode()))) {
			// isBannerFileExist has just set downBannerImgFile to the old file, so this removes
			// the stale copy.
			downBannerImgFile.delete();
		}
		// Recreates the directory and an empty target file that the handler later fills.
		initWelPicFile(downUrl.hashCode());
		if (!TextUtils.isEmpty(downUrl)) {
			// The network call runs off the UI thread; the handler brings the result back.
			new Thread() {
				public void run() {
					new ShenYangHttpService(mContext, 2).downloadBitmap(downUrl,
							downLoadImgHandler);
				}
			}.start();
		}
	}
	
	/**
	 * 检查文件是否存在
	 * @param downWelFile
	 * @return
	 */
	private boolean isBannerFileExist(String downWelFile) {
		// When the directory exists, downBannerImgFile is set even if the file itself is missing.
		boolean isFlag = false;
		File BannerImgfile = new File(GlobalVariable.DWON_WEL_PHOTO_PATH);
		if (BannerImgfile.exists()) {
			downBannerImgFile = new File(BannerImgfile, downWelFile);
			if (downBannerImgFile.exists()) {
				isFlag = true;
			}
		}
		return isFlag;
	}
	
	/**
	 * 创建文件目录
	 * @param downUrlHasCode
	 */
	private void initWelPicFile(int downUrlHasCode) {
		File bannerImgfile = new File(GlobalVariable.DWON_WEL_PHOTO_PATH);
		if (!bannerImgfile.exists()) {
			bannerImgfile.mkdirs();
		}
		downBannerImgFile = new File(bannerImgfile, String.valueOf(downUrlHasCode));
		if (!downBannerImgFile.exists()) {
			try {
				downBannerImgFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 设置图片
	 * @param bitmap
	 */
	private void setImageView(Bitmap bitmap){
		imageView.setImageBitmap(bitmap);
	}
}
