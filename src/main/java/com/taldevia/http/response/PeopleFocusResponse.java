/*
 * Follows the same flow as PeopleFocusNewsResponse, except that the plain "body" string is
 * encrypted and decrypts straight to a JSON array of articles. Each element becomes a MsgDetail
 * tagged with typeName. The list is then passed to MsgDbLogic.addMsgListToDb, and afterwards
 * message 1 carries it to the handler. An empty body, an empty array or a JSONException leads to
 * message 0.
 */
package com.taldevia.http.response;

import android.text.TextUtils;
import android.util.Log;

import com.taldevia.db.dao.Message;
import com.taldevia.db.logic.MsgDbLogic;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.model.MsgDetail;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeopleFocusResponse extends BaseResponse {
    private static final String TAG = "PeopleFocusResponse";

    /**
     * The section name is set at construction and is used for each item's type, each id prefix and
     * the database call.
     */
    private String typeName;

    public PeopleFocusResponse(BaseHandler mHandler, String typeName) {
        super(mHandler);
        this.typeName = typeName;
    }

    @Override
    protected void parseExactJson(JSONObject root) {
        super.parseExactJson(root);
        try {
            String responseJson = JsonUtils.getString(root, "body");
            if (!TextUtils.isEmpty(responseJson)) {
                String responseAesStr = AesEncodeUtil.decrypt(responseJson);
                Log.v(TAG, "body:" + responseAesStr);
                // The decrypted text must be a top-level JSON array; an object or malformed text
                // throws JSONException and ends in message 0.
                JSONArray jsonArray = new JSONArray(responseAesStr);
                Log.v(TAG, "result:" + responseAesStr);
                // Only a non-empty array counts as success, so "[]" sends message 0.
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<Message> msgDetailList = new ArrayList<Message>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject info = jsonArray.getJSONObject(i);
                        if (info != null) {
                            MsgDetail news = new MsgDetail();
                            // Ids are typeName plus the array index, as in PeopleFocusNewsResponse.
                            news.setId(typeName + i);
                            String newUrl = JsonUtils.getString(info, "url");
                            // url and title are copied only when non-empty; otherwise the
                            // MsgDetail keeps its default.
                            if (!TextUtils.isEmpty(newUrl)) {
                                news.setUrl(newUrl);
                            }
                            String title = JsonUtils.getString(info, "title");
                            if (!TextUtils.isEmpty(title)) {
                                news.setTitle(title);
                            }
                            news.setType(typeName);
                            // Every item starts with status 0.
                            news.setStatus(0);
                            msgDetailList.add(news);
                        }
                    }
                    // The list is stored before the handler is notified, and both calls receive
                    // the same list object.
                    MsgDbLogic.addMsgListToDb(msgDetailList, typeName);
                    mHandler.sendMessage(mHandler.obtainMessage(1, msgDetailList));
                    return;
                }
            }
        } catch (JSONException e) {
            Log.v(TAG, "error:" + e.getMessage());
            e.printStackTrace();
        }
        // Every path that did not return above reaches this line, including a caught
        // JSONException.
        mHandler.sendEmptyMessage(0);
    }

}
