// Stand-in for the Baidu Map SDK's MapView: the renderer can't be had, so the view draws nothing and only holds its BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** Drops what the map holds; the view is not used afterwards. */
	public void onDestroy() {
		map.clear();
	}
}
