/*
 * Builds the body for the "user.getNewPicUrl" call from one screen width.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;

public class MainRequest extends BaseRequest {

	private static final String REQ_JSON_PARAM = "{\"dpi_nun_wel\":\"@1\",\"dpi_nun_banner\":\"@2\"}";

	private String screenWidth;

	public MainRequest(String screenWidth) {
		requestName = "user.getNewPicUrl";
		this.screenWidth = screenWidth;
	}

	@Override
	public String convertToJSON() {
		// The same screenWidth is passed for both @1 and @2, so both keys in the body carry one
		// value.
		return HttpUtils.replace(REQ_JSON_PARAM, screenWidth, screenWidth);
	}

}
