/*
 * Holds one ImageView and one TextView, with no behavior of its own.
 */
package com.taldevia.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView icon;
	TextView txtBusiness;
}
