package com.taldevia.http;

import android.text.TextUtils;

import com.taldevia.ui.TaldeViaApplication;

import org.json.JSONObject;

/**
 * Reads the server's answer {"state":"0", ...fields}: state "0" hands the whole object to
 * parseExactJson; another state goes to the handler as what = that number with the error text
 * of TaldeViaApplication.errorMap; an unreadable answer as what 0.
 */
public class BaseResponse {

	protected BaseHandler mHandler;
	protected BaseResponse mSelf;

	public BaseResponse(BaseHandler handler) {
		this(handler, false);
	}

	/** isDeal: the callers' flag; every error goes to the handler either way. */
	public BaseResponse(BaseHandler handler, boolean isDeal) {
		this.mHandler = handler;
		this.mSelf = this;
	}

	protected BaseResponse extractResult(String result) {
		JSONObject root;
		int state;
		try {
			root = new JSONObject(result);
			state = Integer.parseInt(root.getString("state"));
		} catch (Exception e) {
			mHandler.sendEmptyMessage(0);
			return mSelf;
		}
		if (state == 0) {
			parseExactJson(root);
		} else {
			String text = TaldeViaApplication.errorMap.get(String.valueOf(state));
			if (TextUtils.isEmpty(text)) {
				text = root.optString("msg", null);
			}
			mHandler.sendMessage(mHandler.obtainMessage(state, text));
		}
		return mSelf;
	}

	protected void parseExactJson(JSONObject root) {
	}
}
