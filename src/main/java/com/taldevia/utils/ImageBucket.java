/*
 * Plain holder for one folder's images: its name, its count and its ImageItem list.
 */
package com.taldevia.utils;

import java.util.List;

/**
 * 
 * 一个文件夹下的图片
 *
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
