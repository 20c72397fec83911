/*
 * Holds one points query answer in five private fields read and written through plain accessors
 * with no checks; every value, counts and points included, is kept as a String, so any arithmetic
 * needs parsing first.
 */
package com.taldevia.model;

import java.util.Map;

/**
 * 积分查询结果: the sign-in state and points of user.getSignCount, with the day map of sign_detail
 * (yyyyMMdd -> "1").
 */
public class IntegralModel {
	private String state;
	private String sign_status;
	private String score_one;
	private String score_count;
	/**
	 * setMap keeps the caller's map by reference and getMap returns that same map, so later
	 * changes made through either side show in both.
	 */
	private Map<String, String> map;

	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getSign_status() {
		return sign_status;
	}
	public void setSign_status(String sign_status) {
		this.sign_status = sign_status;
	}
	public String getScore_one() {
		return score_one;
	}
	public void setScore_one(String score_one) {
		this.score_one = score_one;
	}
	public String getScore_count() {
		return score_count;
	}
	public void setScore_count(String score_count) {
		this.score_count = score_count;
	}
	public Map<String, String> getMap() {
		return map;
	}
	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
