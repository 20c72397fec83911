/*
 * Binds a list of monthly pay records to list rows, reusing recycled row views through a
 * ViewHolder kept on each view's tag. Every row is first cleared and then filled only from the
 * record's non-empty fields. The jfny value is reformatted from yyyyMM to yyyy-MM, and grjfe gets
 * a yuan sign in front.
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
import com.taldevia.model.PensionAllMonthPayModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 养老缴费信息 父布局 文件
 * 
 */
//养老缴费信息 父布局 文件
public class AllMonthAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private List<PensionAllMonthPayModel> mList;
	/**
	 * getView parses jfny with format2 and prints it with format1, so "202403" is shown as
	 * "2024-03".
	 */
	private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM");
	private SimpleDateFormat format2 = new SimpleDateFormat("yyyyMM");
	
	public AllMonthAdapter(Context context, ArrayList<PensionAllMonthPayModel> list) {
		// The caller's list is held directly, and getCount, getItem and getView all read it.
		this.mList = list;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// mList must not be null, because getCount dereferences it.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so a record's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no recycled row, so a new row is inflated and its four
		// TextViews are looked up once and cached in the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.pension_month_adapter_layout, null, false);
			
			holder.jfny = (TextView)convertView.findViewById(R.id.jfny);
			holder.zgbh = (TextView)convertView.findViewById(R.id.zgbh);
			holder.xm = (TextView)convertView.findViewById(R.id.xm);
			holder.grjfe = (TextView)convertView.findViewById(R.id.grjfe);
			
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// A recycled row still shows the record it last displayed, and the checks below skip empty
		// values, so every field is blanked first to keep old text out.
		holder.grjfe.setText("");
		holder.zgbh.setText("");
		holder.xm.setText("");
		holder.jfny.setText("");
		// A null list entry produces a row with all four fields blank.
		if (mList.get(position) != null) {
			PensionAllMonthPayModel mModel = mList.get(position);
			if (! TextUtils.isEmpty(mModel.getGrjfe())) {
				holder.grjfe.setText("¥ " + mModel.getGrjfe());
			}
			if (! TextUtils.isEmpty(mModel.getZgbh())) {
				holder.zgbh.setText(mModel.getZgbh());
			}
			if (! TextUtils.isEmpty(mModel.getXm())) {
				holder.xm.setText(mModel.getXm());
			}
			if (! TextUtils.isEmpty(mModel.getJfny())) {
				try {
					holder.jfny.setText(format1.format(format2.parse(mModel.getJfny())));
				} catch (ParseException e) {
					e.printStackTrace();
					// A jfny that does not parse as yyyyMM leaves the field blank rather than
					// showing the raw string.
					holder.jfny.setText("");
				}
			}
		}
		return convertView;
	}

	/**
	 * Stored as the row view's tag, so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		private TextView jfny;//缴费年月
		private TextView zgbh;//职工编号
		private TextView xm;//姓名
		private TextView grjfe;//个人缴费额
	}
	
}
