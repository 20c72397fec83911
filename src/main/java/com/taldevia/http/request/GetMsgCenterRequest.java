/*
 * Builds the user.getMessage body, sending the caller's applyDate string as the only field.
 */
package com.taldevia.http.request;

import android.util.Log;

import com.taldevia.http.BaseRequest;

/**
 * 获取消息中心消息
 *
 *
 */
public class GetMsgCenterRequest extends BaseRequest {

    private final static String REQ_JSON_PARAM =
        "{\"applydate\":\"$d$\"}";
    private String applyDate;
    
    public GetMsgCenterRequest(String applyDate) {
        requestName = "user.getMessage";
        this.applyDate = applyDate;
    }
    
    @Override
    public String convertToJSON() {
        
        String reqParam = REQ_JSON_PARAM;
        // The date is inserted as given, with no formatting or escaping, and must be non-null.
        reqParam = reqParam.replace("$d$", applyDate);
        Log.i("asd", "convertToJSON=" + reqParam);
        return reqParam;
    }
}
