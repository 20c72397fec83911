/*
 * Builds the user.checkVerifyCode body by placing the phone number and verification code into a
 * fixed JSON template.
 */
package com.taldevia.http.request;

import android.util.Log;

import com.taldevia.http.BaseRequest;

/**
 * 校验验证码
 *
 *
 */
public class CheckVerifyRequest extends BaseRequest {

    private final static String REQ_JSON_PARAM =
        "{\"phone\":\"$p$\",\"verfiycode\":\"$v$\"}";
    private String phone;
    private String verifyCode;
    
    public CheckVerifyRequest(String cellphone, String verifyCode) {
        requestName = "user.checkVerifyCode";
        this.phone = cellphone;
        this.verifyCode = verifyCode;
    }
    
    @Override
    public String convertToJSON() {
        
        String reqParam = REQ_JSON_PARAM;
        // $p$ is filled before $v$, and both values are inserted as given. A null value makes
        // String.replace throw NullPointerException.
        reqParam = reqParam.replace("$p$", phone);
        reqParam = reqParam.replace("$v$", verifyCode);
        Log.i("asd", "convertToJSON=" + reqParam);
        return reqParam;
    }

}
