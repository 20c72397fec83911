/*
 * Calls "user.getFamousJuniorHighSchool", which takes no parameters, so convertToJSON always
 * returns the empty string.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;

public class SchoolFamousMiddleRequest extends BaseRequest {
	private static final String REQ_JSON_PARAM = "";

	public SchoolFamousMiddleRequest() {
		requestName = "user.getFamousJuniorHighSchool";
	}

	@Override
	public String convertToJSON() {
		return REQ_JSON_PARAM;
	}
}
