/*
 * Builds the JSON body for the "user.login" call by putting the stored username, password and
 * login type into a fixed template. The substitution runs each time convertToJSON is called.
 */
package com.taldevia.http.request;

import android.util.Log;

import com.taldevia.http.BaseRequest;

public class LoginRequest extends BaseRequest {
	
	private static final String REQ_JSON_PARAM = "{\"username\":\"$un$\",\"pwd\":\"$pw$\",\"logintype\":\"$t$\"}";
	private String logintype;
	private String userName;
	private String pwd;

	public LoginRequest(String userName, String pwd,String logintype) {
		requestName = "user.login";
		this.logintype=logintype;
		this.userName = userName;
		this.pwd = pwd;
	}

	@Override
	public String convertToJSON() {
		String reqParam = REQ_JSON_PARAM;
		// String.replace throws NullPointerException if any of the three fields is null.
		reqParam = reqParam.replace("$un$", userName);
		reqParam = reqParam.replace("$pw$", pwd);
		reqParam = reqParam.replace("$t$", logintype);

		Log.i("asd", "convertToJSON=" + requestName);
		return reqParam;
	}

}
