/*
 * Requests "user.getBussinessHallStep1" for one service item, sending its id unescaped as item_id.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;

public class ServiceHallPrepareDataRequest extends BaseRequest {
	private static final String REQ_JSON_PARAM = "{\"item_id\":\"$item_id$\"}";
	private String item_id;

	public ServiceHallPrepareDataRequest(String id) {
		requestName = "user.getBussinessHallStep1";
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
