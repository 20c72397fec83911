/*
 * Builds the "user.oldAgeIGetYearhPayment" body from the account alone, logging it first.
 */
package com.taldevia.http.request;

import android.util.Log;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;

public class PensionAllYearPayInfoRequest extends BaseRequest {

	/**
	 * The tag is taken from PensionAllMonthPayInfoRequest, so this class's log lines appear under
	 * that class's name.
	 */
	private static final String tag = PensionAllMonthPayInfoRequest.class.getSimpleName();
	public static final String REQ_JSON_PARAM = "{\"account\":\"@1\"}";

	private String account;

	public PensionAllYearPayInfoRequest(String account) {
		requestName = "user.oldAgeIGetYearhPayment";
		this.account = account;
	}

	@Override
	public String convertToJSON() {
		Log.v(tag, "" + HttpUtils.replace(REQ_JSON_PARAM, account));

		return HttpUtils.replace(REQ_JSON_PARAM, account);
	}
}
