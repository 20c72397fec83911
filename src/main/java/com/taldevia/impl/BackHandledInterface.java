/*
 * Lets a host be told which BaseFragment is currently selected.
 */
package com.taldevia.impl;

import com.taldevia.ui.BaseFragment;

public interface BackHandledInterface {	
	public abstract void setSelectedFragment(BaseFragment selectedFragment);	
}
