// Stand-in for the Baidu Map SDK's TransitRouteLine: a bus or subway plan, walking to, riding and changing.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

	TransitRouteLine(LatLng from, LatLng to, List<TransitStep> steps) {
		super(from, to, steps);
	}

	public static class TransitStep extends RouteStep {
		private final TransitRouteStepType stepType;
		private final VehicleInfo vehicleInfo;
		private final String instructions;

		TransitStep(TransitRouteStepType stepType, VehicleInfo vehicleInfo, int distance, int duration,
				String instructions) {
			super(distance, duration);
			this.stepType = stepType;
			this.vehicleInfo = vehicleInfo;
			this.instructions = instructions;
		}

		public TransitRouteStepType getStepType() {
			return stepType;
		}

		/** Null for a walking step. */
		public VehicleInfo getVehicleInfo() {
			return vehicleInfo;
		}

		public String getInstructions() {
			return instructions;
		}

		// WAKLING is the SDK's own spelling.
		public enum TransitRouteStepType {
			BUSLINE, SUBWAY, WAKLING
		}
	}
}
