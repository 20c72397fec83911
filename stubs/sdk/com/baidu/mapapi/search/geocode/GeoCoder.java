// Stand-in for the Baidu Map SDK's GeoCoder (a geocoding server): answers are computed from the request
// through the stand-in's place data, and delivered later on the main thread as the SDK does.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Gazetteer;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** The point of the typed address; an empty address is not found. */
	public boolean geocode(GeoCodeOption option) {
		String address = option.address == null ? "" : option.address.trim();
		final GeoCodeResult result;
		if (address.isEmpty()) {
			result = new GeoCodeResult(null, null);
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			String city = option.city == null || option.city.isEmpty() ? Gazetteer.CITY : option.city;
			LatLng pt = Gazetteer.pointFor(address.startsWith(city) ? address : city + address);
			result = new GeoCodeResult(pt, address);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	/** The address of the point: its city, district and where it lies from the district centre. */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location,
				option.location == null ? null : Gazetteer.address(option.location));
		if (option.location == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
	}
}
