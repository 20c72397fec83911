/*
 * Treats any response that reaches parseExactJson as a completed certification. After the
 * superclass handles the root, it sends empty message 1 without reading any field.
 */
package com.taldevia.http.response;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;

import org.json.JSONObject;

public class RealNameCertResponse extends BaseResponse {

	public RealNameCertResponse(BaseHandler mHandler, boolean isDeal) {
		super(mHandler, isDeal);
	}
	
	public RealNameCertResponse(BaseHandler mHandler) {
		super(mHandler);
	}
	
	@Override
	protected void parseExactJson(JSONObject root) {
		super.parseExactJson(root);
        mHandler.sendEmptyMessage(1);
	}

}
