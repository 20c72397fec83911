/*
 * Builds the user.getVerifyCode body by placing a phone number and a purpose value into a
 * two-field JSON template.
 */
package com.taldevia.http.request;

import android.util.Log;

import com.taldevia.http.BaseRequest;

/**
 * 获取验证码
 *
 *
 */
public class GetVerifyRegRequest extends BaseRequest {

    private final static String REQ_JSON_PARAM =
        "{\"phone\":\"$p$\",\"purpose\":\"$pp$\"}";
    private String phone;
    private String purpose;
    
    public GetVerifyRegRequest(String phone, String purpose) {
        requestName = "user.getVerifyCode";
        this.phone = phone;
        this.purpose = purpose;
    }
    
    @Override
    public String convertToJSON() {
        
        String reqParam = REQ_JSON_PARAM;
        // Both values are inserted as given. A null phone or purpose makes String.replace throw
        // NullPointerException.
        reqParam = reqParam.replace("$p$", phone);
        reqParam = reqParam.replace("$pp$", purpose);
        Log.i("asd", "convertToJSON=" + reqParam);
        return reqParam;
    }
}
