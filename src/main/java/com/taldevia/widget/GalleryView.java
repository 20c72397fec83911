package com.taldevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import com.taldevia.ui.adapter.ImageAdapter;

/**
 * The home's floor gallery: the centre picture at full size, its neighbours scaled down by the
 * adapter's getScale for their distance (in pictures) from the centre.
 */
@SuppressWarnings("deprecation")
public class GalleryView extends Gallery {

	public GalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		if (!(getAdapter() instanceof ImageAdapter) || child.getWidth() == 0) {
			return false;
		}
		int childCenter = child.getLeft() + child.getWidth() / 2;
		int galleryCenter = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
		int offset = Math.round((childCenter - galleryCenter) / (float) child.getWidth());
		float scale = ((ImageAdapter) getAdapter()).getScale(false, offset);
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		t.getMatrix().setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}
}
