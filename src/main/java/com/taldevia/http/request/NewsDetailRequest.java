/*
 * Requests "user.getNewsContent" for one article, sending its URL as the single key of the JSON
 * body.
 */
package com.taldevia.http.request;

import android.util.Log;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;
import com.taldevia.utils.MyLog;

public class NewsDetailRequest extends BaseRequest {

	private static final String TAG = "NewsDetailRequest";
	private static final String REQ_JSON_PARAM = "{\"url\":\"@1\"}";

	private String sUrl;

	public NewsDetailRequest(String url) {
		requestName = "user.getNewsContent";
		sUrl = url;
		Log.v(TAG, TAG);
	}

	@Override
	public String convertToJSON() {
		
		// Writes a fixed marker through MyLog on every conversion; it does not affect the body.
		MyLog.e("test", "_@@@@_");
		return HttpUtils.replace(REQ_JSON_PARAM, sUrl);
	}
}
