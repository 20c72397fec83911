/*
 * Stores the sign-in map of day keys to status strings in a private SharedPreferences file,
 * serialized by CacheDataUtil into a single string. The same name is used as both file name and
 * key. writeData clears the file first, so only the latest map remains. readData returns null when
 * nothing is stored and an empty map when deserializing fails.
 */
package com.taldevia.ui.activity.signin;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldevia.utils.CacheDataUtil;

import java.io.IOException;
import java.io.OptionalDataException;
import java.util.HashMap;
import java.util.Map;

public class SignInDataManager {
	private static SignInDataManager instance;
	/** SharedPreferences读取 */
	private String SIGNIN_DATA = "found_info";
	private Context mContext;
	private SharedPreferences allSp;
	private SharedPreferences.Editor editor;

	public SignInDataManager(Context context){
		mContext = context;
		allSp = mContext.getSharedPreferences(SIGNIN_DATA,
				Context.MODE_PRIVATE);
		// A single editor is created here and reused by every writeData call.
		editor = allSp.edit();
	}
	
	/**
	 * The first caller's context is kept for the life of the instance; contexts passed on later
	 * calls are ignored.
	 */
	public static SignInDataManager getInstance(Context context) {
		if (instance == null) {
			instance = new SignInDataManager(context);
		}
		return instance;
	}
	
	
	/**
	 * 读取SharedPreferences中的签到数据
	 * @return
	 */
	public Map<String,String> readData(){
		Map<String,String> map = null;
		Map<String,String> maps = new HashMap<String,String>();
		String temp = allSp.getString(SIGNIN_DATA, null);
		if (temp != null) {
			try {
				// If this throws, maps is still the empty HashMap created above, and that empty
				// map is returned.
				maps = (Map<String,String> ) CacheDataUtil.readObjectFromShared(temp).readObject();
			} catch (OptionalDataException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			map = maps;
			return map;
		}
		return map;
	}
	
	/**
	 * 写入签到数据
	 * @param map
	 */
	public void writeData(Map<String,String> map){
		if (allSp != null && editor != null) {
			// Clears every entry in the file before writing, so nothing from the previous map
			// remains.
			editor.clear();
			editor.putString(SIGNIN_DATA, CacheDataUtil.saveObjectToShared(map));
			editor.commit();
		}
		
	}
}
