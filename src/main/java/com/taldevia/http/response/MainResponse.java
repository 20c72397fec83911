/*
 * Decodes the main screen's images from an encrypted response and sends them to the handler in a
 * map. The welcome image is kept only in memory under "wel". Banners replace the stored "banner"
 * rows in the database and are also listed under "banner". A null root or a JSONException gives
 * message 0, and otherwise message 1 is sent even if the map is empty.
 */
package com.taldevia.http.response;

import android.text.TextUtils;
import android.util.Log;

import com.taldevia.db.dao.ImageInfo;
import com.taldevia.db.logic.ImageDbLogic;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.model.ImageJumpBean;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;
import com.taldevia.utils.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainResponse extends BaseResponse {

	public static final String tag = MainResponse.class.getSimpleName();

	public MainResponse(BaseHandler mHandler) {
		super(mHandler);
	}

	/**
	 * Passes isDeal straight to the base class. This class does not read it.
	 */
	public MainResponse(BaseHandler mHandler, boolean isDeal) {
		super(mHandler, isDeal);
	}

	protected void parseExactJson(JSONObject root) {
		super.parseExactJson(root);
		MyLog.d(tag, "root =" + root);
		if (root == null) {
			mHandler.sendEmptyMessage(0);
		} else {
			try {
				Map<String, Object> mainImageMap = new HashMap<String, Object>();
				String welPic = JsonUtils.getString(root, "welPicMessage");
				if (!TextUtils.isEmpty(welPic)) {
					String welStr = AesEncodeUtil.decrypt(welPic);
					Log.v(tag, "welPicMessage:" + welStr);
					// The welcome message decrypts to a single JSON object, unlike the banner
					// message, which decrypts to an array.
					JSONObject welJson = new JSONObject(welStr);
					if (welJson != null) {
						ImageJumpBean imageJumpBean = new ImageJumpBean();
						String skipUrl = JsonUtils.getString(welJson,
								"skip_url");
						if (!TextUtils.isEmpty(skipUrl)) {
							imageJumpBean.setSkipUrl(skipUrl);
						}
						String welPicUrl = JsonUtils.getString(welJson,
								"welPic_url");
						if (!TextUtils.isEmpty(welPicUrl)) {
							imageJumpBean.setImgUrl(welPicUrl);
						}
						// Either key may be missing from the map, so receivers have to check for
						// "wel" and "banner" separately.
						mainImageMap.put("wel", imageJumpBean);
					}
				}

				String bannerPic = JsonUtils.getString(root,
						"bannerPicMessage");
				if (!TextUtils.isEmpty(bannerPic)) {

					String bannerStr = AesEncodeUtil
							.decrypt(bannerPic);
					
					MyLog.d(tag, "bannerStr =" + bannerStr);
					JSONArray bannerJsonArray = new JSONArray(bannerStr);
					
					if (bannerJsonArray != null && bannerJsonArray.length() > 0) {
						List<ImageInfo> imageInfoList = new ArrayList<ImageInfo>();
						// Stored banners are deleted only when the new array has entries. An empty
						// array keeps the old banners in the database.
						ImageDbLogic.delImageInfoDb("banner");
						for (int i = 0; i < bannerJsonArray.length(); i++) {
							JSONObject bannerJson = bannerJsonArray
									.getJSONObject(i);
							if (bannerJson != null) {
								String skipUrl = JsonUtils.getString(
										bannerJson, "skip_url");
								String welPicUrl = JsonUtils.getString(
										bannerJson, "banner_url");
								String bannerNumber = JsonUtils.getString(
										bannerJson, "banner_number");

								String sDesc = JsonUtils.getString(bannerJson,
										"banner_description");

								// Unlike the welcome image, banner fields are copied even when
								// they are empty.
								ImageInfo imageInfo = new ImageInfo();
								imageInfo.setType("banner");
								imageInfo.setBanner_number(bannerNumber);
								imageInfo.setBanner_url(welPicUrl);
								imageInfo.setSkip_url(skipUrl);
								imageInfo.setDesc(sDesc);

								// Each banner is written to the database as soon as it is read. A
								// JSONException part-way through leaves the old banners deleted
								// and only the earlier new ones stored.
								ImageDbLogic.addImageInfoToDb(imageInfo);
								imageInfoList.add(imageInfo);
							}
						}
						mainImageMap.put("banner", imageInfoList);
					}
				}
				mHandler.sendMessage(mHandler.obtainMessage(1,
						mainImageMap));
			} catch (JSONException e) {
				Log.v(tag, "error:" + e.getMessage());
				e.printStackTrace();
				// The handler gets 0 even though some banners may already have been written.
				mHandler.sendEmptyMessage(0);
			}
		}

	}
}
