/*
 * Builds a click-count body for a request name chosen by the caller. It puts the widget name,
 * click count and widget id into a fixed JSON template.
 */
package com.taldevia.http.request;

import android.util.Log;

import com.taldevia.http.BaseRequest;

/**
 * 控件点击统计
 *
 *
 */
public class ClickStatisticRequest extends BaseRequest {

    private final static String REQ_JSON_PARAM =
        "{\"widget_name\":\"$wn$\",\"clickcount\":\"$m$\",\"widget_id\":\"$id$\"}";
    private String wdgName;
    private String clickCount;
    private String wdgId;
    
    /**
     * Unlike the other requests, requestName is supplied by the caller rather than fixed in the
     * constructor.
     */
    public ClickStatisticRequest(String requestName, String wdgName, String clickCount, String wdgId) {
    	this.requestName = requestName;
    	this.wdgName = wdgName;
    	this.clickCount = clickCount;
    	this.wdgId = wdgId;
    }
    
    @Override
    public String convertToJSON() {
        
        String reqParam = REQ_JSON_PARAM;
        // The slots are filled in the order $wn$, $m$, $id$, with each value inserted as given. A
        // null value makes String.replace throw NullPointerException.
        reqParam = reqParam.replace("$wn$", wdgName);
        reqParam = reqParam.replace("$m$", clickCount);
        reqParam = reqParam.replace("$id$", wdgId);

        Log.i("asd", "convertToJSON=" + reqParam);
        return reqParam;
    }
}
