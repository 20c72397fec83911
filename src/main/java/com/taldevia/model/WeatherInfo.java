/*
 * One day's forecast: the text values are kept as received, and three ints hold drawing positions
 * that start at 0 until something laying out the curve sets them.
 */
package com.taldevia.model;

import java.io.Serializable;

/**
 * 一天的天气；x、y_high、y_low是天气曲线上该天的绘制位置（像素）
 */
public class WeatherInfo implements Serializable {

	private static final long serialVersionUID = 5121990413762108123L;

	private String weatherType;
	private String high;
	private String low;
	private String date;
	private String fengxiang;
	private String fengli;
	/**
	 * Horizontal position of the day; the high and the low points share it.
	 */
	private int x;
	/**
	 * Screen y grows downward, so a warmer high temperature needs a smaller y to sit higher on the
	 * curve.
	 */
	private int y_high;
	/**
	 * Vertical position of the low temperature's point, measured the same way as y_high.
	 */
	private int y_low;

	public String getWeatherType() {
		return weatherType;
	}

	public void setWeatherType(String weatherType) {
		this.weatherType = weatherType;
	}

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public String getLow() {
		return low;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFengxiang() {
		return fengxiang;
	}

	public void setFengxiang(String fengxiang) {
		this.fengxiang = fengxiang;
	}

	public String getFengli() {
		return fengli;
	}

	public void setFengli(String fengli) {
		this.fengli = fengli;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY_high() {
		return y_high;
	}

	public void setY_high(int y_high) {
		this.y_high = y_high;
	}

	public int getY_low() {
		return y_low;
	}

	public void setY_low(int y_low) {
		this.y_low = y_low;
	}

}
