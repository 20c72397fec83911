/*
 * Reads a points and sign-in result into an IntegralModel and sends it to the handler. Message 1
 * means state "0" or "50" with all fields read. Message 0 means a missing state, or another state
 * with only the state set. A null result sends nothing.
 */
package com.taldevia.http.response;

import android.text.TextUtils;
import android.util.Log;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.model.IntegralModel;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegralResponse extends BaseResponse {
	private static final String TAG = "IntegralResponse";
	public IntegralResponse(BaseHandler mHandler) {
		super(mHandler);
	}

	@Override
	public void parseExactJson(JSONObject resultJson) {
		Log.v(TAG,"result:"+resultJson);
		if(resultJson != null){
			String state = JsonUtils.getString(resultJson, "state");
			if(state == null){
				mHandler.sendEmptyMessage(0);
				return;
			}
			IntegralModel model = new IntegralModel();
			model.setState(state);
			// Any state other than "0" or "50" is a failure. The model still carries that state,
			// so the receiver can tell which state came back.
			if(!"0".equals(state)&&!"50".equals(state)){
				mHandler.sendMessage(mHandler.obtainMessage(0,model));
			}else{
				
				String score_count = JsonUtils.getString(resultJson, "score_count");
				if(!TextUtils.isEmpty(score_count)){
					model.setScore_count(score_count);
				}
				String sign_status = JsonUtils.getString(resultJson, "sign_status");
				if(!TextUtils.isEmpty(sign_status)){
					model.setSign_status(sign_status);
				}
				String score_one = JsonUtils.getString(resultJson, "score_one");
				if(!TextUtils.isEmpty(score_one)){
					model.setScore_one(score_one);
				}
				
				String obj = JsonUtils.getString(resultJson, "sign_detail");
				// "sign_detail" is encrypted. After decryption it is a JSON array, which
				// getMapForJson turns into a map.
				obj = AesEncodeUtil.decrypt(obj);
				Log.v(TAG, "obj:"+obj);
				model.setMap(getMapForJson(obj));
				mHandler.sendMessage(mHandler.obtainMessage(1, model));
			}
		}
	}
	/**
	 * Takes the first object of a JSON array string and copies its keys into a map. For example,
	 * [{"a":"1"}] gives {a=1}, and any further array elements are ignored.
	 */
	public static Map<String, String> getMapForJson(String jsonStr) {
		JSONObject jsonObject;
		Map<String, String> map = null;
		try {
			JSONArray array =new JSONArray(jsonStr);
			jsonObject = new JSONObject(array.getJSONObject(0).toString());
			Iterator<String> keyIter = jsonObject.keys();
			map = new HashMap<String, String>();
			while (keyIter.hasNext()) {
				String key = keyIter.next();
				Object value = jsonObject.get(key);
				// The cast requires string values. A number or nested object throws, just as an
				// empty array or unparsable text does.
				map.put(key, (String) value);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the whole map is dropped and null is returned, never a partly filled
			// map.
			map = null;
		}
		return map;
	}


}
