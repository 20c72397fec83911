package com.taldevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A banner Gallery that its host advances on a timer (onKeyDown(KEYCODE_DPAD_RIGHT, null)). It tells
 * the host to hold the timer while a finger is on it, and to start it again on release.
 */
@SuppressWarnings("deprecation")
public class AutoScrollGallery extends Gallery {

	public interface ScrollListener {
		/** true: a finger is down, stop scrolling; false: released, scroll on. */
		void setScrollFlag(boolean stop);
	}

	private ScrollListener scrollListener;

	public AutoScrollGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	/**
	 * The host's step. Gallery itself only scrolls to a neighbour that is laid out, and a picture as
	 * wide as the gallery leaves none: then the neighbour is selected directly.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int step = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 0;
		int target = getSelectedItemPosition() + step;
		if (step != 0 && target >= 0 && target < getCount()
				&& getChildAt(target - getFirstVisiblePosition()) == null) {
			setSelection(target);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scrollListener != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				scrollListener.setScrollFlag(true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				scrollListener.setScrollFlag(false);
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}
}
