/*
 * Requests "user.getHotLabelInformation" for one type. The type is inserted unescaped as the only
 * key of the JSON body, and a null type makes the replace throw.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;

public class SchoolHotRequest extends BaseRequest {
	private static final String REQ_JSON_PARAM = "{\"type\":\"$type$\"}";
	private String type;

	public SchoolHotRequest(String type) {
		requestName = "user.getHotLabelInformation";
		this.type = type;
	}

	@Override
	public String convertToJSON() {
		String reqParam = REQ_JSON_PARAM;
		return reqParam.replace("$type$", type);
	}

}
