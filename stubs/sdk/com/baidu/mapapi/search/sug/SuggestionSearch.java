// Stand-in for the Baidu Map SDK's SuggestionSearch (a suggestion server): the suggestions are computed from
// the typed keyword in the city, and delivered later on the main thread as the SDK does.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Gazetteer;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetSuggestionResultListener listener;
	private boolean destroyed;

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	/**
	 * For a keyword: the place of that name and its stop, each with its point, and the bus line of that name,
	 * which has no single point. An empty keyword finds nothing.
	 */
	public boolean requestSuggestion(SuggestionSearchOption option) {
		String key = option.keyword == null ? "" : option.keyword.trim();
		String city = option.city == null || option.city.isEmpty() ? Gazetteer.CITY : option.city;
		final SuggestionResult result = new SuggestionResult(key.isEmpty() ? null : new ArrayList<SuggestionResult.SuggestionInfo>());
		if (key.isEmpty()) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			add(result.getAllSuggestions(), key, city, Gazetteer.pointFor(city + key));
			add(result.getAllSuggestions(), key + "(公交站)", city, Gazetteer.pointFor(city + key + "站"));
			add(result.getAllSuggestions(), key + "路", city, null);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetSuggestionResult(result);
				}
			}
		});
		return true;
	}

	private static void add(List<SuggestionResult.SuggestionInfo> list, String key, String city, LatLng pt) {
		SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
		info.key = key;
		info.city = city + "市";
		info.district = pt == null ? "" : Gazetteer.district(pt);
		info.pt = pt;
		list.add(info);
	}

	public void destroy() {
		destroyed = true;
	}
}
