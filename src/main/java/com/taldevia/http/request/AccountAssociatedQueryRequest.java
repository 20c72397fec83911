/*
 * Builds the JSON body for the user.getUserRelation call. It fills the user_id slot from the
 * current user's name, read from TaldeViaApplication.userBean when convertToJSON runs.
 */
package com.taldevia.http.request;

import android.util.Log;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;
import com.taldevia.ui.TaldeViaApplication;

public class AccountAssociatedQueryRequest extends BaseRequest {

    private final static String REQ_JSON_PARAM =
        "{\"user_id\":\"$user_id$\"}";

    public AccountAssociatedQueryRequest() {

        requestName = "user.getUserRelation";

    }

    public String convertToJSON() {

        String reqParam = REQ_JSON_PARAM;
        // A null user name gives an empty user_id. Any other name goes through HttpUtils.escape
        // before it is inserted.
        reqParam = reqParam.replace("$user_id$", TaldeViaApplication.userBean.getUserName() == null ? "" : 
        	HttpUtils.escape(TaldeViaApplication.userBean.getUserName()));
        Log.i("log", "convertToJSON=" + reqParam);

        return reqParam;
    }

}
