/*
 * Builds the "user.updateHeadPic" body: a user name and the photo content are put into a JSON
 * template whose file type is fixed.
 */
package com.taldevia.http.request;

import android.util.Log;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;

public class UploadUserIconRequest extends BaseRequest {

    /**
     * The fileType is always "png" here, whatever format photoContent holds.
     */
    private static final String REQ_JSON_PARAM = "{" +
            "\"userName\":\"$p$\"," +
            "\"fileType\":\"png\"," +
            "\"photoContent\":\"$b$\"" +
            "}";

    private String userName;
    private String photoContent;

    public UploadUserIconRequest(String userName, String photoContent){
        this.requestName = "user.updateHeadPic";
        this.userName = userName;
        this.photoContent = photoContent;
    }

    @Override
    public String convertToJSON() {
        String param = REQ_JSON_PARAM;
        // Only userName passes through HttpUtils.escape; photoContent on the next line goes into
        // the template unchanged.
        param = param.replace("$p$", HttpUtils.escape(userName));
        param = param.replace("$b$", photoContent);
        // The logged string holds the full photo content as well as the user name.
        Log.i("asd","convertToJSON="+param);
        return param;
    }
}
