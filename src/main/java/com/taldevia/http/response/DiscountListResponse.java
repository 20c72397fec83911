package com.taldevia.http.response;

import android.text.TextUtils;

import com.taldevia.db.dao.DiscountInfo;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Decrypts the "body" of a discount list reply, parses it as a JSON array, and builds one
 * DiscountInfo per element from four fields. The list goes to the handler as message 1. An empty
 * body or any JSONException sends empty message 0.
 */
public class DiscountListResponse extends BaseResponse {

    public DiscountListResponse(BaseHandler mHandler) {
        super(mHandler);
    }

    @Override
    protected void parseExactJson(JSONObject root) {
        List<DiscountInfo> datas =new ArrayList<>();
        try {
            String bodyAesStr  = JsonUtils.getString(root, "body");
            if (!TextUtils.isEmpty(bodyAesStr)){
                String bodyStr = AesEncodeUtil.decrypt(bodyAesStr);
                // The cast assumes the decrypted text is a JSON array.
                JSONArray jsonArray = (JSONArray) new JSONTokener(bodyStr).nextValue();
                for (int i = 0; i < jsonArray.length(); i++) {
                    DiscountInfo info = new DiscountInfo();
                    JSONObject json = jsonArray.getJSONObject(i);

                    info.setId(JsonUtils.getString(json, "id"));
                    info.setTitle(JsonUtils.getString(json, "title"));
                    info.setListPicUrl(JsonUtils.getString(json, "list_pic_url"));
                    // The list view reads list_description into the same description property that
                    // the detail reply fills from description.
                    info.setDescription(JsonUtils.getString(json, "list_description"));
                    datas.add(info);
                }
                // An empty array still posts message 1, carrying an empty list.
                mHandler.sendMessage(mHandler.obtainMessage(1, datas));
                // The return keeps a successful parse from falling through to message 0.
                return;
            }
        } catch (JSONException e) {
            // A failure on any element drops the whole list, including elements already parsed.
            e.printStackTrace();
        }

        mHandler.sendEmptyMessage(0);
    }
}
