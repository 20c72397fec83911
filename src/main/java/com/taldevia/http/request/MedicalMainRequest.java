/*
 * Builds the "user.healthInsurance" body from five values, including the health-card password and
 * realnameck. They fill placeholders @1 to @5 in constructor order.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;

public class MedicalMainRequest extends BaseRequest {

	private static final String REQ_JSON_PARAM = "{\"username\":\"@1\",\"usercardid\":\"@2\",\"healthcardid\":\"@3\","
			+ "\"healthpwd\":\"@4\",\"realnameck\":\"@5\"}";

	private String username;
	private String usercardid;
	private String healthcardid;
	private String healthpwd;
	private String realnameck;

	public MedicalMainRequest(String username, String usercardid, String healthcardid, String healthpwd, String realnameck) {
		super();
		this.username = username;
		this.usercardid = usercardid;
		this.healthcardid = healthcardid;
		this.healthpwd = healthpwd;
		this.realnameck = realnameck;
		// requestName is set after super() returns, so this value replaces anything the
		// BaseRequest constructor assigns.
		requestName = "user.healthInsurance";
	}

	@Override
	public String convertToJSON() {

		return HttpUtils.replace(REQ_JSON_PARAM, username, usercardid, healthcardid, healthpwd, realnameck);
	}

}
