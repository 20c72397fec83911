/*
 * Calls "user.getFamousPrimarySchool" with no parameters, so convertToJSON always returns the
 * empty string.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;

public class SchoolFamousPrimaryRequest extends BaseRequest {
	private static final String REQ_JSON_PARAM = "";

	public SchoolFamousPrimaryRequest() {
		requestName = "user.getFamousPrimarySchool";
	}

	@Override
	public String convertToJSON() {
		return REQ_JSON_PARAM;
	}

}
