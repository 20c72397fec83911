// Part of the Baidu Map SDK stand-in (no SDK counterpart): the place data the stand-in geocoder, suggestion
// and route searches compute their answers from: the districts of the city the app serves, with their centres.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public final class Gazetteer {
	public static final String CITY = "沈阳";
	/** A point farther than this from every district centre lies outside the city. */
	private static final double CITY_RADIUS = 40000;

	private static final String[] DISTRICTS = { "和平区", "沈河区", "大东区", "皇姑区", "铁西区", "浑南区", "于洪区",
			"沈北新区", "苏家屯区" };
	private static final double[][] CENTRES = { { 41.7890, 123.4200 }, { 41.7960, 123.4580 }, { 41.8080, 123.4970 },
			{ 41.8240, 123.4250 }, { 41.8020, 123.3500 }, { 41.7140, 123.4490 }, { 41.7940, 123.3080 },
			{ 41.9130, 123.5210 }, { 41.6650, 123.3440 } };

	private Gazetteer() {
	}

	/** The district nearest to the point, or null outside the city. */
	public static String district(LatLng pt) {
		int best = nearest(pt);
		return best < 0 ? null : DISTRICTS[best];
	}

	/**
	 * A point for a place name: near the district the text names, else somewhere in the city, always the same
	 * point for the same text.
	 */
	public static LatLng pointFor(String text) {
		int h = text.hashCode();
		double dx = ((h & 0xffff) / 65535.0) * 2 - 1;
		double dy = (((h >>> 16) & 0xffff) / 65535.0) * 2 - 1;
		for (int i = 0; i < DISTRICTS.length; i++) {
			if (text.contains(DISTRICTS[i])) {
				return new LatLng(CENTRES[i][0] + dy * 0.01, CENTRES[i][1] + dx * 0.013);
			}
		}
		// The city centre's district, spread over about eight kilometres each way.
		return new LatLng(CENTRES[1][0] + dy * 0.07, CENTRES[1][1] + dx * 0.09);
	}

	/** "沈阳市和平区中心东北方向800米" for a point in the city, the plain coordinates outside it. */
	public static String address(LatLng pt) {
		int i = nearest(pt);
		if (i < 0) {
			return String.format(java.util.Locale.US, "北纬%.4f,东经%.4f", pt.latitude, pt.longitude);
		}
		LatLng centre = new LatLng(CENTRES[i][0], CENTRES[i][1]);
		int metres = (int) Math.round(DistanceUtil.getDistance(centre, pt) / 50) * 50;
		String s = CITY + "市" + DISTRICTS[i] + "中心";
		return metres == 0 ? s : s + direction(centre, pt) + "方向" + metres + "米";
	}

	/** A stop named after its district and its side of the district centre, e.g. "和平北站". */
	public static String stopName(LatLng pt) {
		int i = nearest(pt);
		String name = i < 0 ? CITY : DISTRICTS[i].substring(0, 2);
		LatLng centre = i < 0 ? pt : new LatLng(CENTRES[i][0], CENTRES[i][1]);
		String dir = direction(centre, pt);
		return name + (dir.isEmpty() ? "" : dir.substring(dir.length() - 1)) + "站";
	}

	/** Streets run east-west ("大街") and roads north-south ("路"), named after the district they cross. */
	public static String roadName(LatLng mid, boolean eastWest) {
		int i = nearest(mid);
		return (i < 0 ? CITY : DISTRICTS[i].substring(0, 2)) + (eastWest ? "大街" : "路");
	}

	/** One of the eight compass words from one point to another, "" for the same point. */
	public static String direction(LatLng from, LatLng to) {
		double north = to.latitude - from.latitude;
		double east = (to.longitude - from.longitude) * Math.cos(Math.toRadians(from.latitude));
		if (north == 0 && east == 0) {
			return "";
		}
		String[] words = { "东", "东北", "北", "西北", "西", "西南", "南", "东南" };
		double angle = Math.toDegrees(Math.atan2(north, east));
		return words[(int) Math.floorMod(Math.round(angle / 45), 8)];
	}

	/** The point the given fraction of the way from a to b. */
	public static LatLng between(LatLng a, LatLng b, double f) {
		return new LatLng(a.latitude + (b.latitude - a.latitude) * f, a.longitude + (b.longitude - a.longitude) * f);
	}

	private static int nearest(LatLng pt) {
		int best = -1;
		double bestDistance = CITY_RADIUS;
		for (int i = 0; i < CENTRES.length; i++) {
			double d = DistanceUtil.getDistance(pt, new LatLng(CENTRES[i][0], CENTRES[i][1]));
			if (d <= bestDistance) {
				best = i;
				bestDistance = d;
			}
		}
		return best;
	}
}
