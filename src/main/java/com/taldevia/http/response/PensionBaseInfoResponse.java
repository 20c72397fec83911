/*
 * Decrypts a pension account summary from the response's "body" field and delivers it as a flat
 * string map. After the superclass sees the root, the decrypted text is parsed as one JSON object,
 * and ten fields are copied under the same keys they carry in the JSON. Message 1 carries the map.
 * A null root, a null decryption result or any JSONException sends empty message 0.
 */
package com.taldevia.http.response;

import android.os.Message;
import android.util.Log;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PensionBaseInfoResponse extends BaseResponse {
	public static final String tag = PensionBaseInfoResponse.class
			.getSimpleName();

	public PensionBaseInfoResponse(BaseHandler mHandler) {
		super(mHandler, true);
	}

	@Override
	protected void parseExactJson(JSONObject root) {
		super.parseExactJson(root);
		if (root != null) {
			try {
				// getString throws JSONException when "body" is missing, so that case also ends in
				// message 0.
				String s = root.getString("body");
				Log.v(tag, "" + s);
				s = AesEncodeUtil.decrypt(s);
				if (s == null) {
					mHandler.sendEmptyMessage(0);
					return;
				}

				// The keys mirror the JSON names exactly, so a receiver looks values up by names
				// like "xm" or "dwmc".
				Map<String, String> map = new HashMap<String, String>();
				JSONObject js = new JSONObject(s);
				map.put("dwbm", JsonUtils.getString(js, "dwbm"));
				map.put("zgbh", JsonUtils.getString(js, "zgbh"));
				map.put("xm", JsonUtils.getString(js, "xm"));
				map.put("shbzh", JsonUtils.getString(js, "shbzh"));
				map.put("jfzt", JsonUtils.getString(js, "jfzt"));
				map.put("dwmc", JsonUtils.getString(js, "dwmc"));
				map.put("gtdkzt", JsonUtils.getString(js, "gtdkzt"));
				map.put("gtdkjs", JsonUtils.getString(js, "gtdkjs"));
				map.put("hjzt", JsonUtils.getString(js, "hjzt"));
				map.put("jfsj", JsonUtils.getString(js, "jfsj"));
				Log.v(tag, "" + map.toString());

				Message msg = mHandler.obtainMessage(1, map);
				mHandler.sendMessage(msg);

			} catch (JSONException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(0);
			}
		} else {
			mHandler.sendEmptyMessage(0);
		}

	}

}
