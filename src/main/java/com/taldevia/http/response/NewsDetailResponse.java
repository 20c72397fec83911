/*
 * Decrypts a news reply's "body" into a JSON object and hands its content, title, time and from
 * fields to the handler as a map with message 1.
 */
package com.taldevia.http.response;

import android.text.TextUtils;
import android.util.Log;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NewsDetailResponse  extends BaseResponse {
	
	public static final String TAG = "NewsDetailResponse";

	public NewsDetailResponse(BaseHandler mHandler) {
		super(mHandler);
	}

	@Override
	protected void parseExactJson(JSONObject json) {
		super.parseExactJson(json);
		if (json == null) {
			mHandler.sendEmptyMessage(0);
			return;
		}
		try {
			String newsStr = AesEncodeUtil.decrypt(JsonUtils.getString(json, "body"));
			Log.v(TAG, "body:" + newsStr);
			// An empty or null decrypted body sends message 0 and returns.
			if(TextUtils.isEmpty(newsStr)) {
				mHandler.sendEmptyMessage(0);
				return;
			}
			// A decrypted body that is not a JSON object throws here and ends in message 0.
			JSONObject news = new JSONObject(newsStr);
			Map<String, Object> resultMap = new HashMap<String, Object>();
			resultMap.put("content", JsonUtils.getString(news, "content"));
			resultMap.put("title", JsonUtils.getString(news, "title"));
			resultMap.put("time", JsonUtils.getString(news, "time"));
			resultMap.put("from", JsonUtils.getString(news, "from"));
			mHandler.sendMessage(mHandler.obtainMessage(1, resultMap));
		} catch (Exception e) {
			Log.v(TAG, "error:" + e.getMessage());
			e.printStackTrace();
			mHandler.sendEmptyMessage(0);
		}
	}

}
