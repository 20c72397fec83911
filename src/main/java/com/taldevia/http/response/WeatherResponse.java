/*
 * Decrypts the "body" string of a weather response and posts the decrypted text as a what=1
 * message without parsing it. A null response, or any exception while reading "body" or
 * decrypting, posts an empty what=0 message.
 */
package com.taldevia.http.response;

import android.util.Log;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.utils.AesEncodeUtil;

import org.json.JSONObject;

/**
 * 天气预报
 *
 */
public class WeatherResponse extends BaseResponse{

	public final static String tag = WeatherResponse.class.getSimpleName();
	
	public WeatherResponse(BaseHandler mHandler) {
		super(mHandler);
	}

	@Override
	protected void parseExactJson(JSONObject data){
		super.parseExactJson(data);
		if(data != null){
			try {
				String body = data.getString("body");
				Log.v(tag,""+body);
			    body = AesEncodeUtil.decrypt(body);
			    Log.v(tag,""+body);
			    mHandler.sendMessage(mHandler.obtainMessage(1, body));
			} catch (Exception e) {
				mHandler.sendEmptyMessage(0);
			}
		}else{
			mHandler.sendEmptyMessage(0);
		}
		
	}
}
