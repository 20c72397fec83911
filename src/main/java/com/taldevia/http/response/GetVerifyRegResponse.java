/*
 * Reports success with message 1 for any response body, without reading it.
 */
package com.taldevia.http.response;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;

import org.json.JSONObject;

public class GetVerifyRegResponse extends BaseResponse{

	public GetVerifyRegResponse(BaseHandler mHandler) {
		super(mHandler);
	}

	@Override
	protected void parseExactJson(JSONObject root) {
		mHandler.sendEmptyMessage(1);
	}
	
}
