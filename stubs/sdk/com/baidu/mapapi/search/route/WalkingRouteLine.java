// Stand-in for the Baidu Map SDK's WalkingRouteLine: a walking plan, one step per street walked.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {

	WalkingRouteLine(LatLng from, LatLng to, List<WalkingStep> steps) {
		super(from, to, steps);
	}

	public static class WalkingStep extends RouteStep {
		private final String instructions;
		private final String exitInstructions;

		WalkingStep(int distance, int duration, String instructions, String exitInstructions) {
			super(distance, duration);
			this.instructions = instructions;
			this.exitInstructions = exitInstructions;
		}

		/** The whole step, e.g. "左转沿和平路走300米,到达终点". */
		public String getInstructions() {
			return instructions;
		}

		/** How the step ends, e.g. "到达终点". */
		public String getExitInstructions() {
			return exitInstructions;
		}
	}
}
