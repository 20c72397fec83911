/*
 * Chooses one of five list calls from a short type key. The body is the same constant for every
 * type.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;

public class PeoplefocusRequest extends BaseRequest {

	private static final String REQ_JSON_PARAM = "aaa";

	public PeoplefocusRequest(String typeName) {

		// A null typeName throws at this first equals call. A key that matches none of the five
		// branches leaves requestName untouched by this constructor.
		if (typeName.equals("people")) {
			requestName = "user.getPpeoplefocus";
		} else if (typeName.equals("conv")) {
			requestName = "user.getConvenienceTips";
		} else if (typeName.equals("info")) {

			requestName = "user.getOpenInformation";
		} else if (typeName.equals("fre")) {
			requestName = "user.getLawDocuments";
		} else if ("important".equals(typeName)) {
			requestName = "user.getImportantNews";
		}
	}

	@Override
	public String convertToJSON() {
		return REQ_JSON_PARAM;
	}

}
