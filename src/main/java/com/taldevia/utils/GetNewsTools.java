/*
 * Fetches article lists over HTTP and turns them into model objects. Each public method sends a
 * GET to the given path and reads the whole body through inStream2String, but only when the status
 * is 200. It then parses the body as a JSON object, walks its "articleList" array, and copies id,
 * url, date, title, abstract, guideImage and source into a new MsgDetail or Message with status 0.
 * initData and initDbData keep at most the first three entries, and initDbDataByType also sets the
 * caller's type on each Message. None of the methods throws: failures are printed, and the list
 * built so far is returned.
 */
package com.taldevia.utils;

import android.text.TextUtils;

import com.taldevia.db.dao.Message;
import com.taldevia.model.MsgDetail;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动态数据获取、解析
 */
public class GetNewsTools {

	/**
	 * 解析首页动态数据
	 * 
	 * @param path
	 *            请求数据链接地址
	 * @return
	 */
	public static ArrayList<MsgDetail> initData(String path) {
		// Created before the request, so every exit path returns a non-null list: a non-200
		// status, an empty body, bad JSON or an exception each give an empty or partly filled
		// list.
		ArrayList<MsgDetail> mMsgDetails = new ArrayList<MsgDetail>();
		// Each call makes its own client and shuts its connection manager down in finally, so no
		// connection state is shared between calls.
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(path);
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// Only status 200 is read. Any other status skips parsing, and the empty list is
			// returned.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				InputStream inputStream = httpResponse.getEntity().getContent();
				// The whole body is buffered into one string before parsing, so the JSON is parsed
				// from memory rather than from the stream.
				String json = inStream2String(inputStream);
				if (!TextUtils.isEmpty(json)) {
					// The org.json constructor throws JSONException if the body is not a JSON
					// object, and getJSONArray throws if "articleList" is missing or not an array;
					// the catch below turns either case into an empty result.
					JSONObject mJSONObject = new JSONObject(json);
					JSONArray mJSONArray = mJSONObject
							.getJSONArray("articleList");
					// Caps the count at three, i.e. min(length, 3): 5 entries give 3, 2 give 2,
					// and 0 gives 0, so the loop below is skipped.
					int tlength = 3;
					if (mJSONArray.length() >= 3) {
						tlength = 3;
					} else {
						tlength = mJSONArray.length();
					}
					if (tlength > 0) {
						for (int i = 0; i < tlength; i++) {
							// getJSONObject throws if an entry is not an object; entries already
							// added before that point stay in the returned list.
							JSONObject jsonObject = mJSONArray.getJSONObject(i);
							MsgDetail mMsgDetail = new MsgDetail();
							// JsonUtils.getString reads each key from the current entry, and its
							// result is used only after the isEmpty check.
							String id = JsonUtils.getString(jsonObject, "id");
							// Each field is set only when non-empty, so a blank or absent value
							// leaves whatever a new MsgDetail holds by default.
							if (!TextUtils.isEmpty(id)) {
								mMsgDetail.setId(id);
							}
							String url = JsonUtils.getString(jsonObject, "url");
							if (!TextUtils.isEmpty(url)) {
								mMsgDetail.setUrl(url);
							}
							String date = JsonUtils.getString(jsonObject, "date");
							if (!TextUtils.isEmpty(date)) {
								mMsgDetail.setReceiveTime(date);
							}
							String title = JsonUtils.getString(jsonObject,
									"title");
							if (!TextUtils.isEmpty(title)) {
								mMsgDetail.setTitle(title);
							}
							String objectabstract = JsonUtils.getString(
									jsonObject, "abstract");
							if (!TextUtils.isEmpty(objectabstract)) {
								mMsgDetail.setAbstracts(objectabstract);
							}
							String guideImage = JsonUtils.getString(jsonObject,
									"guideImage");
							if (!TextUtils.isEmpty(guideImage)) {
								mMsgDetail.setGuideImage(guideImage);
							}
							String source = JsonUtils.getString(jsonObject,
									"source");
							if (!TextUtils.isEmpty(source)) {
								mMsgDetail.setSource(source);
							}
							// Status is always reset to 0 here; it is never read from the JSON.
							mMsgDetail.setStatus(0);
							// Items are appended in array order, so the list keeps the server's
							// ordering.
							mMsgDetails.add(mMsgDetail);
						}
					}
				}
			}
		} catch (IllegalStateException e) {
			// Both catch blocks only print the trace, so a caller cannot tell a failure apart from
			// an empty article list.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including after an exception, and releases the connections
			// opened by this call's client.
			httpClient.getConnectionManager().shutdown();
		}
		return mMsgDetails;
	}

	/**
	 * 解析动态数据
	 * 
	 * @param path
	 * @return
	 */
	public static ArrayList<MsgDetail> getAllNew(String path) {
		// Same request and parsing flow as initData, except that every entry of "articleList" is
		// mapped, with no cap of three.
		ArrayList<MsgDetail> mMsgDetails = new ArrayList<MsgDetail>();
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(path);
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				InputStream inputStream = httpResponse.getEntity().getContent();
				String json = inStream2String(inputStream);
				if (!TextUtils.isEmpty(json)) {
					JSONObject mJSONObject = new JSONObject(json);
					JSONArray mJSONArray = mJSONObject
							.getJSONArray("articleList");
					// No cap here: an array of 20 entries yields 20 MsgDetail objects.
					int tlength = mJSONArray.length();
					if (tlength > 0) {
						for (int i = 0; i < tlength; i++) {
							JSONObject jsonObject = mJSONArray.getJSONObject(i);
							MsgDetail mMsgDetail = new MsgDetail();
							String id = JsonUtils.getString(jsonObject, "id");
							if (!TextUtils.isEmpty(id)) {
								mMsgDetail.setId(id);
							}
							String url = JsonUtils.getString(jsonObject, "url");
							if (!TextUtils.isEmpty(url)) {
								mMsgDetail.setUrl(url);
							}
							String date = JsonUtils.getString(jsonObject, "date");
							if (!TextUtils.isEmpty(date)) {
								mMsgDetail.setReceiveTime(date);
							}
							String title = JsonUtils.getString(jsonObject,
									"title");
							if (!TextUtils.isEmpty(title)) {
								mMsgDetail.setTitle(title);
							}
							String objectabstract = JsonUtils.getString(
									jsonObject, "abstract");
							if (!TextUtils.isEmpty(objectabstract)) {
								mMsgDetail.setAbstracts(objectabstract);
							}
							String guideImage = JsonUtils.getString(jsonObject,
									"guideImage");
							if (!TextUtils.isEmpty(guideImage)) {
								mMsgDetail.setGuideImage(guideImage);
							}
							String source = JsonUtils.getString(jsonObject,
									"source");
							if (!TextUtils.isEmpty(source)) {
								mMsgDetail.setSource(source);
							}
							mMsgDetail.setStatus(0);
							mMsgDetails.add(mMsgDetail);
						}
					}
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return mMsgDetails;
	}

	/**
	 * 获得最新动态数据，并转换成Message
	 * 
	 * @param path
	 * @return
	 */
	public static ArrayList<Message> getAllDbNew(String path) {
		// Builds Message objects instead of MsgDetail, from the same seven fields and over the
		// whole array.
		ArrayList<Message> mMessages = new ArrayList<Message>();
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(path);
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				InputStream inputStream = httpResponse.getEntity().getContent();
				String json = inStream2String(inputStream);
				if (!TextUtils.isEmpty(json)) {
					JSONObject mJSONObject = new JSONObject(json);
					JSONArray mJSONArray = mJSONObject
							.getJSONArray("articleList");
					int tlength = mJSONArray.length();
					if (tlength > 0) {
						for (int i = 0; i < tlength; i++) {
							JSONObject jsonObject = mJSONArray.getJSONObject(i);
							// Fields are copied one by one with the same empty-string guards as
							// the MsgDetail methods, so an empty value leaves the Message default
							// in place.
							Message mMessage = new Message();
							String id = JsonUtils.getString(jsonObject, "id");
							if (!TextUtils.isEmpty(id)) {
								mMessage.setId(id);
							}
							String url = JsonUtils.getString(jsonObject, "url");
							if (!TextUtils.isEmpty(url)) {
								mMessage.setUrl(url);
							}
							String date = JsonUtils.getString(jsonObject, "date");
							if (!TextUtils.isEmpty(date)) {
								mMessage.setReceiveTime(date);
							}
							String title = JsonUtils.getString(jsonObject,
									"title");
							if (!TextUtils.isEmpty(title)) {
								mMessage.setTitle(title);
							}
							String objectabstract = JsonUtils.getString(
									jsonObject, "abstract");
							if (!TextUtils.isEmpty(objectabstract)) {
								mMessage.setAbstracts(objectabstract);
							}
							String guideImage = JsonUtils.getString(jsonObject,
									"guideImage");
							if (!TextUtils.isEmpty(guideImage)) {
								mMessage.setGuideImage(guideImage);
							}
							String source = JsonUtils.getString(jsonObject,
									"source");
							if (!TextUtils.isEmpty(source)) {
								mMessage.setSource(source);
							}
							// Every Message gets status 0 before it is added, whatever the entry
							// contains.
							mMessage.setStatus(0);
							mMessages.add(mMessage);
						}
					}
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return mMessages;
	}

	/**
	 * 获取首页数据，并转换成Message
	 * 
	 * @param path
	 * @return
	 */
	public static List<Message> initDbData(String path) {
		// Combines the three-item cap of initData with the Message mapping of getAllDbNew, and
		// returns the result as a List.
		List<Message> mList = new ArrayList<Message>();
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(path);
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				InputStream inputStream = httpResponse.getEntity().getContent();
				String json = inStream2String(inputStream);
				if (!TextUtils.isEmpty(json)) {
					JSONObject mJSONObject = new JSONObject(json);
					JSONArray mJSONArray = mJSONObject
							.getJSONArray("articleList");
					// Same cap as initData: an array of 4 gives 3, and an array of 1 gives 1.
					int tlength = 3;
					if (mJSONArray.length() >= 3) {
						tlength = 3;
					} else {
						tlength = mJSONArray.length();
					}
					if (tlength > 0) {
						for (int i = 0; i < tlength; i++) {
							JSONObject jsonObject = mJSONArray.getJSONObject(i);
							Message msgdetail = new Message();
							String id = JsonUtils.getString(jsonObject, "id");
							if (!TextUtils.isEmpty(id)) {
								msgdetail.setId(id);
							}
							String url = JsonUtils.getString(jsonObject, "url");
							if (!TextUtils.isEmpty(url)) {
								msgdetail.setUrl(url);
							}
							String date = JsonUtils.getString(jsonObject, "date");
							if (!TextUtils.isEmpty(date)) {
								msgdetail.setReceiveTime(date);
							}
							String title = JsonUtils.getString(jsonObject,
									"title");
							if (!TextUtils.isEmpty(title)) {
								msgdetail.setTitle(title);
							}
							String objectabstract = JsonUtils.getString(
									jsonObject, "abstract");
							if (!TextUtils.isEmpty(objectabstract)) {
								msgdetail.setAbstracts(objectabstract);
							}
							String guideImage = JsonUtils.getString(jsonObject,
									"guideImage");
							if (!TextUtils.isEmpty(guideImage)) {
								msgdetail.setGuideImage(guideImage);
							}
							String source = JsonUtils.getString(jsonObject,
									"source");
							if (!TextUtils.isEmpty(source)) {
								msgdetail.setSource(source);
							}
							msgdetail.setStatus(0);
							mList.add(msgdetail);
						}
					}
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return mList;
	}

	/**
	 * 获取数据并转换成Message，同时设置栏目类型
	 * 
	 * @param path
	 * @param type
	 * @return
	 */
	public static List<Message> initDbDataByType(String path, String type) {
		// Like getAllDbNew, but returns a List and tags each Message with the caller's type.
		List<Message> mList = new ArrayList<Message>();
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(path);
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				InputStream inputStream = httpResponse.getEntity().getContent();
				String json = inStream2String(inputStream);
				if (!TextUtils.isEmpty(json)) {
					JSONObject mJSONObject = new JSONObject(json);
					JSONArray mJSONArray = mJSONObject
							.getJSONArray("articleList");
					int tlength = mJSONArray.length();
					if (tlength > 0) {
						for (int i = 0; i < tlength; i++) {
							JSONObject jsonObject = mJSONArray.getJSONObject(i);
							Message msgdetail = new Message();
							String id = JsonUtils.getString(jsonObject, "id");
							if (!TextUtils.isEmpty(id)) {
								msgdetail.setId(id);
							}
							String url = JsonUtils.getString(jsonObject, "url");
							if (!TextUtils.isEmpty(url)) {
								msgdetail.setUrl(url);
							}
							String date = JsonUtils.getString(jsonObject, "date");
							if (!TextUtils.isEmpty(date)) {
								msgdetail.setReceiveTime(date);
							}
							String title = JsonUtils.getString(jsonObject,
									"title");
							if (!TextUtils.isEmpty(title)) {
								msgdetail.setTitle(title);
							}
							String objectabstract = JsonUtils.getString(
									jsonObject, "abstract");
							if (!TextUtils.isEmpty(objectabstract)) {
								msgdetail.setAbstracts(objectabstract);
							}
							String guideImage = JsonUtils.getString(jsonObject,
									"guideImage");
							if (!TextUtils.isEmpty(guideImage)) {
								msgdetail.setGuideImage(guideImage);
							}
							String source = JsonUtils.getString(jsonObject,
									"source");
							if (!TextUtils.isEmpty(source)) {
								msgdetail.setSource(source);
							}
							msgdetail.setStatus(0);
							// type is stored exactly as passed in; unlike the JSON fields it gets
							// no emptiness check, so null or "" is stored too.
							msgdetail.setType(type);
							mList.add(msgdetail);
						}
					}
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return mList;
	}

	/**
	 * 根据输入流获得字符串
	 * 
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	private static String inStream2String(InputStream inputStream)
			throws Exception {
		// Collects the stream in memory in 1024-byte chunks until read returns -1. A 2500-byte
		// body takes reads of 1024, 1024 and 452.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		byte[] data = bos.toByteArray();
		// No charset is passed, so the bytes are decoded with the platform default charset. A read
		// failure propagates to the caller's catch.
		return new String(data);
	}
}
