/*
 * Holds the five fields of a "user.houstondetails" call. When convertToJSON runs, it fills them
 * into one JSON template in the order of the placeholders @1 to @5.
 */
package com.taldevia.http.request;

import android.util.Log;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;

public class MedicalHoustonDetailsRequest extends BaseRequest {

	private static final String tag = MedicalHoustonDetailsRequest.class.getSimpleName();
	private static final String REQ_JSON_PARAM = "{\"username\":\"@1\",\"usercardid\":\"@2\",\"healthcardid\":\"@3\","
			+ "\"healthpwd\":\"@4\",\"year\":\"@5\"}";

	private String username;
	private String usercardid;
	private String healthcardid;
	private String healthpwd;
	private String year;
	
	public MedicalHoustonDetailsRequest(String username, String usercardid, String healthcardid, String healthpwd, String year) {
		requestName="user.houstondetails";
		this.username=username;
		this.usercardid=usercardid;
		this.healthcardid=healthcardid;
		this.healthpwd=healthpwd;
		this.year=year;
	}

	@Override
	public String convertToJSON() {
		// Builds a second copy with "***" in the healthpwd slot, so the verbose log shows the
		// shape of the body without the password. The real body is built on the next line.
		Log.v(tag, HttpUtils.replace(REQ_JSON_PARAM,username,usercardid,healthcardid,"***",year));
		
		return HttpUtils.replace(REQ_JSON_PARAM,username,usercardid,healthcardid,healthpwd,year);
	}

}
