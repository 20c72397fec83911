/*
 * Holds the images picked from the album in one static list that the whole process shares.
 */
package com.taldevia.utils;

import java.util.ArrayList;

/**
 * 相册中已选中的图片
 */
public class Bimp {
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
