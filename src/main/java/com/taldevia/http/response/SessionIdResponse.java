/*
 * Pulls a session id out of the raw response string by overriding extractResult and reading the
 * top-level "sessionId" key of unencrypted JSON.
 */
package com.taldevia.http.response;

import android.os.Message;
import android.text.TextUtils;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.utils.JsonUtils;

import org.json.JSONObject;

public class SessionIdResponse extends BaseResponse {

    public SessionIdResponse(BaseHandler mHandler) {
        super(mHandler);
    }
    public SessionIdResponse(BaseHandler mHandler, boolean isDeal) {
        super(mHandler, isDeal);
    }
    @Override
    public BaseResponse extractResult(String result) {
        try {
            JSONObject root = new JSONObject(result);
            String sessionId = JsonUtils.getString(root, "sessionId");
            if (!TextUtils.isEmpty(sessionId)) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = sessionId;
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(0);
        }
        return mSelf;
    }
}
