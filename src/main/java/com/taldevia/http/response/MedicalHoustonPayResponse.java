/*
 * Parses an encrypted list of records into MedicalHoustonPayModel objects for the handler.
 * parseExactJson takes the "body" string, decrypts it with AesEncodeUtil, parses it as a JSON
 * array and copies nine string fields from each element. Message 1 carries the result map. Message
 * 0 marks a null reply, a null decryption or a JSON error.
 */
package com.taldevia.http.response;

import android.util.Log;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.model.MedicalHoustonPayModel;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicalHoustonPayResponse extends BaseResponse {
    private static final String tag = MedicalHoustonPayResponse.class.getSimpleName();

    public MedicalHoustonPayResponse(BaseHandler mHandler) {
        super(mHandler);
    }

    @Override
    protected void parseExactJson(JSONObject json) {
        super.parseExactJson(json);
        if (json != null) {
            try {
                // A missing "body" key throws JSONException and is reported as message 0.
                String aRound = json.getString("body");
                Log.v(tag, "" + aRound);
                String decrypt = AesEncodeUtil.decrypt(aRound);
                if (decrypt == null) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    JSONArray jsObj = new JSONArray(decrypt);
                    // Stays null when the array is empty, so the handler then gets message 1 with
                    // a null obj and must check for it before reading "medicalHoustonPayList".
                    Map<String, List<MedicalHoustonPayModel>> resultMap = null;
                    if (jsObj != null && jsObj.length() > 0) {
                        resultMap = new HashMap<>();
                        List<MedicalHoustonPayModel> list = new ArrayList<>();
                        for (int i = 0; i < jsObj.length(); i++) {
                            MedicalHoustonPayModel sickModel = new MedicalHoustonPayModel();
                            // getJSONObject throws if an element is not an object, which fails the
                            // whole reply.
                            JSONObject jsonObj = jsObj.getJSONObject(i);

                            // Keys are read exactly as the server spells them, and all values,
                            // fees included, are stored as strings with no numeric parsing here.
                            sickModel.setSettlementtime(JsonUtils.getString(jsonObj, "settlementtime"));
                            sickModel.setTreatmenttype(JsonUtils.getString(jsonObj, "treatmenttype"));
                            sickModel.setTreatmenthospital(JsonUtils.getString(jsonObj, "treatmenthospital"));
                            sickModel.setTreatmentfee(JsonUtils.getString(jsonObj, "treatmentfee"));
                            sickModel.setTcjjzf(JsonUtils.getString(jsonObj, "tcjjzf"));
                            sickModel.setDebxjzf(JsonUtils.getString(jsonObj, "debxjzf"));
                            sickModel.setBcbxzf(JsonUtils.getString(jsonObj, "bcbxzf"));
                            sickModel.setSyjefh(JsonUtils.getString(jsonObj, "syjefh"));
                            sickModel.setTkjzjzfje(JsonUtils.getString(jsonObj, "tkjzjzfje"));

                            list.add(sickModel);
                        }
                        resultMap.put("medicalHoustonPayList", list);
                        Log.v(tag,""+resultMap.toString());
                    }
                    // Sent both for a filled map and for the empty-array case.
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
