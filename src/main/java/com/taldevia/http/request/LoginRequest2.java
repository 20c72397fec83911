/*
 * Builds the "user.login" JSON body for two login styles from one four-key template. One
 * constructor takes a gesture password; the other sets it to an empty string. convertToJSON passes
 * only the username through HttpUtils.escape.
 */
package com.taldevia.http.request;

import android.util.Log;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;

public class LoginRequest2 extends BaseRequest {

	private static final String REQ_JSON_PARAM = "{\"username\":\"$username$\",\"pwd\":\"$pwd$\",\"handsignalpwd\":\"$handsignalpwd$\",\"logintype\":\"$logintype$\"}";
	private String logintype;
	private String handsignalpwd;
	private String userName;
	private String pwd;

	/**
	 * 手势登陆
	 */
	public LoginRequest2(String userName, String pwd, String handsignalpwd,
			String logintype) {
		requestName = "user.login";
		this.logintype = logintype;
		this.userName = userName;
		this.handsignalpwd = handsignalpwd;
		this.pwd = pwd;
	}

	/**
	 * 密码登陆
	 */
	public LoginRequest2(String userName, String pwd, String logintype) {
		requestName = "user.login";
		this.logintype = logintype;
		this.userName = userName;
		// An empty string instead of null keeps the handsignalpwd replacement in convertToJSON
		// from throwing. The key is still sent, with an empty value.
		this.handsignalpwd = "";
		this.pwd = pwd;
	}

	@Override
	public String convertToJSON() {
		String reqParam = REQ_JSON_PARAM;
		reqParam = reqParam.replace("$username$", HttpUtils.escape(userName));
		reqParam = reqParam.replace("$pwd$", pwd);
		reqParam = reqParam.replace("$handsignalpwd$", handsignalpwd);
		reqParam = reqParam.replace("$logintype$", logintype);

		Log.i("log", "convertToJSON=" + requestName);
		return reqParam;
	}

}
