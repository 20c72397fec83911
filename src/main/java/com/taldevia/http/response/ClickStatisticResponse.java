package com.taldevia.http.response;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;

import org.json.JSONObject;

/**
 * Response whose parseExactJson does nothing: it reads no field and posts no message to the
 * handler.
 */
public class ClickStatisticResponse extends BaseResponse {

    public ClickStatisticResponse(BaseHandler mHandler) {
        super(mHandler);
    }

    @Override
    protected void parseExactJson(JSONObject root) {
    }
}
