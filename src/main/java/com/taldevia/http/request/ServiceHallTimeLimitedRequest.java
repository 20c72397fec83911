/*
 * Builds the body for the "user.getBussinessHallStep3" call: the constructor stores an item id,
 * and convertToJSON puts it into a one-field JSON template.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;

/**
 * =================================
 *
 * @Description
 * 限时服务
 * =================================
 */
public class ServiceHallTimeLimitedRequest extends BaseRequest {

    private static final String REQ_JSON_PARAM = "{" +
            "\"item_id\":\"$item_id$\"" +
            "}";


    private String item_id;

    public ServiceHallTimeLimitedRequest(String item_id){
        this.requestName = "user.getBussinessHallStep3";
        this.item_id = item_id;
    }

    @Override
    public String convertToJSON() {
        String param = REQ_JSON_PARAM;
         // With item_id "7" the result is {"item_id":"7"}; a null item_id makes replace throw
         // NullPointerException.
         param = param.replace("$item_id$", item_id);
         return param;
    }
}
