/*
 * Turns a server reply into two lists of ImageInfo tiles, the "squaredpic" grid and the "floorpic"
 * list, saves them through ImageDbLogic and posts them to the handler. parseExactJson handles each
 * section on its own: it decrypts the section string with AesEncodeUtil, parses it as a JSON
 * array, deletes that type's stored rows, then builds and stores new rows. Slots the server leaves
 * out are filled from defaults built by initSquared and initQuick. The jump targets of those
 * defaults come from the two arrays given to the constructor.
 */
package com.taldevia.http.response;

import android.text.TextUtils;
import android.util.Log;

import com.taldevia.db.dao.ImageInfo;
import com.taldevia.db.logic.ImageDbLogic;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainSquaredResponse extends BaseResponse{

	/**
	 * Default grid tiles, rebuilt by initSquared for each reply with six or fewer squaredpic
	 * entries; list index equals slot position.
	 */
	private List<ImageInfo> imgList;
	public static final String tag = "MainSquaredResponse";
	/**
	 * Floor tiles keyed by zero-based slot; created once, then cleared and reseeded with seven
	 * defaults by initQuick before each floorpic section is merged in.
	 */
	private HashMap<Integer, ImageInfo> map;
	/**
	 * Jump targets for the defaults: initSquared reads squaredArray indices 0 to 5, and initQuick
	 * reads quickArray indices 0 to 6.
	 */
	private String[] squaredArray;
	private String[] quickArray;

	public MainSquaredResponse(BaseHandler mHandler, String[] squaredArray, String[] quickArray) {
		super(mHandler);
		this.squaredArray = squaredArray;
		this.quickArray = quickArray;
	}

	@Override
	protected void parseExactJson(JSONObject json) {
		super.parseExactJson(json);
		Log.v(tag, "squaredpic parseExactJson:" + json);
		if(json == null) {
			mHandler.sendEmptyMessage(0);
			return;
		}
		try {
			// A section that is absent or has an empty string is simply missing from this map,
			// which is still sent with message 1, possibly empty.
			Map<String, Object> mainImageMap = new HashMap<String, Object>();
			int iCount;
			String data = JsonUtils.getString(json, "squaredpic");
			if(!TextUtils.isEmpty(data)) {
				data = AesEncodeUtil.decrypt(data);
				Log.v(tag, "squaredpic:" + data);
				JSONArray array = new JSONArray(data);
				JSONObject itemObj;
				if(array != null) {
					iCount = array.length();
					// Stored grid rows are deleted only after the section has decrypted and
					// parsed, so a reply without squaredpic leaves the saved grid as it was.
					ImageDbLogic.delImageInfoDb("squaredpic");
					ArrayList<ImageInfo> imgInfos = new ArrayList<ImageInfo>();
					for(int i = 0; i < iCount; i++) {
						itemObj = array.getJSONObject(i);
						if(itemObj != null) {
							ImageInfo imgInfo = new ImageInfo();
							imgInfo.setBanner_number(JsonUtils.getString(itemObj, "picnum"));
							imgInfo.setBanner_url(JsonUtils.getString(itemObj, "picurl"));
							imgInfo.setDesc(JsonUtils.getString(itemObj, "picdescription"));
							imgInfo.setType("squaredpic");
							imgInfo.setSkip_url(JsonUtils.getString(itemObj, "skipurl"));
							imgInfos.add(imgInfo);
							ImageDbLogic.addImageInfoToDb(imgInfo);
						}
					}
					// Fill the remaining slots with the built-in defaults
					if (iCount <= 6) {
						initSquared();
						for (int i = iCount; i < imgList.size(); i++) {
							ImageInfo imgInfo = new ImageInfo();
							// Filled slots keep their default one-based number, so slot 4 gets
							// "5".
							imgInfo.setBanner_number(imgList.get(i).getBanner_number());
							imgInfo.setBanner_url(imgList.get(i).getBanner_url());
							imgInfo.setDesc(imgList.get(i).getDesc());
							imgInfo.setType("squaredpic");
							imgInfo.setSkip_url(imgList.get(i).getSkip_url());
							imgInfos.add(imgInfo);
							// The copies are saved too, so whenever the section parses, the saved
							// and sent grid holds at least six tiles.
							ImageDbLogic.addImageInfoToDb(imgInfo);
						}

					}
					mainImageMap.put("squaredpic", imgInfos);
				}
			}
			data = JsonUtils.getString(json, "floorpic");
			if(!TextUtils.isEmpty(data)) {
				data = AesEncodeUtil.decrypt(data);
				Log.v(tag, "floorpic:" + data);
				JSONArray array = new JSONArray(data);
				JSONObject itemObj;
				if(array != null) {
					// Defaults are seeded first so each server row overwrites the default at its
					// slot, while unlisted slots keep theirs.
					initQuick();
					ArrayList<ImageInfo> imgInfos = new ArrayList<ImageInfo>();
					ImageDbLogic.delImageInfoDb("floorpic");
					iCount = array.length();
					for(int i = 0; i < iCount; i++) {
						itemObj = array.getJSONObject(i);
						if(itemObj != null) {
							ImageInfo imgInfo = new ImageInfo();
							imgInfo.setBanner_number(JsonUtils.getString(itemObj, "picnum"));
							imgInfo.setBanner_url(JsonUtils.getString(itemObj, "picurl"));
							// Description is "title,subtitle"
							String[] temp = JsonUtils.getString(itemObj, "picdescription").split(",");
							if (temp.length > 1) {
								imgInfo.setDesc(temp[0]);
								imgInfo.setSecTitleDesc(temp[1]);
							} else {
								imgInfo.setDesc(temp[0]);
								imgInfo.setSecTitleDesc("");
							}
							imgInfo.setType("floorpic");
							imgInfo.setSkip_url(JsonUtils.getString(itemObj, "skipurl"));
							// The key is picnum minus one, so picnum "3" replaces the default at
							// key 2; an empty picnum maps to key 0.
							int tempOrder = 0;
							if(!TextUtils.isEmpty(imgInfo.getBanner_number())) {
								tempOrder = Integer.parseInt(imgInfo.getBanner_number()) - 1;
							}
							map.put(tempOrder, imgInfo);
						}
					}
					// Reading keys 0 to size minus one sorts the output by slot, whatever order
					// the server used. Example: picnums 1 to 3 over seven defaults give three
					// server tiles, then four defaults, all saved.
					int size = map.size();
					for (int i = 0; i < size; i++) {
						imgInfos.add(map.get(i));
						ImageDbLogic.addImageInfoToDb(map.get(i));
					}
					mainImageMap.put("floorpic", imgInfos);
				}
			}
			// The obj is the map, with an ArrayList<ImageInfo> under each present section key.
			mHandler.sendMessage(mHandler.obtainMessage(1, mainImageMap));
		} catch (JSONException e) {
			Log.v(tag, "error:" + e.getMessage());
			e.printStackTrace();
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Builds six default grid tiles in slot order, numbered "1" to "6", each jumping to the
	 * matching squaredArray entry.
	 */
	private void initSquared() {
		imgList = new ArrayList<ImageInfo>();
		ImageInfo imgInfo0 = new ImageInfo();
		imgInfo0.setBanner_number("1");
		imgInfo0.setBanner_url("public_query");
		imgInfo0.setDesc("公共查询");
		imgInfo0.setSkip_url(squaredArray[0]);
		imgInfo0.setType("squaredpic");
		imgList.add(imgInfo0);

		ImageInfo imgInfo1 = new ImageInfo();
		imgInfo1.setBanner_number("2");
		imgInfo1.setBanner_url("life_pay");
		imgInfo1.setDesc("生活缴费");
		imgInfo1.setSkip_url(squaredArray[1]);
		imgInfo1.setType("squaredpic");
		imgList.add(imgInfo1);

		ImageInfo imgInfo2 = new ImageInfo();
		imgInfo2.setBanner_number("3");
		imgInfo2.setBanner_url("intimate_pay");
		imgInfo2.setDesc("贴心服务");
		imgInfo2.setSkip_url(squaredArray[2]);
		imgInfo2.setType("squaredpic");
		imgList.add(imgInfo2);

		ImageInfo imgInfo3 = new ImageInfo();
		imgInfo3.setBanner_number("4");
		imgInfo3.setBanner_url("information_feedback");
		imgInfo3.setDesc("民意反馈");
		imgInfo3.setSkip_url(squaredArray[3]);
		imgInfo3.setType("squaredpic");
		imgList.add(imgInfo3);

		ImageInfo imgInfo4 = new ImageInfo();
		imgInfo4.setBanner_number("5");
		imgInfo4.setBanner_url("change");
		imgInfo4.setDesc("换一换");
		imgInfo4.setSkip_url(squaredArray[4]);
		imgInfo4.setType("squaredpic");
		imgList.add(imgInfo4);

		ImageInfo imgInfo5 = new ImageInfo();
		imgInfo5.setBanner_number("6");
		imgInfo5.setBanner_url("affair_icon");
		imgInfo5.setDesc("政务公开");
		imgInfo5.setSkip_url(squaredArray[5]);
		imgInfo5.setType("squaredpic");
		imgList.add(imgInfo5);
	}

	/**
	 * Clearing first keeps tiles from an earlier reply out. Then seven defaults go in at keys 0 to
	 * 6, each numbered one more than its key and jumping to the matching quickArray entry.
	 */
	private void initQuick() {
		if (map == null) {
			map = new HashMap<Integer, ImageInfo>();
		}
		map.clear();
		ImageInfo imgInfo0 = new ImageInfo();
		imgInfo0.setBanner_number("1");
		imgInfo0.setBanner_url("fuwudating_new_top");
		imgInfo0.setDesc("服务大厅");
		imgInfo0.setSkip_url(quickArray[0]);
		imgInfo0.setType("floorpic");
		imgInfo0.setSecTitleDesc("快速地图导航");
		map.put(0, imgInfo0);

		ImageInfo imgInfo1 = new ImageInfo();
		imgInfo1.setBanner_number("2");
		imgInfo1.setBanner_url("chengcheyi_new_top");
		imgInfo1.setDesc("乘车易");
		imgInfo1.setSkip_url(quickArray[1]);
		imgInfo1.setType("floorpic");
		imgInfo1.setSecTitleDesc("轻轨和地铁信息查询");
		map.put(1, imgInfo1);

		ImageInfo imgInfo2 = new ImageInfo();
		imgInfo2.setBanner_number("3");
		imgInfo2.setBanner_url("youhuixinxi_new_top");
		imgInfo2.setDesc("优惠信息");
		imgInfo2.setSkip_url(quickArray[2]);
		imgInfo2.setSecTitleDesc("充值9.5折大优惠");
		imgInfo2.setType("floorpic");
		map.put(2, imgInfo2);

		ImageInfo imgInfo3 = new ImageInfo();
		imgInfo3.setBanner_number("4");
		imgInfo3.setBanner_url("shoujijiaofei_new");
		imgInfo3.setSecTitleDesc("充值9.5折大优惠");
		imgInfo3.setDesc("手机缴费");
		imgInfo3.setSkip_url(quickArray[3]);
		imgInfo3.setType("floorpic");
		map.put(3, imgInfo3);

		ImageInfo imgInfo4 = new ImageInfo();
		imgInfo4.setBanner_number("5");
		imgInfo4.setBanner_url("weizhangchaxun_new");
		imgInfo4.setSecTitleDesc("充值9.5折大优惠");
		imgInfo4.setDesc("违章查询");
		imgInfo4.setSkip_url(quickArray[4]);
		imgInfo4.setType("floorpic");
		map.put(4, imgInfo4);

		ImageInfo imgInfo5 = new ImageInfo();
		imgInfo5.setBanner_number("6");
		imgInfo5.setBanner_url("fuwudating_new");
		imgInfo5.setSecTitleDesc("充值9.5折大优惠");
		imgInfo5.setDesc("服务大厅");
		imgInfo5.setSkip_url(quickArray[5]);
		imgInfo5.setType("floorpic");
		map.put(5, imgInfo5);

		ImageInfo imgInfo6 = new ImageInfo();
		imgInfo6.setBanner_number("7");
		imgInfo6.setBanner_url("shebaochaxun_new");
		imgInfo6.setSecTitleDesc("充值9.5折大优惠");
		imgInfo6.setDesc("社保查询");
		imgInfo6.setSkip_url(quickArray[6]);
		imgInfo6.setType("floorpic");
		map.put(6, imgInfo6);
	}
}
