/*
 * Builds a user.forgetPwd body that carries a username, a gesture password and a password, using
 * named @...@ placeholders filled with String.replace.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;

public class ForgetSetPwdRequest2 extends BaseRequest {


    private final static String REQ_JSON_PARAM =
    	"{\"username\":\"@username@\",\"handsignalpwd\":\"@handsignalpwd@\",\"pwd\":\"@pwd@\"}";

    private String username;    // 手机号码
    private String handsignalpwd;   // 手势密码
    private String pwd;   // 密码
    
    public ForgetSetPwdRequest2(String username, String handsignalpwd,
    		String pwd) {
        // Uses the same request name as ForgetSetPwdRequest, but sends username, handsignalpwd and
        // pwd instead of phone and newpwd.
        requestName = "user.forgetPwd";
        this.username = username;
        this.handsignalpwd = handsignalpwd;
        this.pwd = pwd;
    }
    
    @Override
    public String convertToJSON() {
    	
        String reqParam = REQ_JSON_PARAM;
        // Only the username goes through HttpUtils.escape. Both password values are inserted as
        // given and must be non-null.
        reqParam = reqParam.replace("@username@", HttpUtils.escape(username));
        reqParam = reqParam.replace("@handsignalpwd@", handsignalpwd);
        reqParam = reqParam.replace("@pwd@", pwd);
        
        return reqParam;
    }
}
