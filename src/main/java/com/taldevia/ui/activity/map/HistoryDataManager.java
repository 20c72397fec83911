/*
 * Persists search history as serialized objects inside one private SharedPreferences file: a list
 * of strings under one key and a map of SearchModel values under another. Each write turns the
 * whole collection into a string with CacheDataUtil and commits it. Each read turns that string
 * back into an object stream and reads the collection out of it. One shared instance, built from
 * the application context, holds the preferences and a single editor that both writes reuse.
 */
package com.taldevia.ui.activity.map;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldevia.ui.activity.map.model.SearchModel;
import com.taldevia.utils.CacheDataUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryDataManager {

	private SharedPreferences allSp;
	private SharedPreferences.Editor editor;
	Context mContext;
	/**
	 * Created lazily by getInstance; later calls return this same object whatever context they
	 * pass.
	 */
	private static HistoryDataManager instance;
	private String HistoryRoute_DATA = "historyroute_data";
	private String HistoryRoute_INFO = "historyroute_info";
	private String HistoryRoute_SearchModel = "historyroute_searchmodel";

	public HistoryDataManager(Context mContext) {
		this.mContext = mContext;
		// All keys live in the preferences file named by HistoryRoute_DATA, and the editor fetched
		// here is kept for every later write.
		allSp = mContext.getSharedPreferences(HistoryRoute_DATA, mContext.MODE_PRIVATE);
		editor = allSp.edit();
	}

	public static HistoryDataManager getInstance(Context context){
		if (instance==null){
			instance= new HistoryDataManager(context.getApplicationContext());
		}
		return instance;
	}
	// Returns null when nothing has been stored yet
	public List<String> readData(String key) {
		List<String> list = null;
		List<String> historyList=new ArrayList<String>();
		String temp = allSp.getString(HistoryRoute_INFO, null);
		if (temp != null) {
			ObjectInputStream dataInput;
			try {
				dataInput= CacheDataUtil.readObjectFromShared(temp);
				historyList= (List<String>)dataInput.readObject();

			} catch (OptionalDataException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// If reading throws, the exception is only printed and the empty list made above is
			// returned, so once the key exists callers get an empty list rather than null.
			list = historyList;
		}
		return list;
	}
	// Returns null when nothing has been stored yet
	public Map<String,SearchModel> readData(SearchModel model) {
		Map<String,SearchModel> map = null;
		Map<String,SearchModel> historyList=new HashMap<String,SearchModel>();
		String temp = allSp.getString(HistoryRoute_SearchModel, null);
		if (temp != null) {
			ObjectInputStream dataInput;
			try {
				dataInput= CacheDataUtil.readObjectFromShared(temp);
				historyList= (Map<String, SearchModel>)dataInput.readObject();

			} catch (OptionalDataException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Same rule as the list overload: a stored but unreadable value yields an empty map,
			// not null.
			map = historyList;
		}
		return map;
	}


	public void writeData(List<String> historyList) {
		if (allSp != null && editor != null) {
			// The whole list replaces the previous value, and commit writes synchronously before
			// returning.
			editor.putString(HistoryRoute_INFO, CacheDataUtil.saveObjectToShared(historyList));
			editor.commit();
		}
	}
	public void writeData(Map<String,SearchModel> historyList) {
		if (allSp != null && editor != null) {
			editor.putString(HistoryRoute_SearchModel, CacheDataUtil.saveObjectToShared(historyList));
			editor.commit();
		}
	}
}
