/*
 * Request whose method name comes from the caller; convertToJSON writes an info log line and
 * returns the empty string as the body.
 */
package com.taldevia.http.request;

import android.util.Log;

import com.taldevia.http.BaseRequest;

public class SessionIdRequest extends BaseRequest {

    private static final String REQ_JSON_PARAM = "";

    public SessionIdRequest(String requestName){
        this.requestName = requestName;
    }

    @Override
    public String convertToJSON() {
        Log.i("asd","convertToJSON--");
        return REQ_JSON_PARAM;

    }
}
