/*
 * Callback that hands over a Bitmap for updating the user's head image.
 */
package com.taldevia.interfaces;

import android.graphics.Bitmap;

/**
 * @类功能说明:更新个人头像的接口 
 */
public interface UpdateHeadCallback {
	public void updateHeadBitmap(Bitmap bitmap);
}
