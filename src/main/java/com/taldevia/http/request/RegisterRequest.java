/*
 * Builds the "user.userRegiste" body from phone, user name and password. Each value is substituted
 * into its own $-delimited marker.
 */
package com.taldevia.http.request;

import android.util.Log;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;

public class RegisterRequest extends BaseRequest {

	private static final String REQ_JSON_PARAM = "{\"phone\":\"$p$\",\"username\":\"$un$\",\"pwd\":\"$pw$\"}";

	private String phone;
	private String userName;
	private String pwd;

	public RegisterRequest(String phone, String userName, String pwd) {
		requestName = "user.userRegiste";
		this.phone = phone;
		this.userName = userName;
		this.pwd = pwd;
	}
	@Override
	public String convertToJSON() {
		String reqParam = REQ_JSON_PARAM;
		reqParam = reqParam.replace("$p$", phone);
		// Only the user name passes through HttpUtils.escape; phone and password are inserted as
		// given. A null in any field makes String.replace throw.
		reqParam = reqParam.replace("$un$", HttpUtils.escape(userName));
		reqParam = reqParam.replace("$pw$", pwd);

		Log.i("asd", "convertToJSON=" + requestName);
		return reqParam;
	}

}
