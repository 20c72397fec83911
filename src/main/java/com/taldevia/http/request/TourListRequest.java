/*
 * Request for "user.getTripList" with no parameters; convertToJSON always returns the empty string
 * held in REQ_JSON_PARAM.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;

/**
 * =================================
 *
 * @Description
 * 获取旅游景点列表
 * =================================
 */
public class TourListRequest extends BaseRequest {
    private static final String REQ_JSON_PARAM = "";

    public TourListRequest() {
        this.requestName = "user.getTripList";
    }

    @Override
    public String convertToJSON() {
        return REQ_JSON_PARAM;
    }
}
