/*
 * Builds the user.userReback body from a phone number, app version, feedback text and title. These
 * are passed to HttpUtils.replace in the same order as the template's @1 to @4 slots.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;
import com.taldevia.utils.MyLog;

public class FeedBackRequest extends BaseRequest {
	private final static String REQ_JSON_PARAM = "{\"username\":\"@1\",\"apkversion\":\"@2\",\"rebackcontent\":\"@3\",\"title\":\"@4\"}";
	private static final String tag = "FeedBackRequest";
	private String phone;
	private String version;
	private String rebackcontent;
	private String title;
	
	public FeedBackRequest(String phone, String version, String rebackcontent, String title) {

		this.requestName = "user.userReback";
		this.phone = phone;
		// The version gets an A prefix, so "2.1" is sent as "A2.1". A null version becomes "Anull"
		// through string concatenation.
		this.version = "A" + version;
		this.rebackcontent = rebackcontent;
		this.title = title;
		

	}
	
	@Override
	public String convertToJSON() {
		MyLog.v(tag, "FeedBackRequest" + HttpUtils.replace(REQ_JSON_PARAM, phone, version, rebackcontent, title));
	
		// This call repeats the substitution already done for the verbose log, with the same
		// arguments in the same order.
		return HttpUtils.replace(REQ_JSON_PARAM, phone, version, rebackcontent, title);
	}
	

}
