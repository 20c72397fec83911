/*
 * Builds a registration body without a phone number, carrying the user name and password for the
 * same "user.userRegiste" call.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;

public class RegisterRequest2 extends BaseRequest {

	private static final String REQ_JSON_PARAM = "{\"username\":\"/username/\",\"pwd\":\"$pwd$\"}";

	private String userName;
	private String pwd;

	public RegisterRequest2(String userName, String pwd) {
		requestName = "user.userRegiste";
		this.userName = userName;
		this.pwd = pwd;
	}

	@Override
	public String convertToJSON() {
		String reqParam = REQ_JSON_PARAM;
		// The user name marker uses slashes instead of dollar signs. Both values pass through
		// HttpUtils.escape before insertion.
		reqParam = reqParam.replace("/username/", HttpUtils.escape(userName));
		reqParam = reqParam.replace("$pwd$", HttpUtils.escape(pwd));
		return reqParam;
	}
}
