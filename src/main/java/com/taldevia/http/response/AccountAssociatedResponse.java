/*
 * Handles the reply to an account update: parseExactJson ignores the JSON it gets and always posts
 * empty message 1 to the handler.
 */
package com.taldevia.http.response;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;

import org.json.JSONObject;

/**
 * =================================
 *
 * @Description
 * 更新第三方数据库的账户信息
 * =================================
 */
public class AccountAssociatedResponse extends BaseResponse{
    public AccountAssociatedResponse(BaseHandler mHandler)
    {
        super(mHandler);
    }
    @Override
    protected void parseExactJson(JSONObject root)
    {
        mHandler.sendEmptyMessage(1);
    }
}
