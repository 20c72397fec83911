/*
 * Builds the "user.getTripBaseInfo" body from a scenic spot number and a dpi value, which
 * HttpUtils.replace puts into a two-placeholder JSON template.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;

/**
 * =================================
 *
 * @Description
 *  获取景区景点的详情
 * =================================
 */
public class TourInfoRequest extends BaseRequest {
    private static final String REQ_JSON_PARAM =
            "{\"scenicspotnumber\":\"@1\",\"dpi_nun\":\"@2\"}";
    private String scenicspotNumber;
    private String dpiNum;

    public TourInfoRequest(String scenicspotNumber,String dpiNum){
        this.requestName = "user.getTripBaseInfo";
        this.scenicspotNumber = scenicspotNumber;
        this.dpiNum = dpiNum;
    }
    @Override
    public String convertToJSON() {
        // The values are passed in the same order as the placeholders @1 and @2, so swapping the
        // arguments swaps the two JSON fields.
        return HttpUtils.replace(REQ_JSON_PARAM, scenicspotNumber,dpiNum);
    }
}
