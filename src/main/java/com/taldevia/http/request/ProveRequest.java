/*
 * Asks "user.getManIdentificationInfo" for the record of one nickname, which is sent as the
 * nick_name key.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;

/**
 * 获取实名认证信息的接口请求信息
 */
public class ProveRequest extends BaseRequest {

	private static final String TAG = "ProveRequest";
	private static final String REQ_JSON_PARAM = "{\"nick_name\":\"@1\"}";

	private String sName;

	public ProveRequest(String sName) {
		this.sName = sName;

		requestName = "user.getManIdentificationInfo";
	}

	@Override
	public String convertToJSON() {
		// The nickname is the only value filled in, as placeholder @1.
		return HttpUtils.replace(REQ_JSON_PARAM, sName);
	}

}
