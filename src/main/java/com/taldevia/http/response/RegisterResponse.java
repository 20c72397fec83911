/*
 * Reports success for every response that reaches parseExactJson by sending empty message 1,
 * without calling the superclass method or reading the root.
 */
package com.taldevia.http.response;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;

import org.json.JSONObject;

public class RegisterResponse extends BaseResponse {

	public RegisterResponse(BaseHandler mHandler) {
		super(mHandler);
	}
	
	@Override
	protected void parseExactJson(JSONObject root) {
        mHandler.sendEmptyMessage(1);
	}

}
