/*
 * Reads the "url" field from the response and posts whatever JsonUtils.getString returns as the
 * object of a what=1 message, with no failure branch.
 */
package com.taldevia.http.response;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 上传色图片返回结果
 */
public class UploadUserIconResponse extends BaseResponse{
	
	public UploadUserIconResponse(BaseHandler mHandler) {
		super(mHandler);
	}
	
	/**
	 * 获得json里面的值
	 * @param data
	 */
	@Override
	protected void parseExactJson(JSONObject data){
		super.parseExactJson(data);
		String url = JsonUtils.getString(data, "url");
		mHandler.sendMessage(mHandler.obtainMessage(1, url));
	}


}
