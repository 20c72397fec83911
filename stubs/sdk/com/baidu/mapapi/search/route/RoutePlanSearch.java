// Stand-in for the Baidu Map SDK's RoutePlanSearch (a route planning server): the plans are computed from the
// two points asked for (street grid legs, stops near both ends, speeds for walking, driving, bus and subway),
// and delivered later on the main thread as the SDK does.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Gazetteer;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep.TransitRouteStepType;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RoutePlanSearch {
	/** Closer ends than this are "too near" to plan between. */
	private static final double TOO_NEAR = 20;
	/** Transit runs inside one city. */
	private static final double TRANSIT_MAX = 100000;
	private static final double WALK_SPEED = 1.2, DRIVE_SPEED = 8.3, BUS_SPEED = 5.5, SUBWAY_SPEED = 10;
	private static final int BUS_WAIT = 300, SUBWAY_WAIT = 180, TURN_TIME = 30, CHANGE_WALK = 100;
	private static final double BUS_STOP_GAP = 700, SUBWAY_STOP_GAP = 1200;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;
	private boolean destroyed;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		destroyed = true;
	}

	/**
	 * The city here is only checked for being given; its name never chooses the lines, which the
	 * SDK's server looks up for that city.
	 */
	public boolean transitSearch(TransitRoutePlanOption option) {
		LatLng from = option.from.location, to = option.to.location;
		SearchResult.ERRORNO error = check(from, to);
		if (error == SearchResult.ERRORNO.NO_ERROR && (option.city == null || option.city.isEmpty()
				|| DistanceUtil.getDistance(from, to) > TRANSIT_MAX)) {
			error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		final TransitRouteResult result = new TransitRouteResult(
				error == SearchResult.ERRORNO.NO_ERROR ? transitLines(from, to) : null);
		result.error = error;
		deliver(new Runnable() {
			@Override
			public void run() {
				listener.onGetTransitRouteResult(result);
			}
		});
		return true;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		LatLng from = option.from.location, to = option.to.location;
		final DrivingRouteResult result = new DrivingRouteResult(new ArrayList<DrivingRouteLine>());
		result.error = check(from, to);
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			for (List<LatLng> path : paths(from, to)) {
				List<DrivingRouteLine.DrivingStep> steps = new ArrayList<DrivingRouteLine.DrivingStep>();
				for (int i = 0; i + 1 < path.size(); i++) {
					int d = metres(path.get(i), path.get(i + 1));
					String road = road(path.get(i), path.get(i + 1));
					String entrance = i == 0
							? "从起点向" + Gazetteer.direction(path.get(i), path.get(i + 1)) + "出发,沿" + road + "行驶" + length(d)
							: turn(path.get(i - 1), path.get(i), path.get(i + 1)) + "进入" + road + "-行驶" + length(d);
					// Driving time in this stub is distance at a fixed 8.3 m/s plus 30 s per turn,
					// not timed on real roads as the SDK's server does: after a turn, d = 1245 m
					// takes 150 + 30 = 180 s.
					steps.add(new DrivingRouteLine.DrivingStep(d, (int) (d / DRIVE_SPEED) + (i == 0 ? 0 : TURN_TIME), entrance));
				}
				result.getRouteLines().add(new DrivingRouteLine(from, to, steps));
			}
		}
		deliver(new Runnable() {
			@Override
			public void run() {
				listener.onGetDrivingRouteResult(result);
			}
		});
		return true;
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		LatLng from = option.from.location, to = option.to.location;
		final WalkingRouteResult result = new WalkingRouteResult(new ArrayList<WalkingRouteLine>());
		result.error = check(from, to);
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			for (List<LatLng> path : paths(from, to)) {
				List<WalkingRouteLine.WalkingStep> steps = new ArrayList<WalkingRouteLine.WalkingStep>();
				for (int i = 0; i + 1 < path.size(); i++) {
					int d = metres(path.get(i), path.get(i + 1));
					String start = i == 0 ? "从起点向" + Gazetteer.direction(path.get(i), path.get(i + 1)) + "出发"
							: turn(path.get(i - 1), path.get(i), path.get(i + 1));
					String exit = i + 2 == path.size() ? "到达终点" : "到达" + road(path.get(i + 1), path.get(i + 2)) + "路口";
					steps.add(new WalkingRouteLine.WalkingStep(d, (int) (d / WALK_SPEED),
							start + "沿" + road(path.get(i), path.get(i + 1)) + "走" + d + "米," + exit, exit));
				}
				result.getRouteLines().add(new WalkingRouteLine(from, to, steps));
			}
		}
		deliver(new Runnable() {
			@Override
			public void run() {
				listener.onGetWalkingRouteResult(result);
			}
		});
		return true;
	}

	private void deliver(final Runnable callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					callback.run();
				}
			}
		});
	}

	private static SearchResult.ERRORNO check(LatLng from, LatLng to) {
		if (from == null || to == null) {
			return SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		return DistanceUtil.getDistance(from, to) < TOO_NEAR ? SearchResult.ERRORNO.ST_EN_TOO_NEAR
				: SearchResult.ERRORNO.NO_ERROR;
	}

	/**
	 * Up to three plans: by bus between stops near both ends; by subway when the ends lie 3 km apart or more;
	 * by two subway lines, changing at the corner, when the ends lie 2 km apart both east-west and north-south.
	 */
	private static List<TransitRouteLine> transitLines(LatLng from, LatLng to) {
		List<TransitRouteLine> lines = new ArrayList<TransitRouteLine>();
		double d = DistanceUtil.getDistance(from, to);
		LatLng corner = new LatLng(from.latitude, to.longitude);
		double eastWest = DistanceUtil.getDistance(from, corner), northSouth = DistanceUtil.getDistance(corner, to);

		double w = Math.min(400, d * 0.15);
		lines.add(oneRide(from, to, w, TransitRouteStepType.BUSLINE));
		if (d >= 3000) {
			lines.add(oneRide(from, to, Math.min(800, d * 0.2), TransitRouteStepType.SUBWAY));
		}
		if (eastWest >= 2000 && northSouth >= 2000) {
			LatLng board = Gazetteer.between(from, corner, Math.min(800, eastWest * 0.2) / eastWest);
			LatLng alight = Gazetteer.between(corner, to, 1 - Math.min(800, northSouth * 0.2) / northSouth);
			List<TransitStep> steps = new ArrayList<TransitStep>();
			steps.add(walkTo(from, board, Gazetteer.stopName(board)));
			steps.add(ride(TransitRouteStepType.SUBWAY, "地铁1号线", board, corner, Gazetteer.stopName(corner)));
			steps.add(new TransitStep(TransitRouteStepType.WAKLING, null, CHANGE_WALK, (int) (CHANGE_WALK / WALK_SPEED),
					"站内换乘,步行" + CHANGE_WALK + "米"));
			steps.add(ride(TransitRouteStepType.SUBWAY, "地铁2号线", corner, alight, Gazetteer.stopName(alight)));
			steps.add(walkTo(alight, to, "终点"));
			lines.add(new TransitRouteLine(from, to, steps));
		}
		return lines;
	}

	/** Walk w metres towards the other end, ride one line, walk the last stretch. */
	private static TransitRouteLine oneRide(LatLng from, LatLng to, double w, TransitRouteStepType type) {
		double d = DistanceUtil.getDistance(from, to);
		LatLng board = Gazetteer.between(from, to, w / d);
		LatLng alight = Gazetteer.between(from, to, 1 - w / d);
		String boardName = Gazetteer.stopName(board), alightName = Gazetteer.stopName(alight);
		String title;
		if (type == TransitRouteStepType.BUSLINE) {
			// Bus numbers are made up from a hash of the two stop names, 1 to 399, so the same
			// stops always give the same number; the SDK reports real lines.
			title = (1 + Math.floorMod((boardName + alightName).hashCode(), 399)) + "路";
		} else {
			LatLng corner = new LatLng(from.latitude, to.longitude);
			// Subway lines here are only ever 地铁1号线 or 地铁2号线, picked by whether the trip runs more
			// east-west than north-south.
			title = DistanceUtil.getDistance(from, corner) >= DistanceUtil.getDistance(corner, to) ? "地铁1号线" : "地铁2号线";
		}
		List<TransitStep> steps = new ArrayList<TransitStep>();
		steps.add(walkTo(from, board, boardName));
		steps.add(ride(type, title, board, alight, alightName));
		steps.add(walkTo(alight, to, "终点"));
		return new TransitRouteLine(from, to, steps);
	}

	private static TransitStep walkTo(LatLng a, LatLng b, String place) {
		// Walking length is the straight line times 1.2, not a measured footpath: ends 300 m apart
		// give 360 m and 300 s.
		int d = (int) Math.round(DistanceUtil.getDistance(a, b) * 1.2);
		return new TransitStep(TransitRouteStepType.WAKLING, null, d, (int) (d / WALK_SPEED), "步行" + d + "米,到达" + place);
	}

	private static TransitStep ride(TransitRouteStepType type, String title, LatLng a, LatLng b, String stop) {
		boolean bus = type == TransitRouteStepType.BUSLINE;
		int d = (int) Math.round(DistanceUtil.getDistance(a, b) * (bus ? 1.25 : 1.1));
		// Stop counts come from fixed gaps, not real stops: a bus ride of d = 2500 m gives
		// round(2500 / 700) = 4 stops and 454 + 300 = 754 s.
		int stations = (int) Math.max(1, Math.round(d / (bus ? BUS_STOP_GAP : SUBWAY_STOP_GAP)));
		int duration = (int) (d / (bus ? BUS_SPEED : SUBWAY_SPEED)) + (bus ? BUS_WAIT : SUBWAY_WAIT);
		return new TransitStep(type, new VehicleInfo(title, stations), d, duration,
				"乘坐" + title + ",经过" + stations + "站,到达" + stop);
	}

	/**
	 * Street-grid paths: east-west first, north-south first, and a step half-way east-west; straight when the
	 * ends share a street, without repeats.
	 */
	private static List<List<LatLng>> paths(LatLng a, LatLng b) {
		List<List<LatLng>> paths = new ArrayList<List<LatLng>>();
		double midLng = (a.longitude + b.longitude) / 2;
		// Paths are grid legs through invented corners rather than real streets, so at most three
		// plans come back.
		addPath(paths, a, new LatLng(a.latitude, b.longitude), b);
		addPath(paths, a, new LatLng(b.latitude, a.longitude), b);
		addPath(paths, a, new LatLng(a.latitude, midLng), new LatLng(b.latitude, midLng), b);
		return paths;
	}

	private static void addPath(List<List<LatLng>> paths, LatLng... points) {
		List<LatLng> path = new ArrayList<LatLng>();
		for (LatLng p : points) {
			if (path.isEmpty() || DistanceUtil.getDistance(path.get(path.size() - 1), p) >= 1) {
				path.add(p);
			}
		}
		// A corner on a straight stretch is no corner.
		for (int i = path.size() - 2; i >= 1; i--) {
			if (Gazetteer.direction(path.get(i - 1), path.get(i)).equals(Gazetteer.direction(path.get(i), path.get(i + 1)))) {
				path.remove(i);
			}
		}
		for (List<LatLng> other : paths) {
			if (other.size() == path.size() && DistanceUtil.getDistance(other.get(1), path.get(1)) < 1) {
				return;
			}
		}
		paths.add(path);
	}

	private static int metres(LatLng a, LatLng b) {
		return (int) Math.max(1, Math.round(DistanceUtil.getDistance(a, b)));
	}

	private static String road(LatLng a, LatLng b) {
		return Gazetteer.roadName(Gazetteer.between(a, b, 0.5), Math.abs(a.latitude - b.latitude) < Math.abs(a.longitude - b.longitude));
	}

	/** 左转 or 右转 at b, coming from a and going on to c. */
	private static String turn(LatLng a, LatLng b, LatLng c) {
		double cross = (b.longitude - a.longitude) * (c.latitude - b.latitude) - (b.latitude - a.latitude) * (c.longitude - b.longitude);
		return cross > 0 ? "左转" : "右转";
	}

	private static String length(int m) {
		return m < 1000 ? m + "米" : String.format(Locale.US, "%.1f公里", m / 1000.0);
	}
}
