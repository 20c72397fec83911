// Stand-in for the Baidu Map SDK's DrivingRouteLine: a driving plan, one step per road driven.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

	DrivingRouteLine(LatLng from, LatLng to, List<DrivingStep> steps) {
		super(from, to, steps);
	}

	public static class DrivingStep extends RouteStep {
		private final String entranceInstructions;

		DrivingStep(int distance, int duration, String entranceInstructions) {
			super(distance, duration);
			this.entranceInstructions = entranceInstructions;
		}

		/** How the step is entered, e.g. "左转进入和平路-行驶1.2公里". */
		public String getEntranceInstructions() {
			return entranceInstructions;
		}
	}
}
