/*
 * Reads version fields straight from the root JSON object, not from an encrypted body, and copies
 * each non-empty one into a VersionUpdate. It always posts that object to the handler as message
 * 1.
 */
package com.taldevia.http.response;

import android.text.TextUtils;

import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.model.VersionUpdate;
import com.taldevia.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 检查版本信息
 *
 */
public class CheckVersionResponse extends BaseResponse {
	public CheckVersionResponse(BaseHandler handler) {
		super(handler);
	}
	/**
	 * isDeal goes on to the BaseResponse constructor, and this class never reads it.
	 */
	public CheckVersionResponse(BaseHandler handler ,boolean isDeal) {
		super(handler ,isDeal);
	}
	@Override
	protected void parseExactJson(JSONObject root) {
		VersionUpdate versionUpdate = new VersionUpdate();

 		String versionUrl = JsonUtils.getString(root, "versionUrl");
		if (!TextUtils.isEmpty(versionUrl))
		{
			versionUpdate.setVersionUrl(versionUrl);
		}
 		// forceUpdate is kept as the raw string the server sent, with no conversion to boolean.
 		String forceUpdate = JsonUtils.getString(root, "forceUpdate");
		if (!TextUtils.isEmpty(forceUpdate))
		{
			versionUpdate.setForceUpdate(forceUpdate);
		}
 		// The JSON key apk_Describe fills the updateContent property.
 		String updateContent = JsonUtils.getString(root, "apk_Describe");
		if (!TextUtils.isEmpty(updateContent))
		{
			versionUpdate.setUpdateContent(updateContent);
		}

		// The message is sent even when no field was set, in which case the VersionUpdate keeps
		// its defaults.
		mHandler.sendMessage(mHandler.obtainMessage(1, versionUpdate));
	}
}
