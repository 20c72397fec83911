/*
 * Decrypts the yearly pension payment records held in a response's "body" field and hands them to
 * the handler as model objects. parseExactJson first lets the superclass see the root. It then
 * reads and decrypts "body", parses the text as a JSON array and builds one PensionAllYearPayModel
 * per element. The handler gets message 1, whose object is a map with a single "list" entry; each
 * failure path sends empty message 0 instead.
 */
package com.taldevia.http.response;

import android.os.Message;
import android.util.Log;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.model.PensionAllYearPayModel;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PensionAllYearPayInfoResponse extends BaseResponse {

	private static final String tag = PensionAllYearPayInfoResponse.class.getSimpleName();
	public PensionAllYearPayInfoResponse(BaseHandler mHandler) {
		super(mHandler, true);
	}

	@Override
	protected void parseExactJson(JSONObject root) {
		super.parseExactJson(root);
		if (root != null) {
			// The map is created before the try block, so it is only sent once every element has
			// parsed.
			Map<String, List> map = new HashMap<String, List>();
			try {
				// org.json's getString throws JSONException when "body" is absent, which lands in
				// the catch below and sends message 0.
				String s = root.getString("body");
				Log.v(tag, "" + s);
				s = AesEncodeUtil.decrypt(s);
				// A null from decrypt counts as failure, and returning here keeps null away from
				// the JSONArray parser.
				if (s == null) {
					mHandler.sendEmptyMessage(0);
					return;
				}
				JSONArray jsArray = new JSONArray(s);
				if (jsArray != null) {
					List<PensionAllYearPayModel> list = new ArrayList<PensionAllYearPayModel>();
					// An empty array still yields message 1: "[]" gives the map {"list": []}.
					for (int i = 0; i < jsArray.length(); i++) {
						PensionAllYearPayModel model = new PensionAllYearPayModel();
						JSONObject js = jsArray.getJSONObject(i);
						model.setDwjfys(JsonUtils.getString(js, "dwjfys"));
						model.setJfjs(JsonUtils.getString(js, "jfjs"));
						model.setJfnd(JsonUtils.getString(js, "jfnd"));
						model.setZgbh(JsonUtils.getString(js, "zgbh"));
						model.setXm(JsonUtils.getString(js, "xm"));
						model.setGrjfe(JsonUtils.getString(js, "grjfe"));
						model.setGrjfys(JsonUtils.getString(js, "grjfys"));
						list.add(model);
					}
					// The models stay in array order under the one key "list".
					map.put("list", list);
					Message msg = mHandler.obtainMessage(1, map);
					mHandler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(0);
			}
		} else {
			mHandler.sendEmptyMessage(0);
		}

	}

}
