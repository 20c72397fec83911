// Stand-in for the Baidu Map SDK's BaiduMap: keeps the camera, the location layer, the traffic flag and the overlays; draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	private static final float MIN_ZOOM = 3f;
	private static final float MAX_ZOOM = 21f;

	// The SDK's own opening view: Tian'anmen at level 12, until the app moves the camera.
	private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403874), 12f);
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled;
	private MyLocationData locationData;
	private boolean trafficEnabled;
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private OnMapStatusChangeListener statusListener;
	private OnMarkerClickListener markerListener;

	BaiduMap() {
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	/** Shown only while the location layer is enabled. */
	public void setMyLocationData(MyLocationData data) {
		if (myLocationEnabled) {
			locationData = data;
		}
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public float getMinZoomLevel() {
		return MIN_ZOOM;
	}

	/** Moves the camera at once, telling the status listener as a gesture would. */
	public void setMapStatus(MapStatusUpdate update) {
		MapStatus next = update.apply(status, MIN_ZOOM, MAX_ZOOM);
		if (statusListener != null) {
			statusListener.onMapStatusChangeStart(status);
		}
		status = next;
		if (statusListener != null) {
			statusListener.onMapStatusChange(status);
			statusListener.onMapStatusChangeFinish(status);
		}
	}

	/** Nothing is drawn, so the animation ends where it starts: the same as setMapStatus. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void clear() {
		overlays.clear();
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
