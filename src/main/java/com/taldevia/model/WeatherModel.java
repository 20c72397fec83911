/*
 * Today's weather as text plus a list of daily WeatherInfo entries; Serializable, so the whole
 * object, list included, can be written out and read back, which works because ArrayList and
 * WeatherInfo are both Serializable.
 */
package com.taldevia.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页保存的当前天气
 */
public class WeatherModel implements Serializable {

	/**
	 * A fixed stream version that keeps copies saved before a compatible change readable.
	 */
	private static final long serialVersionUID = 5121990413762108124L;

	private String curTemp;
	private String weatherType;
	private String date;
	private String week;
	private String dayTemp;
	private String nightTemp;
	private String airIndex;
	private String airQul;
	/**
	 * Declared as ArrayList rather than List so the field's type is itself Serializable;
	 * setWeatherList stores the caller's list by reference, not a copy.
	 */
	private ArrayList<WeatherInfo> weatherList;

	public String getCurTemp() {
		return curTemp;
	}

	public void setCurTemp(String curTemp) {
		this.curTemp = curTemp;
	}

	public void setWeatherType(String weatherType) {
		this.weatherType = weatherType;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getDayTemp() {
		return dayTemp;
	}

	public void setDayTemp(String dayTemp) {
		this.dayTemp = dayTemp;
	}

	public String getNightTemp() {
		return nightTemp;
	}

	public void setNightTemp(String nightTemp) {
		this.nightTemp = nightTemp;
	}

	public String getAirIndex() {
		return airIndex;
	}

	public void setAirIndex(String airIndex) {
		this.airIndex = airIndex;
	}

	public String getAirQul() {
		return airQul;
	}

	public void setAirQul(String airQul) {
		this.airQul = airQul;
	}

	public void setWeatherList(ArrayList<WeatherInfo> weatherList) {
		this.weatherList = weatherList;
	}

}
