/*
 * Builds a UserBean from the login response just as the basic login parser does. It also reads
 * "need_set_hand_signal" into the bean's gesture flag, then sends the bean as message 1 with the
 * current time as its last login.
 */
package com.taldevia.http.response;

import android.text.TextUtils;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.model.UserBean;
import com.taldevia.utils.JsonUtils;

import org.json.JSONObject;

public class LoginResponse2 extends BaseResponse {

	public LoginResponse2(BaseHandler mHandler) {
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
		
		String needSetHandSignal = JsonUtils.getString(root, "need_set_hand_signal");
		if(!TextUtils.isEmpty(needSetHandSignal)){
			// "0" sets the gesture flag to true and any other non-empty value sets it to false. An
			// empty or absent value leaves it unset.
			if("0".equals(needSetHandSignal)){
				userBean.setGestureSet(true);
			}else{
				userBean.setGestureSet(false);
			}
			
		}

		// Stamped with the local clock when the response is parsed.
		userBean.setLastLoginTime(System.currentTimeMillis());
		
		mHandler.sendMessage(mHandler.obtainMessage(1, userBean));
	}

}
