/*
 * Keeps one serialized credentials map in a private SharedPreferences file and reads it back,
 * through a shared instance created on first use.
 */
package com.taldevia.ui.activity.publicquery.medical;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldevia.utils.CacheDataUtil;

import java.io.IOException;
import java.io.OptionalDataException;
import java.util.HashMap;
import java.util.Map;

public class MedicalUserDataManager {

	private Context mContext;

	private String MEDICALUSER_DATA = "MedicalUser_data";
	private String MEDICALUSER_INFO = "MedicalUser_info";

	private SharedPreferences.Editor editor;
	private SharedPreferences allSp;

	private static MedicalUserDataManager instance;

	public MedicalUserDataManager(Context context) {

		this.mContext = context;
		allSp = mContext.getSharedPreferences(MEDICALUSER_DATA,
				Context.MODE_PRIVATE);
		editor = allSp.edit();

	}

	/**
	 * Only the first call's context is kept; later calls return the same instance whatever context
	 * they pass.
	 */
	public static MedicalUserDataManager getInstance(Context context) {
		if (instance == null) {
			instance = new MedicalUserDataManager(context);
		}
		return instance;
	}

	/* 读取缓存 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> readData() {

		// Returns null when nothing was stored; if reading the stored object throws, the trace is
		// printed and an empty map is returned.
		Map<String, Object> newMap = null;
		Map<String, Object> maps = new HashMap<String, Object>();

		String temp = allSp.getString(MEDICALUSER_INFO, null);
		if (temp != null) {
			try {
				maps = (Map<String, Object>) CacheDataUtil
						.readObjectFromShared(temp).readObject();
			} catch (OptionalDataException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			newMap = maps;
		}

		return newMap;

	}

	/* 写入缓存 */
	public void writeData(Map<String, Object> map) {

		// Clears every key in the file first, so only the latest map remains; commit writes it
		// synchronously.
		if (allSp != null && editor != null) {

			editor.clear();

			// 缓存个人信息
			editor.putString(MEDICALUSER_INFO,
					CacheDataUtil.saveObjectToShared(map));

			editor.commit();
		}

	}

}
