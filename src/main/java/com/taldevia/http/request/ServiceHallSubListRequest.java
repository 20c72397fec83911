/*
 * Builds the body for the "user.getBussinessHallItem" call from a parent service name, which
 * convertToJSON puts into a one-field JSON template.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;

/**
 * =================================
 *
 * @Description
 *  二级服务列表
 * =================================
 */
public class ServiceHallSubListRequest extends BaseRequest {

    private static final String REQ_JSON_PARAM = "{" +
            "\"service_name\":\"$service_name$\"" +
            "}";


    /**
     * Sent under the JSON key service_name, not under this field's own name.
     */
    private String mainServiceName;

    public ServiceHallSubListRequest(String mainServiceName){
        this.requestName = "user.getBussinessHallItem";
        this.mainServiceName = mainServiceName;
    }

    @Override
    public String convertToJSON() {
        String param = REQ_JSON_PARAM;
         // With mainServiceName "tax" the result is {"service_name":"tax"}; a null value makes
         // replace throw NullPointerException.
         param = param.replace("$service_name$", mainServiceName);
         return param;
    }
}
