/*
 * Builds a UserBean from the login fields at the top level of the response, stamps it with the
 * current time as the last login, and sends it to the handler as message 1. Fields that are empty
 * or absent are left unset.
 */
package com.taldevia.http.response;

import android.text.TextUtils;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.model.UserBean;
import com.taldevia.utils.JsonUtils;

import org.json.JSONObject;

public class LoginResponse extends BaseResponse {

	public LoginResponse(BaseHandler mHandler) {
		super(mHandler);
	}

	@Override
	protected void parseExactJson(JSONObject root) {
		UserBean userBean = new UserBean();
		
		String userName = JsonUtils.getString(root, "user_name");
		if(!TextUtils.isEmpty(userName)){
			userBean.setUserName(userName);
		}
		
		String mobile = JsonUtils.getString(root, "user_phone");
		if(!TextUtils.isEmpty(mobile)){
			userBean.setMobile(mobile);
		}
		
		String userCardId = JsonUtils.getString(root, "user_card_id");
		if(!TextUtils.isEmpty(userCardId)){
			userBean.setUserCardId(userCardId);
		}
		
		String userPhotoUrl = JsonUtils.getString(root, "user_photo_url");
		if(!TextUtils.isEmpty(userPhotoUrl)){
			userBean.setUserPhotoUrl(userPhotoUrl);
		}

		// Uses the device clock in milliseconds at parse time, not a time taken from the server.
		userBean.setLastLoginTime(System.currentTimeMillis());
		
		mHandler.sendMessage(mHandler.obtainMessage(1, userBean));
	}

}
