package com.taldevia.http.response;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;

import org.json.JSONObject;

/**
 * Counts every response that reaches parseExactJson as a passed user-name check. It posts an empty
 * what=1 message without reading the JSON or calling super.
 */
public class UserNameCheckResponse extends BaseResponse{
	public UserNameCheckResponse(BaseHandler mHandler) {
		super(mHandler);
	}

	/**
	 * 校验成功，直接通知
	 * @param response
	 */
	@Override
	protected void parseExactJson(JSONObject response){
		mHandler.sendEmptyMessage(1);
	}

}
