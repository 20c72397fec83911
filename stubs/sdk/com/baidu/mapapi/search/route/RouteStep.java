// Stand-in for the Baidu Map SDK's RouteStep: one stretch of a planned route.
package com.baidu.mapapi.search.route;

public class RouteStep {
	private final int distance;
	private final int duration;

	RouteStep(int distance, int duration) {
		this.distance = distance;
		this.duration = duration;
	}

	/** Metres. */
	public int getDistance() {
		return distance;
	}

	/** Seconds. */
	public int getDuration() {
		return duration;
	}
}
