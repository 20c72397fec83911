/*
 * Builds the "user.sign" body by passing the stored phone value to HttpUtils.replace, which fills
 * the @1 placeholder of a one-key username template.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;
import com.taldevia.utils.MyLog;

/**
 * =================================
 *
 * @Description
 *  登陆请求
 * =================================
 */
public class SignRequest extends BaseRequest {
    private static final String REQ_JSON_PARAM =
                    "{\"username\":\"@1\"}";
    private static final String tag = "SignRequest";
    private String phone;

    public SignRequest( String phone){
        this.requestName = "user.sign";
        this.phone =  phone ;

    }

    @Override
    public String convertToJSON() {

        // The template is filled twice, once for the verbose log line and once for the value that
        // is returned.
        MyLog.v(tag,"SignRequest" + HttpUtils.replace(REQ_JSON_PARAM, phone));
        return HttpUtils.replace(REQ_JSON_PARAM, phone);
    }

}
