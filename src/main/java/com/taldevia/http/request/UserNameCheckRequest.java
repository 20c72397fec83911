/*
 * Builds the "user.checkUsername" body by passing the stored user name through HttpUtils.escape
 * and putting it into the username field.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;

public class UserNameCheckRequest extends BaseRequest {

    private static final String REQ_JSON_PARAM = "{" +
            "\"username\":\"@username@\"" +
            "}";

    private String userName;
    public UserNameCheckRequest(String userName){
        this.requestName = "user.checkUsername";
        this.userName = userName;
    }

    @Override
    public String convertToJSON() {
        String param = REQ_JSON_PARAM;
         // The placeholder is @username@, delimited by @ on both sides rather than by $ as in the
         // other string templates.
         param = param.replace("@username@", HttpUtils.escape(userName));

         return param;
    }
}
