/*
 * Reports success for every reply: parseExactJson ignores the JSON, even null, and sends message
 * 1.
 */
package com.taldevia.http.response;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;

import org.json.JSONObject;

public class ModifyPwdResponse extends BaseResponse {

	public ModifyPwdResponse(BaseHandler mHandler) {
		super(mHandler);
	}
	
	@Override
	protected void parseExactJson(JSONObject json) {
		mHandler.sendEmptyMessage(1);
	}

}
