/*
 * Decrypts one scenic spot's details from the "body" field into a TripBaseInfo and delivers it as
 * message 1. After the superclass sees the root, the decrypted text is parsed as a JSON object.
 * Nine fields are copied, each only when its value is non-empty, so absent fields keep the
 * object's defaults. An empty body or a JSONException from parsing sends message 0 instead.
 */
package com.taldevia.http.response;

import android.text.TextUtils;

import com.taldevia.db.dao.TripBaseInfo;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TourInfoResponse extends BaseResponse {

	public static final String tag = TourInfoResponse.class.getSimpleName();

	public TourInfoResponse(BaseHandler mHandler) {
		super(mHandler);
	}

	@Override
	protected void parseExactJson(JSONObject root) {
		super.parseExactJson(root);
		try {
			// An empty or missing body skips all parsing and falls through to message 0.
			String bodyAesStr = JsonUtils.getString(root, "body");
			if (!TextUtils.isEmpty(bodyAesStr)) {
				String bodyStr = AesEncodeUtil.decrypt(bodyAesStr);
				// new JSONObject throws JSONException when the decrypted text is not an object,
				// which jumps straight to message 0.
				JSONObject bodyJson = new JSONObject(bodyStr);
				if (bodyJson != null) {
					TripBaseInfo tripBaseInfo = new TripBaseInfo();
					// The JSON keys are all lowercase while the setters are camel-cased; for
					// example, "tourismopentime" feeds setTourismopenTime.
					String scenicspotNumber = JsonUtils.getString(bodyJson,
							"scenicspotnumber");
					if (!TextUtils.isEmpty(scenicspotNumber)) {
						tripBaseInfo.setScenicspotNumber(scenicspotNumber);
					}

					String tourismaddress = JsonUtils.getString(bodyJson,
							"tourismaddress");
					if (!TextUtils.isEmpty(tourismaddress)) {
						tripBaseInfo.setTourismAddress(tourismaddress);
					}

					String tourismdescription = JsonUtils.getString(bodyJson,
							"tourismdescription");
					if (!TextUtils.isEmpty(tourismdescription)) {
						tripBaseInfo.setTourismDescription(tourismdescription);
					}

					String tourismname = JsonUtils.getString(bodyJson,
							"tourismname");
					if (!TextUtils.isEmpty(tourismname)) {
						tripBaseInfo.setTourismName(tourismname);
					}

					String tourismopentime = JsonUtils.getString(bodyJson,
							"tourismopentime");
					if (!TextUtils.isEmpty(tourismopentime)) {
						tripBaseInfo.setTourismopenTime(tourismopentime);
					}
					String tourismpicurl = JsonUtils.getString(bodyJson,
							"tourismpicurl");
					if (!TextUtils.isEmpty(tourismpicurl)) {
						tripBaseInfo.setTourismPicUrl(tourismpicurl);
					}
					String tourismprice = JsonUtils.getString(bodyJson,
							"tourismprice");
					if (!TextUtils.isEmpty(tourismprice)) {
						tripBaseInfo.setTourismPrice(tourismprice);
					}
					String tourismtraffic = JsonUtils.getString(bodyJson,
							"tourismtraffic");
					if (!TextUtils.isEmpty(tourismtraffic)) {
						tripBaseInfo.setTourismTraffic(tourismtraffic);
					}
					String tourismcontact = JsonUtils.getString(bodyJson,
							"tourismcontact");
					if (!TextUtils.isEmpty(tourismcontact)) {
						tripBaseInfo.setTourismContact(tourismcontact);
					}

					// Returning here leaves the trailing message 0 for failure paths only.
					mHandler.sendMessage(mHandler.obtainMessage(1, tripBaseInfo));
					return;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		mHandler.sendEmptyMessage(0);
	}
}
