/*
 * Builds a SignModel from a sign-in reply read directly from the top-level JSON, with no
 * decryption. Message 1 carries the model when state is "0". Any other state, including a missing
 * one, sends message 0.
 */
package com.taldevia.http.response;

import android.text.TextUtils;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.model.SignModel;
import com.taldevia.utils.JsonUtils;
import com.taldevia.utils.MyLog;

import org.json.JSONObject;

public class SignResponse extends BaseResponse {
    private static final String TAG = "SignResponse";

    public SignResponse(BaseHandler mHandler) {
        super(mHandler);
    }

    @Override
    public void parseExactJson(JSONObject resultJson) {

        // Writing the comparison as "0".equals(state) keeps a null state from throwing; it simply
        // takes the failure branch.
        String state = JsonUtils.getString(resultJson, "state");
        if ("0".equals(state)) {//签到成功
            SignModel model = new SignModel();
            String sign_status = JsonUtils.getString(resultJson, "sign_status");//签到状态
            // sign_status is stored even when empty. The score fields below keep the model's
            // defaults unless the reply has a non-empty value.
            model.setSign_status(sign_status);

            String score_one = JsonUtils.getString(resultJson, "score_one");
            if (!TextUtils.isEmpty(score_one)) {
                model.setScore_one(score_one);
            }
            String score_count = JsonUtils.getString(resultJson, "score_count");
            if (!TextUtils.isEmpty(score_count)) {
                model.setScore_count(score_count);
            }
            String ifSecondSign = JsonUtils.getString(resultJson, "ifSecondSign");
            if (!TextUtils.isEmpty(ifSecondSign)) {
                model.setIfSecondSign(ifSecondSign);
            }
            // The model is logged through its toString before being handed to the handler.
            MyLog.d(TAG,"model ="+model.toString());

            mHandler.sendMessage(mHandler.obtainMessage(1, model));
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }
}
