// Stand-in for the Baidu Map overlay helpers' OverlayManager: puts a route's markers on the map and fits the
// camera to them.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.RouteLine;
import com.baidu.mapapi.utils.DistanceUtil;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
	private final BaiduMap map;
	private RouteLine<?> line;

	OverlayManager(BaiduMap map) {
		this.map = map;
	}

	void setLine(RouteLine<?> line) {
		this.line = line;
	}

	/** The route's start and end markers; null keeps the map's own marker. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	public void addToMap() {
		if (line == null) {
			return;
		}
		map.addOverlay(new MarkerOptions().position(line.getStarting().getLocation()).icon(getStartMarker()));
		map.addOverlay(new MarkerOptions().position(line.getTerminal().getLocation()).icon(getTerminalMarker()));
	}

	/** Centres the camera between the two ends, at the deepest level that shows both (a level halves the span). */
	public void zoomToSpan() {
		if (line == null) {
			return;
		}
		LatLng a = line.getStarting().getLocation(), b = line.getTerminal().getLocation();
		double span = Math.max(1, DistanceUtil.getDistance(a, b));
		float zoom = (float) Math.floor(19 - Math.log(span / 100) / Math.log(2));
		zoom = Math.max(map.getMinZoomLevel(), Math.min(map.getMaxZoomLevel(), zoom));
		map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(
				new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2), zoom));
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
