package com.taldevia.interfaces;

/**
 * Both callbacks pass an int dx describing the pull view's change.
 */
public interface CustomChangeListenter {
	/**
	 * @Title: onRefresh
	 * @Description: 点击上下拉view变化监听器
	 */
	public void onRefresh(int dx);
	/**
	 * @Title: onChange
	 * @Description: pull view变化监听器
	 */
	public void onChange(int dx);
}
