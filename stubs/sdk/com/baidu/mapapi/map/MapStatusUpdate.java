// Stand-in for the Baidu Map SDK's MapStatusUpdate: one camera change, applied to the current status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
	private final LatLng target;
	private final Float zoom;
	private final float zoomBy;

	MapStatusUpdate(LatLng target, Float zoom, float zoomBy) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
	}

	MapStatus apply(MapStatus current, float min, float max) {
		LatLng t = target != null ? target : current.target;
		float z = (zoom != null ? zoom : current.zoom) + zoomBy;
		return new MapStatus(t, Math.max(min, Math.min(max, z)));
	}
}
