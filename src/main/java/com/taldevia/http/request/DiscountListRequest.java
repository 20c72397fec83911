/*
 * Represents the user.queryTradeAreaList call. convertToJSON returns the fixed constant unchanged,
 * so every instance sends the same body.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;

/**
 * 查询商圈优惠列表
 *
 *
 */
public class DiscountListRequest extends BaseRequest {

    private final static String REQ_JSON_PARAM =
        "";

    public DiscountListRequest() {
        requestName = "user.queryTradeAreaList";
    }
    
    @Override
    public String convertToJSON() {
        return REQ_JSON_PARAM;
    }
}
