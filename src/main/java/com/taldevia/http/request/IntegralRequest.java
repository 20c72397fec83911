/*
 * Builds the user.getSignCount body by passing the phone number to HttpUtils.replace for the
 * template's single @1 slot, which is keyed as username.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;
import com.taldevia.utils.MyLog;

public class IntegralRequest extends BaseRequest {
	private final static String REQ_JSON_PARAM = "{\"username\":\"@1\"}";
	private static final String tag = "IntegralRequest";
	private String phone;
	
	public IntegralRequest(String phone) {

		this.requestName = "user.getSignCount";
		this.phone = phone;

	}
	
	@Override
	public String convertToJSON() {
		MyLog.v(tag, "IntegralRequest" + HttpUtils.replace(REQ_JSON_PARAM, phone));
		// The substitution is repeated here after being done once for the verbose log.
		return HttpUtils.replace(REQ_JSON_PARAM, phone);
	}
	

}
