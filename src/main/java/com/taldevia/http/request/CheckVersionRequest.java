/*
 * Builds the user.systemUpdate body by passing the version string to HttpUtils.replace, together
 * with a template whose only slot is @1.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;
import com.taldevia.utils.MyLog;

public class CheckVersionRequest extends BaseRequest {
	
	private final static String REQ_JSON_PARAM = "{\"version\":\"@1\"}";
	private String versionCode;
	
	public CheckVersionRequest(String verison) {

		this.requestName = "user.systemUpdate";
		this.versionCode = verison;
	}
	
	@Override
	public String convertToJSON() {
		// The substitution runs twice, once for the debug log and once for the returned body.
		MyLog.d("asd", "CheckVersionRequest ="  + HttpUtils.replace(REQ_JSON_PARAM, this.versionCode));
		return HttpUtils.replace(REQ_JSON_PARAM, this.versionCode);
	}
	


}
