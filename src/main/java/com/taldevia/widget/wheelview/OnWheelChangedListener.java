package com.taldevia.widget.wheelview;

/**
 * WheelChangedListener interface
 */
public interface OnWheelChangedListener {

	/**
	 * Callback method to be invoked when current item changed
	 * 
	 * wheel
	 *            the wheel view whose state has changed
	 * 
	 * oldValue
	 *            the old value of current item
	 * 
	 * newValue
	 *            the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
