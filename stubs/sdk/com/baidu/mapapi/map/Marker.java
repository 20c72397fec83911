// Stand-in for the Baidu Map SDK's Marker: the marker a tap reports (the stand-in map has no taps).
package com.baidu.mapapi.map;

public final class Marker {
	private Marker() {
	}
}
