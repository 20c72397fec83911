/*
 * Reads the status of a proof request from the first record of the decrypted "body" array. A
 * non-empty array yields message 1 with a map holding user_phone, user_name and flow_status. A
 * null root, an empty array or any exception yields empty message 0.
 */
package com.taldevia.http.response;

import android.util.Log;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProveResponse extends BaseResponse {

    public static final String TAG = "ProveResponse";

    public ProveResponse(BaseHandler mHandler) {
        super(mHandler);
    }

    @Override
    protected void parseExactJson(JSONObject root) {
        super.parseExactJson(root);
        if(root == null){
            mHandler.sendEmptyMessage(0);
            return;
        }
        try {
            String response = JsonUtils.getString(root, "body");
            String sBody = AesEncodeUtil.decrypt(response);
            // decrypt's output goes straight into JSONArray, so any result that is not array text
            // ends in the catch below.
            JSONArray jsonArray = new JSONArray(sBody);
            if(jsonArray.length()>0) {
                // Only the first element is read, and any further records are ignored.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                Log.v(TAG, "parseExactJson:" + sBody);
                Map<String, Object> proveMap = new HashMap<String, Object>();
                proveMap.put("user_phone", JsonUtils.getString(jsonObject, "user_phone"));
                proveMap.put("user_name", JsonUtils.getString(jsonObject, "user_name"));
                proveMap.put("flow_status", JsonUtils.getString(jsonObject, "flow_status"));
                mHandler.sendMessage(mHandler.obtainMessage(1, proveMap));
            } else {
                mHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            Log.v(TAG, "error:" + e.getMessage());
            e.printStackTrace();
            mHandler.sendEmptyMessage(0);
        }

    }
}
