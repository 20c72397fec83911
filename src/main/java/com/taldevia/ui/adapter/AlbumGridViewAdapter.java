/*
 * Binds a list of images to grid cells, decoding each cell's picture from its file path at a
 * reduced size and marking the cells whose item is in the shared selection list. It never changes
 * the selection itself: a tap on a cell's toggle goes to the registered listener with the toggle's
 * new state and the mark button, and the listener updates the selection list and the mark.
 */
package com.taldevia.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.taldevia.R;
import com.taldevia.utils.ImageItem;

import java.util.ArrayList;

/**
 * 相册网格：每格一张缩略图，上面盖一个ToggleButton作点击区域，已选中的显示选中标记
 */
public class AlbumGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ImageItem> dataList;
	/**
	 * Shared with the caller by reference and tested with contains on every bind, so it decides
	 * which cells show as chosen; null means none are.
	 */
	private ArrayList<ImageItem> selectedDataList;
	/**
	 * Null until setOnItemClickListener runs, and until then taps do nothing.
	 */
	private OnItemClickListener mOnItemClickListener;

	public AlbumGridViewAdapter(Context c, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedDataList) {
		mContext = c;
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;
	}

	@Override
	public int getCount() {
		// A null data list counts as empty, so the grid never asks for an item from it.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public ImageItem getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.plugin_camera_select_imageview, parent, false);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
			viewHolder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
			viewHolder.choosetoggle = (Button) convertView.findViewById(R.id.choosedbt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ImageItem item = dataList.get(position);
		// A small sample of the picture serves as its thumbnail.
		BitmapFactory.Options options = new BitmapFactory.Options();
		// An inSampleSize of 8 keeps one pixel in eight along each side, so a 4000x3000 photo
		// decodes to about 500x375, a sixty-fourth of the memory.
		options.inSampleSize = 8;
		viewHolder.imageView.setImageBitmap(BitmapFactory.decodeFile(item.imagePath, options));
		// Checked state and mark are set from the list on every bind, because a recycled cell
		// still shows the state of its previous item.
		boolean selected = selectedDataList != null && selectedDataList.contains(item);
		viewHolder.toggleButton.setChecked(selected);
		viewHolder.choosetoggle.setVisibility(selected ? View.VISIBLE : View.GONE);
		// A new listener is attached on every bind so the click reports this position, not the one
		// the recycled view was first made for; ToggleButton flips its state before calling
		// onClick, so isChecked gives the new value.
		viewHolder.toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(viewHolder.toggleButton, position,
							viewHolder.toggleButton.isChecked(), viewHolder.choosetoggle);
				}
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		private ImageView imageView;
		private ToggleButton toggleButton;
		private Button choosetoggle;
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	public interface OnItemClickListener {
		void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt);
	}
}
