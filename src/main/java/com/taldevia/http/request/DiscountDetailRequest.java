/*
 * Builds the user.queryTradeAreaDetail body by placing the given id into a one-field template.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;

/**
 * 查询商圈优惠详情
 *
 *
 */
public class DiscountDetailRequest extends BaseRequest {

    private final static String REQ_JSON_PARAM =
        "{id:\"$id$\"}";
    private String id;
    
    public DiscountDetailRequest(String id) {
        requestName = "user.queryTradeAreaDetail";
        this.id = id;
    }
    
    @Override
    public String convertToJSON() {
    	// The id must be non-null, because String.replace throws on a null replacement.
    	return REQ_JSON_PARAM.replace("$id$", id);
    }
}
