/*
 * Reads the encrypted "body" of the account query reply and decrypts it with AesEncodeUtil. It
 * then parses the result as a JSON array and takes its first object. Four fields from that object
 * go into an AccountBean, which is posted to the handler as message 1. A JSONException posts empty
 * message 0 instead. If all four fields are empty, the message still has what 1 but carries a null
 * object.
 */
package com.taldevia.http.response;

import android.text.TextUtils;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.model.AccountBean;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * =================================
 *
 * @Description
 * 查询编号
 * =================================
 */
public class AccountAssociatedQueryResponse extends BaseResponse{

    public AccountAssociatedQueryResponse(BaseHandler mHandler)
    {
        super(mHandler);
    }
    @Override
    protected void parseExactJson(JSONObject root)
    {
        AccountBean account = new AccountBean();

        String jsonStr = JsonUtils.getString(root, "body");
        // The decrypted text must be a JSON array: the cast below assumes that nextValue returns a
        // JSONArray.
        jsonStr = AesEncodeUtil.decrypt(jsonStr);

        JSONObject json = null;
        try {
            JSONArray jsonArray = (JSONArray)new JSONTokener(jsonStr).nextValue();
            // A null or empty array leaves json null, and the field reads below then run against
            // that null.
            if(null != jsonArray && jsonArray.length()>0){
                json = jsonArray.getJSONObject(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(0);
            return;
        }


        // A setter runs only for a non-empty value, so keys that are missing or empty leave the
        // bean's defaults in place.
        String idCardNumber = JsonUtils.getString(json, "id_card_number");
        if (!TextUtils.isEmpty(idCardNumber))
        {
            account.setIdCardNumber(idCardNumber);
        }

        String socialSecurityCardNumber = JsonUtils.getString(json, "ss_no");
        if (!TextUtils.isEmpty(socialSecurityCardNumber))
        {
            account.setSocialSecurityCardNumber(socialSecurityCardNumber);
        }
        String employeeNumber = JsonUtils.getString(json, "e_no");
        if (!TextUtils.isEmpty(employeeNumber))
        {
            account.setEmployeeNumber(employeeNumber);
        }
        String medicarePassword = JsonUtils.getString(json, "hc_pwd");
        if (!TextUtils.isEmpty(medicarePassword))
        {
            account.setMedicarePassword(medicarePassword);
        }
        // When all four strings are empty, the bean is dropped, so receivers of message 1 must
        // check obj for null.
        if (TextUtils.isEmpty(idCardNumber) && TextUtils.isEmpty(socialSecurityCardNumber)
                && TextUtils.isEmpty(employeeNumber) && TextUtils.isEmpty(medicarePassword))
        {
            account = null;
        }


        mHandler.sendMessage(mHandler.obtainMessage(1, account));
    }
}
