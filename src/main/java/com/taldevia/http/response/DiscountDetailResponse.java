/*
 * Decrypts the "body" of a discount detail reply, parses it as a JSON object, and copies seven
 * fields into a DiscountInfo. The filled object goes to the handler as message 1. An empty body or
 * a JSONException falls through to empty message 0.
 */
package com.taldevia.http.response;

import android.text.TextUtils;

import com.taldevia.db.dao.DiscountInfo;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DiscountDetailResponse extends BaseResponse
{

    public DiscountDetailResponse(BaseHandler mHandler)
    {
        super(mHandler);
    }

    @Override
    protected void parseExactJson(JSONObject root)
    {
        DiscountInfo info = new DiscountInfo();
        try
        {
            String bodyJson = JsonUtils.getString(root, "body");
            // An empty body skips the parsing and goes straight to the failure message after the
            // try block.
            if (!TextUtils.isEmpty(bodyJson))
            {
                String bodyStr = AesEncodeUtil.decrypt(bodyJson);
                // The cast assumes the decrypted text is a JSON object and not an array.
                JSONObject json = (JSONObject)new JSONTokener(bodyStr).nextValue();
                info.setTitle(JsonUtils.getString(json, "title"));
                info.setDescription(JsonUtils.getString(json, "description"));
                info.setPicUrl(JsonUtils.getString(json, "pic_url"));
                info.setExchangeCode(JsonUtils.getString(json, "exchange_code"));
                // The JSON keys start_date and end_date fill the startTime and endTime properties.
                info.setStartTime(JsonUtils.getString(json, "start_date"));
                info.setEndTime(JsonUtils.getString(json, "end_date"));
                info.setType(JsonUtils.getString(json, "type"));

                mHandler.sendMessage(mHandler.obtainMessage(1, info));

                // This return keeps the success path from also sending message 0 below.
                return;
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        mHandler.sendEmptyMessage(0);
    }
}
