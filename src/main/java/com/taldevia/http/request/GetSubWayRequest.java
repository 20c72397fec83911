/*
 * Represents the user.getRideWayStationInfo call. convertToJSON returns the same fixed constant
 * for every instance.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;

/**
 * 获取乘车线路站点信息
 *
 *
 */
public class GetSubWayRequest extends BaseRequest {

    private final static String REQ_JSON_PARAM =
        "";

    public GetSubWayRequest() {
        requestName = "user.getRideWayStationInfo";
    }
    
    @Override
    public String convertToJSON() {
        return REQ_JSON_PARAM;
    }
}
