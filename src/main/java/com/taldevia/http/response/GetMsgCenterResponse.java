/*
 * Reads the plain "messageList" array from the root JSON and turns each element into a Message.
 * For each element it copies id, title, content and receive time, and sets status 0. The finished
 * list goes to the handler as message 1. A JSONException sends empty message 0.
 */
package com.taldevia.http.response;

import android.text.TextUtils;

import com.taldevia.db.dao.Message;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMsgCenterResponse extends BaseResponse{

    public GetMsgCenterResponse(BaseHandler mHandler)
    {
        super(mHandler);
    }

    @Override
    protected void parseExactJson(JSONObject root)
    {
            // When messageList is missing, no message of any kind is posted to the handler.
            JSONArray msgJsonArray =JsonUtils.getJSONArray(root, "messageList");
            if (msgJsonArray != null)
            {
                List<Message> msgList = new ArrayList<Message>();
                try
                {
                    for (int i = 0; i < msgJsonArray.length(); i++) {
                        JSONObject msgJson = msgJsonArray.getJSONObject(i);
                            if (null != msgJson) {
                                Message msg = new Message();
                                String id = JsonUtils.getString(msgJson, "messageId");
                                // A setter runs only for a non-empty value, so missing keys leave
                                // the Message defaults in place.
                                if (!TextUtils.isEmpty(id)) {
                                    msg.setId(id);
                                }
                                String title = JsonUtils.getString(msgJson, "messageTitle");
                                if (!TextUtils.isEmpty(title)) {
                                    msg.setTitle(title);
                                }
                                String content = JsonUtils.getString(msgJson, "messageContent");
                                if (!TextUtils.isEmpty(content)) {
                                    msg.setContent(content);
                                }
                                // The JSON key applydate fills the receiveTime property.
                                String applydate = JsonUtils.getString(msgJson, "applydate");
                                if (!TextUtils.isEmpty(applydate)) {
                                    msg.setReceiveTime(applydate);
                                }

                                // Every message built here gets status 0, whatever the server
                                // sent.
                                msg.setStatus(0);
                                msgList.add(msg);
                            }

                    }
                    // An empty array still posts message 1, carrying an empty list.
                    mHandler.sendMessage(mHandler.obtainMessage(1, msgList));
                } catch (JSONException e)
                {
                    e.printStackTrace();
                    // A failure on any element throws away the list built so far, and only message
                    // 0 is sent.
                    mHandler.sendEmptyMessage(0); //异常情况，失败
                }
            }
    }
}
