/*
 * Binds a list of yearly pay records to list rows, with seven text fields per row. Recycled row
 * views are reused through a ViewHolder kept on the view's tag. Each field is cleared first and
 * then set only when the record's value is non-empty. Values are shown exactly as they come from
 * the record, with no formatting or currency prefix.
 */
package com.taldevia.ui.activity.publicquery.pension.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.model.PensionAllYearPayModel;

import java.util.ArrayList;

/**
 * @Description 养老缴费信息 父布局 文件
 * 
 */
//养老缴费信息 父布局 文件
public class AllYearAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<PensionAllYearPayModel> mList;
	
	
	public AllYearAdapter(Context context, ArrayList<PensionAllYearPayModel> list) {
		this.mContext = context;
		this.mList = list;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// The list must not be null, because getCount dereferences it.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it is not stable when the list's contents shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// When no recycled view is offered, a row is inflated and all seven TextViews are looked
		// up once, then kept in the holder set as the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.pension_year_adapter_layout, null, false);
			
			holder.zgbh = (TextView)convertView.findViewById(R.id.zgbh);
			holder.xm = (TextView)convertView.findViewById(R.id.xm);
			holder.jfnd = (TextView)convertView.findViewById(R.id.jfnd);
			holder.jfjs = (TextView)convertView.findViewById(R.id.jfjs);
			holder.grjfe = (TextView)convertView.findViewById(R.id.grjfe);
			holder.dwjfys = (TextView)convertView.findViewById(R.id.dwjfys);
			holder.grjfys = (TextView)convertView.findViewById(R.id.grjfys);
			
			convertView.setTag(holder);
		}
		else {
			// A recycled view was tagged with its holder when it was first inflated, so the cast
			// always finds a ViewHolder here.
			holder = (ViewHolder)convertView.getTag();
		}
		
		// All seven fields are reset because a recycled row keeps its previous record's text, and
		// the checks below leave a field unchanged when the value is empty.
		holder.zgbh.setText("");
		holder.xm.setText("");
		holder.jfnd.setText("");
		holder.jfjs.setText("");
		holder.grjfe.setText("");
		holder.dwjfys.setText("");
		holder.grjfys.setText("");
		// A null entry in the list is allowed; its row view is returned with every field left empty.
		PensionAllYearPayModel mModel = mList.get(position);
		if (mModel != null) {
			if (! TextUtils.isEmpty(mModel.getZgbh())) {
				holder.zgbh.setText(mModel.getZgbh());
			}
			if (! TextUtils.isEmpty(mModel.getXm())) {
				holder.xm.setText(mModel.getXm());
			}
			if (! TextUtils.isEmpty(mModel.getJfnd())) {
				holder.jfnd.setText(mModel.getJfnd());
			}
			if (! TextUtils.isEmpty(mModel.getJfjs())) {
				holder.jfjs.setText(mModel.getJfjs());
			}
			if (! TextUtils.isEmpty(mModel.getGrjfe())) {
				// Unlike the monthly adapter, grjfe here has no currency sign added.
				holder.grjfe.setText(mModel.getGrjfe());
			}
			if (! TextUtils.isEmpty(mModel.getDwjfys())) {
				holder.dwjfys.setText(mModel.getDwjfys());
			}
			if (! TextUtils.isEmpty(mModel.getGrjfys())) {
				holder.grjfys.setText(mModel.getGrjfys());
			}
		}
		return convertView;
	}

	/**
	 * Caches the seven TextViews of one row so that binding a recycled row needs no view lookups.
	 */
	class ViewHolder {
		private TextView jfnd;//缴费年度
		private TextView zgbh;//职工编号
		private TextView xm;//姓名
		private TextView grjfe;//个人缴费额
		private TextView dwjfys;
		private TextView grjfys;
		private TextView jfjs;//缴费基数
	}

}
