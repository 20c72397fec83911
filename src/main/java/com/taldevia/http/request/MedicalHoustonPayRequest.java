/*
 * Holds the identity, health-card and yearmonth values for a "user.houstonpay" call. It fills them
 * into a JSON template, with the arguments placed in the order of placeholders @1 to @5.
 */
package com.taldevia.http.request;

import android.util.Log;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;

public class MedicalHoustonPayRequest extends BaseRequest {

	public static final String tag = MedicalHoustonPayRequest.class.getSimpleName();
	private static final String REQ_JSON_PARAM = "{\"username\":\"@1\",\"usercardid\":\"@2\",\"healthcardid\":\"@3\","
			+ "\"healthpwd\":\"@4\",\"yearmonth\":\"@5\"}";

	private String username;
	private String usercardid;
	private String healthcardid;
	private String healthpwd;
	private String yearmonth;

	public MedicalHoustonPayRequest(String username, String usercardid, String healthcardid, String healthpwd,
			String yearmonth) {
		requestName = "user.houstonpay";
		this.username = username;
		this.usercardid = usercardid;
		this.healthcardid = healthcardid;
		this.healthpwd = healthpwd;
		this.yearmonth = yearmonth;
	}

	@Override
	public String convertToJSON() {
		// The logged copy puts "***" in place of healthpwd, so only the returned body carries the
		// real password. Each call to convertToJSON writes one log line.
		Log.v(tag, HttpUtils.replace(REQ_JSON_PARAM, username, usercardid, healthcardid, "***", yearmonth));
		return HttpUtils.replace(REQ_JSON_PARAM, username, usercardid, healthcardid, healthpwd, yearmonth);
	}

}
