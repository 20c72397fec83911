/*
 * Decrypts a list of scenic spots from the "body" field and delivers them as TripListItem objects
 * in message 1. After the superclass sees the root, the decrypted text is parsed as a JSON array.
 * For each element, scenicspotnumber, tourismname, tourismpicurl and tourismbrief are copied when
 * non-empty. An empty body, an empty array or a JSONException sends message 0.
 */
package com.taldevia.http.response;

import android.text.TextUtils;

import com.taldevia.db.dao.TripListItem;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TourListResponse extends BaseResponse {

    public TourListResponse(BaseHandler mHandler) {
        super(mHandler);
    }

    @Override
    protected void parseExactJson(JSONObject root) {
        super.parseExactJson(root);
        try {
            String bodyAesStr = JsonUtils.getString(root, "body");
            if (!TextUtils.isEmpty(bodyAesStr)) {
                String bodyStr = AesEncodeUtil.decrypt(bodyAesStr);
                // The decrypted text must be a top-level JSON array; otherwise JSONException leads
                // to message 0.
                JSONArray bodyJsonArray = new JSONArray(bodyStr);
                // An empty array is a failure here: "[]" produces message 0 rather than an empty
                // list.
                if (bodyJsonArray != null && bodyJsonArray.length() > 0) {
                    List<TripListItem> tripItmeList = new ArrayList<TripListItem>();
                    for (int i = 0; i < bodyJsonArray.length(); i++) {
                        // getJSONObject throws JSONException when an element is not an object,
                        // which abandons the whole list and sends message 0.
                        JSONObject bodyJson = bodyJsonArray.getJSONObject(i);
                        if (bodyJson != null) {
                            TripListItem tripListItem = new TripListItem();
                            String scenicspotNumber = JsonUtils.getString(bodyJson,
                                    "scenicspotnumber");
                            // Each setter runs only for a non-empty value, so a missing key leaves
                            // that item's default in place.
                            if (!TextUtils.isEmpty(scenicspotNumber)) {
                                tripListItem.setScenicspotNumber(scenicspotNumber);
                            }
                            String tourismname = JsonUtils.getString(bodyJson,
                                    "tourismname");
                            if (!TextUtils.isEmpty(tourismname)) {
                                tripListItem.setTourismName(tourismname);
                            }
                            String tourismpicurl = JsonUtils.getString(bodyJson,
                                    "tourismpicurl");
                            if (!TextUtils.isEmpty(tourismpicurl)) {
                                tripListItem.setTourismPicUrl(tourismpicurl);
                            }

                            String tourismbrief = JsonUtils.getString(bodyJson,
                                    "tourismbrief");
                            if (!TextUtils.isEmpty(tourismbrief)) {
                                tripListItem.setTourismBrief(tourismbrief);
                            }
                            tripItmeList.add(tripListItem);
                        }
                    }
                    // The list keeps the array order. Message 1 carries it, and the return skips
                    // the failure message below.
                    mHandler.sendMessage(mHandler.obtainMessage(1, tripItmeList));
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHandler.sendEmptyMessage(0);
    }

}
