/*
 * Lets the user take a photo or pick one from the album, then starts that request on the given
 * Activity. For a camera shot, the file path is saved in PersonChenalLogic before the camera
 * opens, because the picture is written to that file. PhotoModule also turns a bitmap into a round
 * avatar image.
 */
package com.taldevia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.provider.MediaStore;

import com.taldevia.constants.GlobalVariable;
import com.taldevia.logic.PersonChenalLogic;

import java.io.File;

/**
 * 选择照片：拍照（requestCode 0，照片存到PersonChenalLogic记下的路径）或从相册选择（requestCode 1，
 * 结果在返回的data里）；结果回到传入的Activity的onActivityResult。
 */
public class PhotoModule {
	private static final int REQ_CAMERA = 0;
	private static final int REQ_ALBUM = 1;

	private Activity mActivity;
	private String mTitle;

	public PhotoModule(Activity activity) {
		mActivity = activity;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	/**
	 * 拍照 / 从相册选择
	 */
	public void showCameraPhotoDialog() {
		new AlertDialog.Builder(mActivity)
				.setTitle(mTitle)
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index of the tapped item: 0 is "拍照" (take a photo) and any
						// other index opens the album.
						if (which == 0) {
							takePhoto();
						} else {
							pickPhoto();
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	private void takePhoto() {
		File dir = FileHelper.createDirectory(GlobalVariable.SDCARD_IMAGE_ROOT_PATH);
		// The millisecond timestamp gives each shot its own file name.
		File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
		// The camera writes the photo to EXTRA_OUTPUT, and the result Intent is not relied on for
		// the picture. The path is therefore saved before launch so that onActivityResult can find
		// the file.
		PersonChenalLogic.getInstance().setCamoraIMGPath(file.getPath());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		mActivity.startActivityForResult(intent, REQ_CAMERA);
	}

	private void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		mActivity.startActivityForResult(intent, REQ_ALBUM);
	}

	/**
	 * 圆形头像：取图片中间的正方形，裁成圆形（圆外透明）
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		// For a 200x300 bitmap, size is 200. The bitmap is drawn at (0, -50), so the middle 200
		// rows fill the square.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps bitmap pixels only where the circle was drawn. Everything outside the
		// circle stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
		return output;
	}
}
