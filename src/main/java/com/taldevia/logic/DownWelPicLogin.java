/*
 * Caches the welcome-screen image as a file in GlobalVariable.DWON_WEL_PHOTO_PATH, named after the
 * hashCode of its download URL. The hash of the last saved image is kept in PreferenceUtil.
 * downWelSkin compares the URL's hash with the stored one and downloads when none is stored (-1),
 * when they differ, or when they match but the file is gone. downWelPic creates an empty target
 * file and fetches the bitmap on a new thread through ShenYangHttpService. downLoadImgHandler then
 * stores the hash and writes the bitmap. downWelPicFile is shared state, set as a side effect of
 * isWelFileExist and initWelPicFile.
 */
package com.taldevia.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.taldevia.constants.GlobalVariable;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.utils.ImageFileUtils;
import com.taldevia.utils.PreferenceUtil;

import java.io.File;
import java.io.IOException;

/**
 * 启动页换肤图片下载逻辑类
 */
public class DownWelPicLogin {
	
	public final static String tag = DownWelPicLogin.class.getSimpleName();
			
	private Context mContext;
	
	/** 保存启动页图片的文件   */
	private File downWelPicFile;
	
	/**
	 * Hash of the URL being downloaded; it is 0 until downWelPic sets it, and the handler saves it
	 * as the new stored hash.
	 */
	private int downUrlHasCode;

	public DownWelPicLogin(Context mContext){
		this.mContext = mContext;
	}
	
	/**
	 * 下载 启动页图片方法
	 * @param downUrl
	 */
	public void downWelSkin(final String downUrl){
		if(!TextUtils.isEmpty(downUrl)){
			// String.hashCode depends only on the text, so the same URL gives the same hash on
			// every run and maps to the same file name.
			int downUrlCode = downUrl.hashCode();
			int acacheDownUrlCode = PreferenceUtil.getIns().getWelPicHasCode();
			if(-1 == acacheDownUrlCode){
				//需要进行下载
				downWelPic(downUrl);
			}else if(acacheDownUrlCode == downUrlCode){
				// Matching hash but no file: the stored hash is cleared and the image is fetched
				// again.
				if(!isWelFileExist(String.valueOf(downUrlCode))){
					PreferenceUtil.getIns().delWelPicHasCode();
					downWelPic(downUrl);
				}
			}else if(acacheDownUrlCode != downUrlCode){
				//校验值不相同，需要删除之前的缓存下载文件
				PreferenceUtil.getIns().delWelPicHasCode();
				downWelPic(downUrl);
			}
		}
	}
	
	/**
	 * 如果启动页不存在，则开启子线程，去下载启动图片逻辑
	 * @param downUrl
	 */
	private void downWelPic(final String downUrl){
		//需要进行下载
		if(isWelFileExist(String.valueOf(downUrl.hashCode()))){
			// isWelFileExist has just pointed downWelPicFile at this hash's file, so this removes
			// the old copy before re-downloading.
			downWelPicFile.delete();
		}
		// Creates the directory if needed and an empty file for this hash, which the handler later
		// fills.
		initWelPicFile(downUrl.hashCode());
		downUrlHasCode = downUrl.hashCode();
		if(!TextUtils.isEmpty(downUrl)){
 			// The request runs on a new thread, and the result comes back through
 			// downLoadImgHandler.
 			new Thread(){
				@Override
				public void run() {
					new ShenYangHttpService(mContext, 2)
					.downloadBitmap(downUrl, downLoadImgHandler);
				}
			}.start();
		}
	}
	
	
	/**
	 * 下载图片
	 */
	BaseHandler downLoadImgHandler = new BaseHandler() {

		@Override
		protected void onResponse(Message msg) {
			Bitmap bitmap = (Bitmap) msg.obj;
			if(-1 != downUrlHasCode){
				// Only a non-null bitmap stores the hash and writes the file. Otherwise the empty
				// file stays and the stored hash is not set.
				if(bitmap != null){
					//保存图片成功则修改保存的校验值
					PreferenceUtil.getIns().saveWelPicHasCode(downUrlHasCode);
					ImageFileUtils.saveBitmap2file(bitmap, downWelPicFile);
				}
			}
		}

		// Download errors are ignored, and nothing is stored or written.
		@Override
		protected void onErrorResponse(Message msg) {
		}
		
	};
	
	/**
	 * 判断启动页图片文件是否已经存在
	 * @param downWelFile
	 * @return
	 */
	private boolean isWelFileExist(String downWelFile){
		// True only when both the directory and the named file exist. When the directory exists,
		// downWelPicFile is set to that file as well.
		boolean isWelPicExist = true;
		File welPicfile = new File(GlobalVariable.DWON_WEL_PHOTO_PATH);
		if(welPicfile.exists()){
			downWelPicFile = new File(welPicfile,downWelFile);
			if(downWelPicFile.exists()){
				isWelPicExist = true;
			}else{
				isWelPicExist = false;
			}
		}else{
			isWelPicExist = false;
		}
		return isWelPicExist;
	}
	
	/**
	 * 初始化文件
	 */
	private void initWelPicFile(int downUrlHasCode){
		// A failed mkdirs or createNewFile is only printed, and downWelPicFile is still set to the
		// path.
		File welPicfile = new File(GlobalVariable.DWON_WEL_PHOTO_PATH);
		if(!welPicfile.exists()){
			welPicfile.mkdirs();
		}
		downWelPicFile = new File(welPicfile,String.valueOf(downUrlHasCode));
		if(!downWelPicFile.exists()){
			try {
				downWelPicFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
