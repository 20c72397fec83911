/*
 * Describes one image by its file path, which can be decoded into a bitmap when needed.
 */
package com.taldevia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

/**
 * 一张图片：媒体库中的文件路径
 */
public class ImageItem implements Serializable {
	public String imagePath;

	/**
	 * 解码图片文件；文件不存在或无法解码时返回null
	 */
	public Bitmap getBitmap() {
		if (imagePath == null) {
			return null;
		}
		// The file is decoded at full size, with no downsampling.
		return BitmapFactory.decodeFile(imagePath);
	}
}
