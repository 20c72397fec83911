/*
 * Requests "user.getSchooolNameInformation" for one school, whose name is inserted unescaped as
 * the schoolname key.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;

public class SchoolDetailRequest extends BaseRequest {

	private static final String REQ_JSON_PARAM = "{\"schoolname\":\"$schoolname$\"}";
	private String schoolname;

	public SchoolDetailRequest(String schoolname) {
		requestName = "user.getSchooolNameInformation";
		this.schoolname = schoolname;
	}

	@Override
	public String convertToJSON() {
		String reqParam = REQ_JSON_PARAM;
		// A null schoolname makes this replace throw NullPointerException.
		reqParam = reqParam.replace("$schoolname$", schoolname);
		return reqParam;
	}
}
