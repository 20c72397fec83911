/*
 * Parses an encrypted list of rows into PensionAllMonthPayModel objects for the handler.
 * parseExactJson reads "body", decrypts it with AesEncodeUtil, parses the result as a JSON array
 * and copies four string fields from each element. Message 1 carries a map with the list under
 * "list". Message 0 reports a null reply, a null decryption or a JSON error.
 */
package com.taldevia.http.response;

import android.util.Log;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.model.PensionAllMonthPayModel;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PensionAllMonthPayInfoResponse extends BaseResponse {
    private static final String tag = PensionAllMonthPayInfoResponse.class.getSimpleName();

    public PensionAllMonthPayInfoResponse(BaseHandler mHandler) {
        super(mHandler, true);
    }

    @Override
    protected void parseExactJson(JSONObject json) {
        super.parseExactJson(json);
        if (json != null) {
            try {
                // A missing "body" key throws JSONException, which the catch below reports as
                // message 0.
                String aRound = json.getString("body");
                Log.v(tag, "" + aRound);
                String decrypt = AesEncodeUtil.decrypt(aRound);
                if (decrypt == null) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    JSONArray jsObj = new JSONArray(decrypt);
                    if (jsObj != null) {
                        Map<String,List> resultMap = new HashMap<>();
                        // An empty array yields message 1 with an empty list, unlike
                        // MedicalHoustonPayResponse, which sends a null map in that case.
                        ArrayList<PensionAllMonthPayModel> list = new ArrayList<>();
                        for (int i = 0; i < jsObj.length(); i++) {
                            PensionAllMonthPayModel sickModel = new PensionAllMonthPayModel();
                            // An element that is not a JSON object throws and fails the whole
                            // reply.
                            JSONObject jsonObj = jsObj.getJSONObject(i);
                            // Keys are read exactly as spelled, and values are kept as strings.
                            sickModel.setJfny(JsonUtils.getString(jsonObj,"jfny"));
                            sickModel.setXm(JsonUtils.getString(jsonObj,"xm"));
                            sickModel.setGrjfe(JsonUtils.getString(jsonObj,"grjfe"));
                            sickModel.setZgbh(JsonUtils.getString(jsonObj,"zgbh"));
                            list.add(sickModel);
                        }
                        resultMap.put("list",list);
                        Log.v(tag,""+resultMap.toString());
                        mHandler.sendMessage(mHandler.obtainMessage(1, resultMap));
                    }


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
