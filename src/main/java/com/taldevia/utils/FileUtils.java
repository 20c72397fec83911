/*
 * Saves a bitmap as a .jpg file in the SD image directory, creating the directory first.
 */
package com.taldevia.utils;

import android.graphics.Bitmap;

import com.taldevia.constants.GlobalVariable;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * 把图片存为SD卡图片目录下的fileName.jpg（ImageFileUtils.saveBitmap2file），返回是否成功
	 */
	public static boolean saveBitmap(Bitmap bitmap, String fileName) {
		File dir = FileHelper.createDirectory(GlobalVariable.SDCARD_IMAGE_ROOT_PATH);
		// ".jpg" is added to fileName here, so callers pass the name without an extension.
		return ImageFileUtils.saveBitmap2file(bitmap, new File(dir, fileName + ".jpg"));
	}
}
