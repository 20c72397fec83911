/*
 * Builds the "user.updatepwd" body from the user name and the old and new passwords.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.HttpUtils;

public class ModifyPwdRequest extends BaseRequest {

	private static final String REQ_JSON_PARAM = "{\"username\":\"@1\",\"oldpwd\":\"@2\",\"newpwd\":\"@3\"}";

	private String userName;
	private String oldPwd;
	private String newPwd;

	public ModifyPwdRequest(String userName, String oldPwd, String newPwd) {
		requestName = "user.updatepwd";
		this.userName = userName;
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
	}

	@Override
	public String convertToJSON() {
		
		// Both passwords go through AesEncodeUtil.encrypt before insertion, while the user name is
		// inserted as given.
		return HttpUtils.replace(REQ_JSON_PARAM, userName, AesEncodeUtil.encrypt(oldPwd), AesEncodeUtil.encrypt(newPwd));
	}
}
