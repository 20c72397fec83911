/*
 * Computes the distance between two map points with the Baidu map SDK's DistanceUtil and writes it
 * to the verbose log; the caller gets no value back.
 */
package com.taldevia.utils;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class CalculateDistanceUtil {

	public final static String tag = CalculateDistanceUtil.class.getSimpleName();

	
	/**
	 * 根据自己的位置和商户位置计算距离
	 * @param start_dot 自己位置信息
	 * @param end_dot 商户位置信息
	 */
	public static void getCalculateDistance(LatLng start_dot, LatLng end_dot){
		double distances = DistanceUtil.getDistance(start_dot, end_dot);
		Log.v(tag,distances+"");
	}
}
