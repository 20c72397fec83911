/*
 * Decrypts the "body" field and hands the resulting JSON array to the handler unchanged as message
 * 1, so the receiver reads its elements itself. An empty body or a JSONException sends message 0.
 */
package com.taldevia.http.response;

import android.text.TextUtils;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;
import com.taldevia.utils.MyLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SchoolQueryResponse extends BaseResponse {

    public SchoolQueryResponse(BaseHandler mHandler) {
        super(mHandler);
    }
    @Override
    protected void parseExactJson(JSONObject root) {
        // The superclass parseExactJson is not called here; the root is read directly.
        try {
            String bodyJson = JsonUtils.getString(root, "body");
            if (!TextUtils.isEmpty(bodyJson)) {
                String bodyStr = AesEncodeUtil.decrypt(bodyJson);
                // nextValue throws JSONException on malformed text, which ends in message 0.
                JSONArray json = (JSONArray) new JSONTokener(bodyStr).nextValue();
                MyLog.e("test","@ "+json);
                mHandler.sendMessage(mHandler.obtainMessage(1, json));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mHandler.sendEmptyMessage(0);
    }
}
