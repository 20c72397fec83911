/*
 * Builds the "user.unemploymentInsurance" body from a card id, which HttpUtils.replace puts into
 * the usercardid field; the filled body is also written to the verbose log.
 */
package com.taldevia.http.request;

import android.util.Log;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;

/**
 * =================================
 *
 * @Description
 * 获取失业保险金信息
 * =================================
 */
public class UnemploymentRequest extends BaseRequest {
    private static final String REQ_JSON_PARAM =
            "{\"usercardid\":\"@1\"}";
    /**
     * Per-instance log tag taken from the simple class name, so it reads "UnemploymentRequest".
     */
    private final String tag = UnemploymentRequest.class.getSimpleName( );
    private String usercardid;
    public UnemploymentRequest(String usercardid){
        this.requestName = "user.unemploymentInsurance";
        this.usercardid = usercardid;
    }
    @Override
    public String convertToJSON() {
        // The replace call runs once for the log line and again for the return value.
        Log.v(tag , "" + HttpUtils.replace(REQ_JSON_PARAM, usercardid));
        return HttpUtils.replace(REQ_JSON_PARAM, usercardid);
    }
}
