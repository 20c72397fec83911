/*
 * Works on the raw reply text rather than on a parsed root. It overrides extractResult, reads the
 * "state" field, and reports the outcome only through handler messages 1 and 0.
 */
package com.taldevia.http.response;

import android.text.TextUtils;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackResponse extends BaseResponse {
    public FeedBackResponse(BaseHandler mHandler) {
        super(mHandler);
        // Sets the handler again after the super constructor has been given the same value.
        this.mHandler = mHandler;
    }

    @Override
    protected BaseResponse extractResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);

                // JSONObject.getString throws JSONException when "state" is missing, so that case
                // ends in message 0.
                String resultCode = jsonObject.getString("state");

                // Only state "0" sends message 1. Another state, a JSONException
                // or an empty result sends message 0.
                if (!TextUtils.isEmpty(resultCode) && resultCode.equals("0")) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(0);
            }

        } else
            mHandler.sendEmptyMessage(0);

        // Always returns null, so the result reaches callers only through the handler message.
        return null;
    }
}
