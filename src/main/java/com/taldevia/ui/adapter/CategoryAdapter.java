/*
 * Fills a list of category rows from three parallel string arrays, all indexed by position: the
 * label, the icon name for the selected row and the icon name for every other row. One position,
 * held in selIndex, is drawn highlighted with a blue background, white text and the selected icon.
 * setSelIndex moves that highlight but does not call notifyDataSetChanged, so the list shows the
 * change only after the caller refreshes it.
 */
package com.taldevia.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.utils.ViewResourcesUtil;

public class CategoryAdapter extends BaseAdapter {
	private Context context;									//上下文  
	/**
	 * Label per row; its length sets getCount, so both icon arrays must be at least this long or
	 * getView reads past their end.
	 */
	private String[] listStrings;
	private String[] listIconStrings;
	private String[] listUnIconStrings;
	private LayoutInflater inflater;
	/**
	 * Position of the highlighted row; a value outside 0..count-1 leaves every row drawn
	 * unhighlighted.
	 */
	private int selIndex;

	public CategoryAdapter(String[] mainList, String[] mainIconList, String[] mainUnSelList, Context mContext, int pos) {
		listStrings = mainList;
		listIconStrings = mainIconList;
		listUnIconStrings = mainUnSelList;
		selIndex = pos;
		inflater = LayoutInflater.from(mContext);
		context = mContext;
	}
	public int getCount() {
		return listStrings.length;
	}

	public Object getItem(int position) {
		return listStrings[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates and tags a row only when no recycled view is passed. Both branches below set the
	 * background, text color and icon, so a reused row that was highlighted is fully reset.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.category_main_item, null);
			holder.mTextView = (TextView)convertView.findViewById(R.id.main_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		holder.mTextView.setText(listStrings[position]);
		String iconName;
		if (selIndex == position) {
			convertView.setBackgroundResource(R.color.color_blue);
			holder.mTextView.setTextColor(context.getResources().getColor(R.color.white));
			iconName = listIconStrings[position];
		} else {
			convertView.setBackgroundResource(R.color.page_background);
			holder.mTextView.setTextColor(context.getResources().getColor(R.color.defult_textcolor));
			iconName = listUnIconStrings[position];
		}
		
		// The chosen icon name is resolved to a drawable id and drawn to the left of the label at
		// the drawable's own size.
		int id = ViewResourcesUtil.getMenuImageResourceID(context, iconName);
		Drawable drawable = context.getResources().getDrawable(id);
		holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		return convertView;
    }

	class ViewHolder {
		TextView mTextView;
	}

	public void setSelIndex(int index) {
		selIndex = index;
	}
}
