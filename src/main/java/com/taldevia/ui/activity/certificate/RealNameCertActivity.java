/*
 * Collects a real name, an ID number and photos of both sides of an ID card, then submits them for
 * review. Tapping a card image opens the camera; isBackImage records which side was asked for, so
 * the returned picture lands in the right fields. Each picture is shown, saved to a file, and
 * compressed into a Base64 JPEG string. Submit sends both strings with the name and ID from a
 * background thread only after all four values are present. On success, "state" is set to "0" in
 * the "prove" preferences and the screen finishes with RESULT_OK.
 */
package com.taldevia.ui.activity.certificate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.RealNameCertRequest;
import com.taldevia.http.response.RealNameCertResponse;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.utils.Base64;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.FileUtils;
import com.taldevia.utils.PhotoModule;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class RealNameCertActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "RealNameCertActivity";
	private Bitmap cerFrontBitmap;
	private Bitmap cerBackBitmap;
	/**
	 * Base64 JPEG strings of the card sides; submitting is blocked while either one is empty.
	 */
	private String cerFrontBitmapStr;
	private String cerBackBitmapStr;
	private ImageView cerFrontIv;
	private ImageView cerBackIv;
	private EditText cerNameEt;
	private EditText cerIdsEt;

	private BaseHandler certHandler;
	private RelativeLayout relativeLayoutTitle;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	private PhotoModule photoModule;
	private File file;
	/**
	 * Set just before the camera is launched and read when the result returns, since both sides
	 * share request code 0.
	 */
	private boolean isBackImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.real_name_certificate);
		createHandler();
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.cer_submit_btn).setOnClickListener(this);
		cerFrontIv = (ImageView) findViewById(R.id.cer_front_iv);
		cerBackIv = (ImageView) findViewById(R.id.cer_back_iv);
		cerFrontIv.setOnClickListener(this);
		cerBackIv.setOnClickListener(this);
		photoModule = new PhotoModule(this);
		cerNameEt = (EditText) findViewById(R.id.cer_name_et);
		cerIdsEt = (EditText) findViewById(R.id.cer_ids_et);


		relativeLayoutTitle = (RelativeLayout)findViewById(R.id.relativeLayoutTitle);
		relativeLayoutTitle.setBackgroundColor(getResources().getColor(R.color.title_back));

		sharedPreferences = getSharedPreferences("prove", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

	}
	private void createHandler() {
		certHandler = new BaseHandler(this) {
			// Records a pending review by writing "state" = "0" to the "prove" preferences.
			// RESULT_OK then tells the caller that the submission went through.
			protected void onResponse(Message msg) {
				editor.putString("state", "0");
				editor.apply();
				tip("提交审核成功!");
				DialogUtil.dismiss(httpDialog);
				setResult(RESULT_OK);
				finish();
			}
			// On failure the screen stays open, so the user can submit again.
			protected void onErrorResponse(Message msg) {
				DialogUtil.dismiss(httpDialog);
				tip("提交审核失败!");
			}
		};
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_btn:
			finish();
			break;
		case R.id.cer_front_iv:
			isBackImage = false;
			// With no output location given, the camera returns a small thumbnail bitmap in the
			// "data" extra, which onActivityResult reads.
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(openCameraIntent, 0);
			break;
		case R.id.cer_back_iv:
			isBackImage = true;
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, 0);

			break;
		case R.id.cer_submit_btn:
			dealCertLogic();
			break;
		default:
			break;
		}
	}
	/**
	 * The checks run in order: name, ID number, front photo, back photo. Input is trimmed, so a
	 * name of spaces only counts as empty, and the first failing check stops with a tip.
	 */
	private void dealCertLogic() {
		final String userName = cerNameEt.getText().toString().trim();
		if (TextUtils.isEmpty(userName)) {
			tip("您的真实姓名不能为空!");
			return;
		}
		final String idCard = cerIdsEt.getText().toString().trim();
		if (TextUtils.isEmpty(idCard)) {
			tip("您的身份证号不能为空!");
			return;
		}
		if (TextUtils.isEmpty(cerFrontBitmapStr)) {
			tip("请上传相片");
			return;
		}
		if (TextUtils.isEmpty(cerBackBitmapStr)) {
			tip("请上传相片");
			return;
		}
		httpDialog = DialogUtil.showLoadingDialog(RealNameCertActivity.this, R.string.real_name_cert);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The request uses the main app user bean's user name as the account, with the
				// typed name and ID, and the handler receives the reply.
				new ShenYangHttpService(
						RealNameCertActivity.this,
						new RealNameCertRequest(
								TaldeViaApplication.getInstance().getMainAppUserBean().getUserName(),
								userName,
								idCard,
								cerFrontBitmapStr,
								cerBackBitmapStr
						),
						new RealNameCertResponse(certHandler)
				).getResponse();
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		switch (requestCode) {
			case 0:
				if(resultCode==RESULT_OK){
					// The picture is taken only when external storage is mounted. It is written to
					// a file named with the current milliseconds, then handed to saveCropPhoto for
					// display and encoding.
					if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
						String fileName = String.valueOf(System.currentTimeMillis());
						Bitmap bm = (Bitmap) data.getExtras().get("data");
						FileUtils.saveBitmap(bm,fileName);
                    	saveCropPhoto(bm);
				    }else{
						Toast.makeText(RealNameCertActivity.this,"SD不可用!",Toast.LENGTH_SHORT).show();
					}
                }else {
					Toast.makeText(RealNameCertActivity.this,"取消上传",Toast.LENGTH_SHORT).show();
				}
				break;

			// Request code 2 is the one startPhotoZoom uses. A null result is treated as a cancel,
			// and any other result is only logged.
			case 2:
				Log.v(TAG,"REQUESTCODE_UPLOADAVATAR_CROP");
				if (data == null) {
					Toast.makeText(RealNameCertActivity.this,"取消上传",Toast.LENGTH_SHORT).show();
					break;
				}
				Log.v(TAG,"file:"+file.getAbsoluteFile()+"tmp");
				Log.v(TAG,"REQUESTCODE_UPLOADAVATAR_CROP1");
				break;
			default:
				break;
		}
	}

	/**
	 * Asks a crop activity for a square 200×200 JPEG written back to the same uri, with the result
	 * under request code 2. Any exception, such as no app handling the crop action, is only
	 * logged.
	 */
	private void startPhotoZoom(Uri uri) {
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("scale", true);
			intent.putExtra("noFaceDetection", true);
			intent.putExtra("output", uri);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			startActivityForResult(intent, 2);
		} catch (Exception ex) {
			Log.v(TAG,"error:"+ex.getMessage());
		}
	}

	public Bitmap getSmallBitmap(String filePath){
		// A first decode with inJustDecodeBounds reads only the image size, so the sample size can
		// be worked out before the real decode allocates pixels.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath,options);
		options.inSampleSize = calculateInSampleSize(options, 500, 500);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		Log.v(TAG,"height:"+bitmap.getHeight()+" "+ "width:"+bitmap.getWidth());
		return bitmap;
	}

	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// No scaling happens unless a side is larger than requested. The smaller rounded ratio is
		// chosen so both sides stay near or above the target. Example: 1500 high and 2000 wide
		// against 500×500 gives ratios 3 and 4, so the sample size is 3.
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * Does the same as the Bitmap overload, but takes the picture from the "data" parcelable of a
	 * result intent.
	 */
	private void saveCropPhoto(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			if (isBackImage) {
				cerBackBitmap = extras.getParcelable("data");
				cerBackIv.setImageBitmap(cerBackBitmap);
				cerBackBitmapStr = bitmapConvertString(cerBackBitmap);
			} else {
				cerFrontBitmap = extras.getParcelable("data");
				cerFrontIv.setImageBitmap(cerFrontBitmap);
				cerFrontBitmapStr = bitmapConvertString(cerFrontBitmap);
			}
		} else {
			Toast.makeText(RealNameCertActivity.this,"获取裁剪照片失败",Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * A null bitmap leaves both stored sides unchanged and shows a toast.
	 */
	private void saveCropPhoto(Bitmap bitmap) {
		if (bitmap != null) {
			if (isBackImage) {
				cerBackBitmap = bitmap;
				cerBackIv.setImageBitmap(cerBackBitmap);
				cerBackBitmapStr = bitmapConvertString(cerBackBitmap);
			} else {
				cerFrontBitmap = bitmap;
				cerFrontIv.setImageBitmap(cerFrontBitmap);
				cerFrontBitmapStr = bitmapConvertString(cerFrontBitmap);
			}
		} else {
			Toast.makeText(RealNameCertActivity.this,"获取裁剪照片失败",Toast.LENGTH_SHORT).show();
		}
	}

	private String bitmapConvertString(Bitmap bitmap) {
		String result;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 30;
		// Compression starts at JPEG quality 30 and drops by 5 each pass, stopping at 0 at the
		// latest, so there are six passes at most. The size test uses integer KB, so any size up
		// to 11263 bytes counts as small enough.
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

		// Lower the JPEG quality until the image fits in 10 KB
		while (baos.toByteArray().length / 1024 > 10 && options > 0) {
			baos.reset();
			options -= 5;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		try {
			// Closing a ByteArrayOutputStream has no effect on its buffer, so the bytes can still
			// be read afterwards.
			baos.close();
			byte[] buffer = baos.toByteArray();
			result = Base64.encode(buffer);
			return result;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees both card bitmaps when the activity is destroyed.
		recycleBitmap(cerFrontBitmap);
		recycleBitmap(cerBackBitmap);
	}

	private void recycleBitmap(Bitmap bitmap) {
		// The guard skips a side that was never photographed or was already recycled.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

}
