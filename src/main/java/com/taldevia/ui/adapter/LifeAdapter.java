/*
 * Lists ChildrenMenuModel entries as rows showing an icon, looked up by the entry's menuIcon name,
 * beside the entry's name. The row count follows the list passed at construction. getItem and
 * getItemId return null and 0, so the entry for a row has to be taken from that list by position.
 */
package com.taldevia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.utils.ViewResourcesUtil;
import com.taldevia.widget.ChildrenMenuModel;

import java.util.List;

public class LifeAdapter extends BaseAdapter implements ListAdapter {
	private List<ChildrenMenuModel> list;
	private Context context;
	private LayoutInflater inflater;
	public LifeAdapter(Context context,List<ChildrenMenuModel> list){
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Inflates the row and caches its image and text views in the holder only when no recycled
	 * view is passed. Both views are set on every call, so a reused row shows only the new entry.
	 */
	@Override
	public View getView(int position, View contentview, ViewGroup parent) {
		ViewHoler hoder;
		if (contentview == null) {
			hoder = new ViewHoler();
			contentview = inflater.inflate(R.layout.business_custom_menu_item, null);
			hoder.img = (ImageView) contentview.findViewById(R.id.img_business_custom_menu_item);
			hoder.txt = (TextView) contentview.findViewById(R.id.txt_business_custom_menu_item);
			contentview.setTag(hoder);
		} else {
			hoder = (ViewHoler) contentview.getTag();
		}
		hoder.img.setImageDrawable(context.getResources().getDrawable(ViewResourcesUtil.getMenuImageResourceID(context, list.get(position).menuIcon)));
		hoder.txt.setText(list.get(position).name);
		return contentview;
	}
	
	private class ViewHoler{
		private TextView txt;
		private ImageView img;
	}
}
