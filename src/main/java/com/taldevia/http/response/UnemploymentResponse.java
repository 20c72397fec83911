/*
 * Decrypts the "body" string of the response with AesEncodeUtil and parses it as a JSON array of
 * payment records. Each element becomes an UnemploymentModel with six string fields. The models
 * are posted to the handler as a map under the key "list" in a what=1 message. A null decrypt
 * result or a JSON parse error posts an empty what=0 message instead.
 */
package com.taldevia.http.response;

import android.util.Log;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.model.UnemploymentModel;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 失业保险
 */
public class UnemploymentResponse extends BaseResponse{
	
	public UnemploymentResponse(BaseHandler mHandler) {
		super(mHandler);
	}

	private final static String tag = UnemploymentResponse.class.getSimpleName();
	
	/**
	 * 打印json字符串，并且获得json里面的值
	 * @param data
	 */
	@Override
	protected void parseExactJson(JSONObject data){
		// The base class processes the response before the body is read.
		super.parseExactJson(data);
		// A null response falls through without sending any message, so the handler hears nothing.
		if(data != null){
			try {
				String body = data.getString("body");
				Log.v(tag,""+body);
			    body = AesEncodeUtil.decrypt(body);
			    if(body == null){
			    	mHandler.sendEmptyMessage(0);
			    	return;
			    }
			    // Throws JSONException when the decrypted text is not a JSON array; the catch
			    // below turns that into what=0.
			    JSONArray object = new JSONArray(body);
			    if(object != null){
			    	List<UnemploymentModel> list = new ArrayList<UnemploymentModel>();
				    Map<String,List> map = new HashMap<String,List>(); 
			    	// An empty array still posts what=1, carrying an empty list.
			    	for(int i=0;i<object.length();i++){
			    		UnemploymentModel model = new UnemploymentModel();
			    		JSONObject js = object.getJSONObject(i);
			    		model.setUsercardid(JsonUtils.getString(js, "usercardid"));
			    		model.setAccount(JsonUtils.getString(js, "account"));
			    		model.setName(JsonUtils.getString(js, "name"));
			    		model.setPaymenttime(JsonUtils.getString(js, "paymenttime"));
			    		model.setPaymenttype(JsonUtils.getString(js, "paymenttype"));
			    		model.setPaymentstatus(JsonUtils.getString(js, "paymentstatus"));
			    		list.add(model);
			    	}
			    	// Receivers read the models back from this map with the key "list".
			    	map.put("list", list);
					mHandler.sendMessage(mHandler.obtainMessage(1, map));
			    }
			} catch (JSONException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(0);
			}
		}
		
	}

}
