package com.taldevia.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

import java.util.List;

/**
 * A SlidingDrawer whose handle holds controls of its own: a touch that starts on one of the views
 * named by setTouchableIds goes to that view and neither drags nor toggles the drawer.
 */
public class MySlidingDrawer extends SlidingDrawer {
	private List<Integer> mTouchableIds;
	// Set on the down event of a touch that belongs to one of the touchable views, for that whole touch
	private boolean mTouchOnChild;

	public MySlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchableIds(List<Integer> ids) {
		mTouchableIds = ids;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			mTouchOnChild = isOnTouchableView((int) event.getX(), (int) event.getY());
		}
		boolean onChild = mTouchOnChild;
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mTouchOnChild = false;
		}
		return !onChild && super.onInterceptTouchEvent(event);
	}

	private boolean isOnTouchableView(int x, int y) {
		if (mTouchableIds == null) {
			return false;
		}
		Rect rect = new Rect();
		for (Integer id : mTouchableIds) {
			View v = findViewById(id);
			if (v != null && v.isShown()) {
				rect.set(0, 0, v.getWidth(), v.getHeight());
				offsetDescendantRectToMyCoords(v, rect);
				if (rect.contains(x, y)) {
					return true;
				}
			}
		}
		return false;
	}
}
