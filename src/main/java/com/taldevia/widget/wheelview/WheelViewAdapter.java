package com.taldevia.widget.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Numeric Wheel adapter.
 */
public interface WheelViewAdapter {

	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Gets a wheel item by index.
	 * 
	 * @param index
	 *            the item index
	 * @param cachedView
	 *            the old view for reusing if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the wheel item view
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * Gets the view for an empty wheel item.
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);
	
	/**
	 * Notifies the adapter that the selected item changed.
	 */
	public void changeSelected(int index);
	
	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer
	 *            the observer to be registered
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregisters an observer from receiving notifications about changes in the
	 * data set used by this adapter
	 * 
	 * @param observer
	 *            the observer object
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
	
}
