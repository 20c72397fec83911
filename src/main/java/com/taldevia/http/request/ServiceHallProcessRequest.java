/*
 * Builds the body for the "user.getBussinessHallStep2" call: the constructor stores an item id,
 * and convertToJSON puts it into a one-field JSON template.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;

/**
 * =================================
 *
 * @Description
 * 获取服务项目的办理流程
 * =================================
 */
public class ServiceHallProcessRequest extends BaseRequest {

    private static final String REQ_JSON_PARAM = "{" +
            "\"item_id\":\"$item_id$\"" +
            "}";


    private String item_id;

    public ServiceHallProcessRequest(String item_id){
        this.requestName = "user.getBussinessHallStep2";
        this.item_id = item_id;
    }

    @Override
    public String convertToJSON() {
        String param = REQ_JSON_PARAM;
         // String.replace swaps every occurrence of the placeholder, so item_id "42" gives
         // {"item_id":"42"}; a null item_id makes replace throw NullPointerException.
         param = param.replace("$item_id$", item_id);
         return param;
    }
}
