/*
 * Parses an encrypted list of records into HoustonDetailsModel objects and posts them to the
 * handler. parseExactJson reads the "body" string, decrypts it with AesEncodeUtil and parses the
 * result as a JSON array. The handler receives message 1 with a map holding the list under
 * "HoustonList". Message 0 is sent instead when the reply is null, when decryption returns null or
 * when the JSON cannot be parsed.
 */
package com.taldevia.http.response;

import android.util.Log;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.model.HoustonDetailsModel;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicalHoustonDetailsResponse extends BaseResponse {
    public static String tag = MedicalHoustonDetailsResponse.class.getSimpleName();

    public MedicalHoustonDetailsResponse(BaseHandler mHandler) {
        super(mHandler, true);
    }

    @Override
    protected void parseExactJson(JSONObject json) {
        super.parseExactJson(json);
        if (json != null) {
            try {
                // JSONObject.getString throws JSONException when "body" is missing, which reaches
                // the catch below and sends message 0.
                String aRound = json.getString("body");
                Log.v(tag, "" + aRound);
                String decrypt = AesEncodeUtil.decrypt(aRound);
                if (decrypt == null) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    // An empty array still produces message 1, carrying an empty list.
                    ArrayList<HoustonDetailsModel> HoustonDetailsModelLists = new ArrayList<>();

                    JSONArray jsonArray = new JSONArray(decrypt);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        // An element that is not a JSON object makes getJSONObject throw, so one
                        // bad element fails the whole reply with message 0.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HoustonDetailsModel menuModel = new HoustonDetailsModel();
                        // Each of the ten fields is copied from the key spelled exactly as here,
                        // including "mounth", and kept as a string.
                        menuModel.setMounth(JsonUtils.getString(jsonObject, "mounth"));
                        menuModel.setAge(JsonUtils.getString(jsonObject, "age"));
                        menuModel.setBalance(JsonUtils.getString(jsonObject, "balance"));
                        menuModel.setPaymentbase(JsonUtils.getString(jsonObject, "paymentbase"));
                        menuModel.setPaymentstatus(JsonUtils.getString(jsonObject, "paymentstatus"));
                        menuModel.setPaymentdate(JsonUtils.getString(jsonObject, "paymentdate"));
                        menuModel.setBsjzye(JsonUtils.getString(jsonObject, "bsjzye"));
                        menuModel.setTxcebhje(JsonUtils.getString(jsonObject, "txcebhje"));
                        menuModel.setTxdebhje(JsonUtils.getString(jsonObject, "txdebhje"));
                        menuModel.setCpid(JsonUtils.getString(jsonObject, "cpid"));

                        HoustonDetailsModelLists.add(menuModel);
                    }

                    Map<String, ArrayList> resultMap = new HashMap<>();
                    resultMap.put("HoustonList", HoustonDetailsModelLists);
                    Log.v(tag,""+resultMap.toString());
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
