/*
 * Builds the "user.getPrimarySchool" query from a school name, a community name and a type, using
 * the same three-marker template as the junior high school query.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;

public class SchoolQueryListPrimaryRequest extends BaseRequest {
	private static final String REQ_JSON_PARAM = "{\"schoolname\":\"$schoolname$\",\"communityname\":\"$communityname$\",\"type\":\"$type$\"}";
	private String schoolname;
	private String communityname;
	private String type;

	public SchoolQueryListPrimaryRequest(String schoolname, String communityname, String type) {
		requestName = "user.getPrimarySchool";
		this.schoolname = schoolname;
		this.communityname = communityname;
		this.type = type;
	}

	@Override
	public String convertToJSON() {
		String reqParam = REQ_JSON_PARAM;
		// Only the two names are passed through HttpUtils.escape; type goes in unchanged. Any null
		// field makes the matching replace throw.
		reqParam = reqParam.replace("$type$", type);
		reqParam = reqParam.replace("$schoolname$", HttpUtils.escape(schoolname));
		reqParam = reqParam.replace("$communityname$", HttpUtils.escape(communityname));

		return reqParam;
	}

}
