/*
 * Requests "user.getBussinessHallStep4" for one service item, sending its id unescaped as item_id.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;

public class ServiceHallDeptPhoneRequest extends BaseRequest {
	private static final String REQ_JSON_PARAM = "{\"item_id\":\"$item_id$\"}";
	private String item_id;

	public ServiceHallDeptPhoneRequest(String id) {
		requestName = "user.getBussinessHallStep4";
		item_id = id;
	}

	@Override
	public String convertToJSON() {
		String reqParam = REQ_JSON_PARAM;
		// A null id passed to the constructor makes this replace throw NullPointerException.
		reqParam = reqParam.replace("$item_id$", item_id);
		return reqParam;
	}
}
