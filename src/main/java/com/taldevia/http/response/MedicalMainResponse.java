/*
 * Decrypts a reply's "body" into one JSON object and copies eight of its fields, under the same
 * key names, into a string map for the handler. Message 1 carries that map. Message 0 reports a
 * null reply, a null decryption or a JSON error, including a body that is not a JSON object.
 */
package com.taldevia.http.response;

import android.util.Log;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicalMainResponse extends BaseResponse {
    public static String tag = "MedicalMainResponse";

    public MedicalMainResponse(BaseHandler mHandler) {
        super(mHandler, true);
    }

    @Override
    protected void parseExactJson(JSONObject json) {
        // Unlike the other response classes here, super.parseExactJson is not called before
        // parsing.
        if (json != null) {
            try {
                String aRound = json.getString("body");
                Log.v(tag, "" + aRound);
                String decrypt = AesEncodeUtil.decrypt(aRound);
                if (decrypt == null) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    JSONObject jsObj = new JSONObject(decrypt);
                    // Every key is put even when the reply lacks it, so the map holds all eight
                    // keys with whatever JsonUtils.getString returned.
                    Map<String, String> resultMap = new HashMap<>();
                    resultMap.put("userrealname", JsonUtils.getString(jsObj, "userrealname"));
                    resultMap.put("updatedate", JsonUtils.getString(jsObj, "updatedate"));
                    resultMap.put("balance", JsonUtils.getString(jsObj, "balance"));
                    resultMap.put("insurancedate", JsonUtils.getString(jsObj, "insurancedate"));
                    resultMap.put("usertype", JsonUtils.getString(jsObj, "usertype"));
                    resultMap.put("insurancestatus", JsonUtils.getString(jsObj, "insurancestatus"));
                    resultMap.put("usercp", JsonUtils.getString(jsObj, "usercp"));
                    resultMap.put("insurancehospital", JsonUtils.getString(jsObj, "insurancehospital"));
                    Log.v(tag, "" + resultMap.toString());
                    mHandler.sendMessage(mHandler.obtainMessage(1, resultMap));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(0);
            }
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }
}
