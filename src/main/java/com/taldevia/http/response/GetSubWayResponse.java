/*
 * Replaces the locally stored subway and railroad timetables with the ones in an encrypted server
 * response, then tells the handler whether both were stored. The "body" string is decrypted with
 * AesEncodeUtil and parsed, and its "subWayInfo" and "railroadCarInfo" sections are read in that
 * order. For each section the old table is cleared, each line's stations are written as that line
 * is read, and the lines are written last. Message 1 goes out only when both sections produced at
 * least one line. Every other path, including a JSONException, ends with message 0.
 */
package com.taldevia.http.response;

import android.text.TextUtils;

import com.taldevia.db.dao.RoadLineInfo;
import com.taldevia.db.dao.RoadSiteInfo;
import com.taldevia.db.dao.SubWayLineInfo;
import com.taldevia.db.dao.SubWaySiteInfo;
import com.taldevia.db.logic.TripDbLogic;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseResponse;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSubWayResponse extends BaseResponse {

	public static final String tag = GetSubWayResponse.class.getSimpleName();
	/**
	 * Start false and are only set to true here, once a section's non-empty line list is written.
	 * The check before message 1 needs both.
	 */
	private boolean isParseSubWaySuc = false;
	private boolean isParseRailRoadSuc = false;
	public GetSubWayResponse(BaseHandler mHandler) {
		super(mHandler);
	}

	/**
	 * Calls the base parser first, then does all decoding and database writes on the calling
	 * thread before sending a message.
	 */
	protected void parseExactJson(JSONObject root) {
		super.parseExactJson(root);
		try {
			String bodyAesStr = JsonUtils.getString(root, "body");
			if(!TextUtils.isEmpty(bodyAesStr)){
				// The body is an encrypted JSON string, so it has to be decrypted before it can be
				// parsed as an object.
				String bodyStr = AesEncodeUtil.decrypt(bodyAesStr);
				JSONObject bodyJson =new JSONObject(bodyStr);
				if(bodyJson != null ){
					JSONObject subWayInfoJson = JsonUtils.getJSONObject(bodyJson, "subWayInfo");
					if(subWayInfoJson != null){
						// The old subway data is deleted as soon as the section exists. A missing
						// or empty "subWayInfoList" therefore leaves the subway tables empty.
						TripDbLogic.delSubWayDb();
						JSONArray subWayJsonArray = JsonUtils.getJSONArray(subWayInfoJson, "subWayInfoList");
						if(subWayJsonArray != null && subWayJsonArray.length()> 0){
							List<SubWayLineInfo> subWayLineInfoList = new ArrayList<SubWayLineInfo>();
							for (int i = 0; i < subWayJsonArray.length(); i++) {
								JSONObject subWayLineJson =  subWayJsonArray.getJSONObject(i);
								if(subWayLineJson != null){
									SubWayLineInfo subWayLineInfo = new SubWayLineInfo();
									// The line id is the line's position in the array, so the
									// third line gets id "2".
									subWayLineInfo.setId(String.valueOf(i));
									
									String beginEndPlatform = JsonUtils.getString(subWayLineJson, "begin_end_platform");
									// Empty or absent fields are not set, so the bean keeps
									// whatever default it had.
									if(!TextUtils.isEmpty(beginEndPlatform)){
										subWayLineInfo.setBeginEndPlatform(beginEndPlatform);
									}
									String end_time = JsonUtils.getString(subWayLineJson, "end_time");
									if(!TextUtils.isEmpty(end_time)){
										subWayLineInfo.setEndTime(end_time);
									}
									String startTime = JsonUtils.getString(subWayLineJson, "start_time");
									if(!TextUtils.isEmpty(startTime)){
										subWayLineInfo.setStartTime(startTime);
									}
									String subwayName = JsonUtils.getString(subWayLineJson, "subway_name");
									if(!TextUtils.isEmpty(subwayName)){
										subWayLineInfo.setSubwayName(subwayName);
									}
									
									JSONArray subWaySiteJsonArray = JsonUtils.getJSONArray(subWayLineJson, "subWayOneStationInfo");
									if(subWaySiteJsonArray != null && subWaySiteJsonArray.length() > 0){
										List<SubWaySiteInfo> subWaySiteList = new ArrayList<SubWaySiteInfo>();
										for (int j = 0; j < subWaySiteJsonArray.length(); j++) {
											JSONObject subWaySiteInfoJson = subWaySiteJsonArray.getJSONObject(j);
											if(subWaySiteInfoJson != null){
												SubWaySiteInfo subWaySiteInfo = new SubWaySiteInfo();
												// Each station takes its line's array index as its
												// line id (for example "2" for the third line),
												// which is the only link between stations and lines.
												subWaySiteInfo.setLineId(String.valueOf(i));
												
												String latitude = JsonUtils.getString(subWaySiteInfoJson, "latitude");
												if(!TextUtils.isEmpty(latitude)){
													subWaySiteInfo.setLatitude(latitude);
												}
												String longitude = JsonUtils.getString(subWaySiteInfoJson, "longitude");
												if(!TextUtils.isEmpty(longitude)){
													subWaySiteInfo.setLongitude(longitude);
												}
												String platform = JsonUtils.getString(subWaySiteInfoJson, "platform");
												if(!TextUtils.isEmpty(platform)){
													subWaySiteInfo.setPlatform(platform);
												}
												String subwayOrder = JsonUtils.getString(subWaySiteInfoJson, "subway_order");
												if(!TextUtils.isEmpty(subwayOrder)){
													subWaySiteInfo.setSubwayOrder(subwayOrder);
												}
												
												subWaySiteList.add(subWaySiteInfo);
											}
										}
										// Stations are written line by line during the loop. Lines
										// are only written after the loop.
										if(!subWaySiteList.isEmpty())
										TripDbLogic.addSubWaySiteInfoListToDb(subWaySiteList);
									}
								
									subWayLineInfoList .add(subWayLineInfo);
								}
							
							}
							// The flag is set only when at least one line object was read.
							if(!subWayLineInfoList.isEmpty()){
								TripDbLogic.addSubWayLineInfoListToDb(subWayLineInfoList);
								isParseSubWaySuc =true;
							}
							
						}
					}
					
					JSONObject railRoadInfoJson = JsonUtils.getJSONObject(bodyJson, "railroadCarInfo");
					if(railRoadInfoJson != null){
						// Same clear-then-rebuild order as the subway section, with ids taken from
						// the loop index k.
						TripDbLogic.delRailRoadDb();
					
						JSONArray railRoadJsonArray = JsonUtils.getJSONArray(railRoadInfoJson, "railroadCarInfoList");
						if(railRoadJsonArray != null && railRoadJsonArray.length() > 0){
							List<RoadLineInfo> railLineInfoList = new ArrayList<RoadLineInfo>();
							for (int k = 0; k < railRoadJsonArray.length(); k++) {
								JSONObject railRoadJson =  railRoadJsonArray.getJSONObject(k);
								if(railRoadJson != null){
									RoadLineInfo roadLineInfo = new RoadLineInfo();
									roadLineInfo.setId(String.valueOf(k));
								
									String beginEndPlatform = JsonUtils.getString(railRoadJson, "begin_end_platform");
									if(!TextUtils.isEmpty(beginEndPlatform)){
										roadLineInfo.setBeginEndPlatform(beginEndPlatform);
									}
									String endTime = JsonUtils.getString(railRoadJson, "end_time");
									if(!TextUtils.isEmpty(endTime)){
										roadLineInfo.setEndTime(endTime);
									}
									String startTime = JsonUtils.getString(railRoadJson, "start_time");
									if(!TextUtils.isEmpty(startTime)){
										roadLineInfo.setStartTime(startTime);
									}
									String railroalCarName = JsonUtils.getString(railRoadJson, "railroal_car_name");
									if(!TextUtils.isEmpty(railroalCarName)){
										roadLineInfo.setRailRoalCarName(railroalCarName);
									}
									
									JSONArray roadSiteJsonArray = JsonUtils.getJSONArray(railRoadJson, "railroadCarOneStationInfo");
									if(roadSiteJsonArray != null && roadSiteJsonArray.length() > 0){
										List<RoadSiteInfo> roadSiteInfoList = new ArrayList<RoadSiteInfo>();
										for (int m = 0; m < roadSiteJsonArray.length(); m++) {
											JSONObject roadSiteJson = roadSiteJsonArray.getJSONObject(m);
											if(roadSiteJson != null){
												RoadSiteInfo roadSiteInfo = new RoadSiteInfo();
												// Links the station to its railroad line by the same
												// array index that became that line's id.
												roadSiteInfo.setLineId(String.valueOf(k));
												
												String latitude = JsonUtils.getString(roadSiteJson, "latitude");
												if(!TextUtils.isEmpty(latitude)){
													roadSiteInfo.setLatitude(latitude);
												}
												String longitude = JsonUtils.getString(roadSiteJson, "longitude");
												if(!TextUtils.isEmpty(longitude)){
													roadSiteInfo.setLongitude(longitude);
												}
												String platform = JsonUtils.getString(roadSiteJson, "platform");
												if(!TextUtils.isEmpty(platform)){
													roadSiteInfo.setPlatform(platform);
												}
												String railroadCarOrder = JsonUtils.getString(roadSiteJson, "railroad_car_order");
												if(!TextUtils.isEmpty(railroadCarOrder)){
													roadSiteInfo.setRailroadCarOrder(railroadCarOrder);
												}
												
												roadSiteInfoList.add(roadSiteInfo);
											}
										}
										if(!roadSiteInfoList.isEmpty())
										TripDbLogic.addRoadSiteInfoListToDb(roadSiteInfoList);
									}

									railLineInfoList.add(roadLineInfo);
								}
								
							}
							if(!railLineInfoList.isEmpty()){
								TripDbLogic.addRoadLineInfoListToDb(railLineInfoList);
								isParseRailRoadSuc = true;
							}
						}
					}
					
					// Both sections must have stored lines. For example, if the subway section
					// parses but "railroadCarInfo" is absent, the subway tables are still rebuilt,
					// yet the handler gets 0.
					if(isParseRailRoadSuc && isParseSubWaySuc){
						mHandler.sendEmptyMessage(1);
						return;
					}
				}
			}
		} catch (JSONException e) {
			// Thrown, for example, when an array element is not an object. Rows deleted or added
			// before that point stay as they are.
			e.printStackTrace();
		}
		// Reached on every path except the early return after message 1.
		mHandler.sendEmptyMessage(0);
	}
}
