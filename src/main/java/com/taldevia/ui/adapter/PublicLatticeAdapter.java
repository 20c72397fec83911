package com.taldevia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevia.R;

import java.util.ArrayList;

/**
 * Grid of picture cells, one per drawable id, in the order given; the caller handles the clicks by
 * position. The pictures carry their own captions; a string of the drawable's name, where there is
 * one, is shown over the picture as its caption.
 */
public class PublicLatticeAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Integer> gridId;
	private LayoutInflater inflater;

	public PublicLatticeAdapter(Context context, ArrayList<Integer> gridId) {
		this.mContext = context;
		this.gridId = gridId;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return gridId.size();
	}

	@Override
	public Object getItem(int position) {
		return gridId.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.public_lattice_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.lattice_iv);
			holder.txtBusiness = (TextView) convertView.findViewById(R.id.lattice_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int drawableId = gridId.get(position);
		holder.icon.setImageResource(drawableId);
		int captionId = mContext.getResources().getIdentifier(
				mContext.getResources().getResourceEntryName(drawableId), "string", mContext.getPackageName());
		holder.txtBusiness.setText(captionId != 0 ? mContext.getString(captionId) : "");
		return convertView;
	}
}
