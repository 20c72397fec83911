// Stand-in for the Baidu Map SDK's RouteLine: one planned route, its ends and its steps; distance and duration
// add up its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class RouteLine<T extends RouteStep> {
	private final RouteNode starting;
	private final RouteNode terminal;
	private final List<T> steps;
	private int distance;
	private int duration;

	RouteLine(LatLng from, LatLng to, List<T> steps) {
		this.starting = new RouteNode(from);
		this.terminal = new RouteNode(to);
		this.steps = steps;
		for (T step : steps) {
			distance += step.getDistance();
			duration += step.getDuration();
		}
	}

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}

	public List<T> getAllStep() {
		return steps;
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
