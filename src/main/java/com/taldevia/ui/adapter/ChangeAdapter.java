package com.taldevia.ui.adapter;

import android.content.Context;

import com.taldevia.db.dao.ImageInfo;

import java.util.List;

/**
 * The tiles of the home customisation screen (chosen and unchosen services), drawn like the home's
 * tiles. The list is null when no order could be built: nothing is shown then.
 */
public class ChangeAdapter extends SquaredImageAdapter {

	public ChangeAdapter(Context context, List<ImageInfo> imgList) {
		super(context, imgList);
	}

	@Override
	public int getCount() {
		return imgList == null ? 0 : imgList.size();
	}
}
