/*
 * Builds the user.forgetPwd body from a phone number and a new password. The password is encrypted
 * with AesEncodeUtil before it goes into the @2 slot.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.HttpUtils;
import com.taldevia.utils.MyLog;

public class ForgetSetPwdRequest extends BaseRequest {
	private final static String REQ_JSON_PARAM = "{\"phone\":\"@1\",\"newpwd\":\"@2\"}";
	private String mobile;
	private String newPwd;
	
	
	public ForgetSetPwdRequest(String mobile, String newPwd) {

		this.requestName = "user.forgetPwd";
		this.mobile = mobile;
		this.newPwd = newPwd;

	}
	
	@Override
	public String convertToJSON() {
		// 日志中不输出密码
		MyLog.d("asd", "request ="  + HttpUtils.replace(REQ_JSON_PARAM, mobile, "***"));
		// newPwd is kept as passed and is encrypted again on each call to convertToJSON.
		return HttpUtils.replace(REQ_JSON_PARAM, mobile, AesEncodeUtil.encrypt(newPwd));
	}
	

}
