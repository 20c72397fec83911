/*
 * Builds the "user.oldAgeIGetBaseInfo" body from the account, ID card number, phone and real name,
 * which fill placeholders @1 to @4 in that order. convertToJSON logs the full body, then builds it
 * again and returns it.
 */
package com.taldevia.http.request;

import android.util.Log;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;

public class PensionBaseInfoRequest extends BaseRequest {
	public static final String tag = PensionBaseInfoRequest.class.getSimpleName();
	public static final String REQ_JSON_PARAM = "{\"account\":\"@1\",\"usercardid\":\"@2\",\"phone\":\"@3\",\"realname\":\"@4\"}";

	private String account;
	private String usercardid;
	private String phone;
	private String realname;

	/**
	 * Stores the values unchanged; nothing is checked or converted until convertToJSON runs.
	 */
	public PensionBaseInfoRequest(String account, String usercardid, String phone, String realname) {
		requestName = "user.oldAgeIGetBaseInfo";
		this.account = account;
		this.usercardid = usercardid;
		this.phone = phone;
		this.realname = realname;

	}

	@Override
	public String convertToJSON() {
		Log.v(tag, "" + HttpUtils.replace(REQ_JSON_PARAM, account, usercardid, phone, realname));

		return HttpUtils.replace(REQ_JSON_PARAM, account, usercardid, phone, realname);
	}

}
