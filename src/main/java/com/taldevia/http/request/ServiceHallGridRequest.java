/*
 * Calls "user.getBussinessHallService" with no parameters, so convertToJSON always returns the
 * empty template.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;

public class ServiceHallGridRequest extends BaseRequest {
	private static final String REQ_JSON_PARAM = "";

	public ServiceHallGridRequest() {
		requestName = "user.getBussinessHallService";
	}

	@Override
	public String convertToJSON() {
		return REQ_JSON_PARAM;
	}
}
