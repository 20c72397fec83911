/*
 * Decrypts the "body" field and passes the parsed JSON array to the handler as message 1, without
 * mapping it to models. If body is empty or parsing throws JSONException, message 0 is sent.
 */
package com.taldevia.http.response;

import android.text.TextUtils;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ServiceHallResponse extends BaseResponse {

	public ServiceHallResponse(BaseHandler mHandler) {
		super(mHandler);
	}

	@Override
	protected void parseExactJson(JSONObject root) {
		// The superclass parseExactJson is not invoked, so only the "body" field of root is
		// consulted.
		try {
			String bodyJson = JsonUtils.getString(root, "body");
			if (!TextUtils.isEmpty(bodyJson)) {
				String bodyStr = AesEncodeUtil.decrypt(bodyJson);
				JSONArray json = (JSONArray) new JSONTokener(bodyStr)
						.nextValue();
				mHandler.sendMessage(mHandler.obtainMessage(1, json));
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mHandler.sendEmptyMessage(0);
	}
}
