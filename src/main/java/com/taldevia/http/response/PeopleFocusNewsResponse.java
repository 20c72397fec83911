/*
 * Turns an encrypted article listing into message rows for the one section named by typeName,
 * stores them and passes them to the handler. The encrypted text sits at body.responseString.
 * After decryption, newlines are stripped and the text is read as a JSON object whose
 * "articleList" array is mapped to MsgDetail items. The list goes to MsgDbLogic.addMsgListToDb
 * before message 1 delivers it. A missing string, an empty list or a JSONException all fall
 * through to message 0.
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
import com.taldevia.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PeopleFocusNewsResponse extends BaseResponse {
    private static final String TAG = "PeopleFocusResponse";

    /**
     * The section name is set at construction. It becomes each item's type, prefixes each id, and
     * is passed to MsgDbLogic with the list.
     */
    private String typeName;

    public PeopleFocusNewsResponse(BaseHandler mHandler, String typeName) {
        super(mHandler);
        this.typeName = typeName;
    }



    @Override
    protected void parseExactJson(JSONObject root) {
        super.parseExactJson(root);
        MyLog.e("test","------------");
        try {
            // The encrypted string is nested one level down, under "responseString" inside the
            // "body" object.
            String responseJson = JsonUtils.getString(JsonUtils.getJSONObject(root, "body"), "responseString");
            if (!TextUtils.isEmpty(responseJson)) {
                String responseAesStr = AesEncodeUtil.decrypt(responseJson).replaceAll("\n","");
                Log.v(TAG, "body:" + responseAesStr);
                // getJSONArray throws JSONException when "articleList" is absent, so that case
                // ends in message 0.
                JSONArray jsonArray = ((JSONObject)new JSONTokener(responseAesStr).nextValue()).getJSONArray("articleList");
                Log.v(TAG, "result:" + responseAesStr);
                // An empty articleList counts as failure and sends message 0, not an empty message
                // 1.
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<Message> msgDetailList = new ArrayList<Message>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject info = jsonArray.getJSONObject(i);
                        if (info != null) {
                            MsgDetail news = new MsgDetail();
                            // Ids are the type and the array index ("people0", "people1", ...), so
                            // marking one read (by id) touches no other section's row.
                            news.setId(typeName + i);
                            String newUrl = JsonUtils.getString(info, "url");
                            // url and title are set only when non-empty, so blank values leave the
                            // MsgDetail fields at their defaults.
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
                    MsgDbLogic.addMsgListToDb(msgDetailList, typeName);
                    mHandler.sendMessage(mHandler.obtainMessage(1, msgDetailList));
                    // Returning here skips the failure message at the end; every other path
                    // reaches it.
                    return;
                }
            }
        } catch (JSONException e) {
            Log.v(TAG, "error:" + e.getMessage());
            e.printStackTrace();
        }
        mHandler.sendEmptyMessage(0);
    }

}
