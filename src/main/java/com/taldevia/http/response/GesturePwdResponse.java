package com.taldevia.http.response;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;

import org.json.JSONObject;

/**
 * Response whose parseExactJson ignores the JSON it gets and always posts empty message 1 to the
 * handler.
 */
public class GesturePwdResponse extends BaseResponse {

	public GesturePwdResponse(BaseHandler mHandler)
	{
		super(mHandler);
	}
	@Override
	protected void parseExactJson(JSONObject root)
	{
		mHandler.sendEmptyMessage(1);
	}
}
