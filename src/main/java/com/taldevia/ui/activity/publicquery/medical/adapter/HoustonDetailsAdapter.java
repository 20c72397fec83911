/*
 * Feeds an AdapterView with one row per HoustonDetailsModel, inflating
 * R.layout.medical_houston_item and filling ten TextViews. getView builds a ViewHolder for a new
 * row, or reuses the one stored in a recycled row's tag, and then copies the model's strings into
 * the views. Month strings are turned from yyyyMM into "yyyy - MM". Three amount fields are shown
 * with two decimals. The date and number formatters are created once in the constructor and shared
 * by every row.
 */
package com.taldevia.ui.activity.publicquery.medical.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.model.HoustonDetailsModel;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class HoustonDetailsAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
	/**
	 * The list is held by reference, not copied. getCount, getItem and getView all read it
	 * directly, so later changes show only after the adapter is told the data changed.
	 */
	ArrayList<HoustonDetailsModel> mList;
	private DecimalFormat decimalFormat;
	/**
	 * format2 parses the stored month and format1 produces the text that is displayed.
	 */
	SimpleDateFormat format1;
	SimpleDateFormat format2;
	
	public HoustonDetailsAdapter(Context mContext, ArrayList<HoustonDetailsModel> mList) {
		super();
		this.mList = mList;
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		// Example: parsing "201803" with format2 and then formatting it with format1 gives "2018 -
		// 03".
		format1 = new SimpleDateFormat("yyyy - MM");
		format2 = new SimpleDateFormat("yyyyMM");
		// "###0.00" always shows two decimals and at least one integer digit, with no grouping. So
		// "12.3" becomes "12.30" and ".5" becomes "0.50".
		decimalFormat = new DecimalFormat("###0.00");
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available. The layout is inflated and its
		// views are looked up once, then cached in a ViewHolder stored as the tag. A recycled row
		// takes the holder from its tag instead of repeating findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.medical_houston_item, null, false);
			holder.houston_month =(TextView) convertView.findViewById(R.id.houston_month);
			holder.houston_age =(TextView) convertView.findViewById(R.id.houston_age);
			holder.houston_balance =(TextView) convertView.findViewById(R.id.houston_balance);
			holder.houston_paymentbase =(TextView) convertView.findViewById(R.id.houston_paymentbase);
			holder.houston_paymentstatus =(TextView) convertView.findViewById(R.id.houston_paymentstatus);
			holder.houston_paymentdate =(TextView) convertView.findViewById(R.id.houston_paymentdate);
			holder.houston_bsjzye =(TextView) convertView.findViewById(R.id.houston_bsjzye);
			holder.houston_txcebhje =(TextView) convertView.findViewById(R.id.houston_txcebhje);
			holder.houston_txdebhje =(TextView) convertView.findViewById(R.id.houston_txdebhje);
			holder.houston_cpid =(TextView) convertView.findViewById(R.id.houston_cpid);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null entry binds nothing, so its row keeps whatever the reused views last showed.
		if (mList!=null && mList.size()>0 && mList.get(position)!=null) {
			HoustonDetailsModel model = mList.get(position);
			//月份
			if (!TextUtils.isEmpty(model.getMounth())) {
				// If the month is empty or does not parse as yyyyMM, the month view is left as it
				// was; the ParseException is only printed.
				try {
					holder.houston_month.setText(format1.format(format2.parse(model.getMounth())));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} 
			if (!TextUtils.isEmpty(model.getAge())) {
				holder.houston_age.setText(model.getAge());
			} else {
				holder.houston_age.setText("");
			} 
			//账户余额
			if (!TextUtils.isEmpty(model.getBalance())) {
				// Balance, payment base, status and date are set only when they are non-empty.
				// Otherwise a recycled row keeps the earlier item's text. Age and card number are
				// different: they are cleared when empty.
				holder.houston_balance.setText(model.getBalance());
			}
			//缴费基数
			if (!TextUtils.isEmpty(model.getPaymentbase())) {
				holder.houston_paymentbase.setText(model.getPaymentbase());
			}
			//缴费状态
			if (!TextUtils.isEmpty(model.getPaymentstatus())) {
				holder.houston_paymentstatus.setText(model.getPaymentstatus());
			}
			//缴费日期
			if (!TextUtils.isEmpty(model.getPaymentdate())) {
				holder.houston_paymentdate.setText(model.getPaymentdate());
			}
			//病死金支余额
			if (!TextUtils.isEmpty(model.getBsjzye())) {
				// The text must parse as a double, or Double.valueOf throws NumberFormatException
				// out of getView. Empty text shows "0.00".
				holder.houston_bsjzye.setText(decimalFormat.format(Double.valueOf(model.getBsjzye())));
			}else {
				holder.houston_bsjzye.setText("0.00");
			}
			//统筹分担基数
			if (!TextUtils.isEmpty(model.getTxcebhje())) {
				holder.houston_txcebhje.setText(decimalFormat.format(Double.valueOf(model.getTxcebhje())));
			}else {
				holder.houston_txcebhje.setText("0.00");
			}
			//统筹医保基数
			if (!TextUtils.isEmpty(model.getTxdebhje())) {
				holder.houston_txdebhje.setText(decimalFormat.format(Double.valueOf(model.getTxdebhje())));
			}else {
				holder.houston_txdebhje.setText("0.00");
			}
			//卡片号
			if (!TextUtils.isEmpty(model.getCpid())) {
				holder.houston_cpid.setText(model.getCpid());
			} else {
				holder.houston_cpid.setText("");
			} 
		}
		return convertView;
	}

	/**
	 * Caches the row's ten TextViews, so rebinding a recycled row needs no view lookups.
	 */
	class ViewHolder {
		private TextView houston_month;
		private TextView houston_age;
		private TextView houston_balance;
		private TextView houston_paymentbase;
		private TextView houston_paymentstatus;
		private TextView houston_paymentdate;
		private TextView houston_bsjzye;
		private TextView houston_txcebhje;
		private TextView houston_txdebhje;
		private TextView houston_cpid;
	}

}
