/*
 * Lets the user pick one picture from the image buckets AlbumHelper returns and hands it back to
 * the caller. init loads all buckets, flattens them into one list for the grid, and wires the item
 * tap. A tap compresses that picture to JPEG and returns it Base64-encoded under the "url" extra
 * with RESULT_OK. The back bar and the back key both end the screen with RESULT_CANCELED.
 */
package com.taldevia.ui.activity.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.taldevia.R;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.adapter.AlbumGridViewAdapter;
import com.taldevia.utils.AlbumHelper;
import com.taldevia.utils.Bimp;
import com.taldevia.utils.ImageBucket;
import com.taldevia.utils.ImageItem;
import com.taldevia.utils.Res;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AlbumNewActivity extends BaseActivity{
	private static final String TAG = "AlbumNewActivity";
	private TextView tv;
	private AlbumGridViewAdapter gridImageAdapter;
	private GridView gridView;
	private RelativeLayout relativeBack;
	/**
	 * Public and static, so the bucket list loaded in init stays reachable from other classes
	 * after this screen closes.
	 */
	public static List<ImageBucket> contentList;
	private ArrayList<ImageItem> dataList;
	private AlbumHelper helper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album_new);
		init();
	}

	private void init() {
		setTitle("选择图片");
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		contentList = helper.getImagesBucketList(false);
		dataList = new ArrayList<ImageItem>();
		// Concatenates every bucket's images in bucket order, so grid positions index straight
		// into dataList.
		for(int i = 0; i<contentList.size(); i++){
			dataList.addAll( contentList.get(i).imageList );
		}
		relativeBack = (RelativeLayout) findViewById(R.id.back_layout);
		relativeBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				AlbumNewActivity.this.finish();
			}
		});
		gridView = (GridView) findViewById(Res.getWidgetID("myGrid"));
		gridImageAdapter = new AlbumGridViewAdapter(this, dataList, Bimp.tempSelectBitmap);
		gridView.setAdapter(gridImageAdapter);
		tv = (TextView) findViewById(Res.getWidgetID("myText"));
		// The text view appears in place of the grid while dataList is empty.
		gridView.setEmptyView(tv);
		gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(ToggleButton toggleButton, int position,
					boolean isChecked, Button chooseBt) {

				Intent intent = new Intent();
					// A missing bitmap keeps the screen open and shows a toast instead of
					// returning an empty result.
					Bitmap bitmap = dataList.get(position).getBitmap();
					if(bitmap != null){
						// Return the chosen picture as a Base64 JPEG string
						intent.putExtra("url", getBase64(bitmap));
						setResult(RESULT_OK, intent);
						AlbumNewActivity.this.finish();
					}else{
						Toast.makeText(AlbumNewActivity.this, "未找到图片信息!", Toast.LENGTH_SHORT).show();
					}
			}
		});
	}
	private String getBase64(Bitmap bitmap){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 60 out of 100 trades detail for a shorter string; Base64.DEFAULT also inserts
		// line breaks into the encoded output.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
		String url = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
		return url;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(KeyEvent.KEYCODE_BACK == keyCode){
			setResult(RESULT_CANCELED);
			AlbumNewActivity.this.finish();
		}
		// Returns false for every key, so even after finishing on back the event is reported as
		// unhandled.
		return false;
	}
}
