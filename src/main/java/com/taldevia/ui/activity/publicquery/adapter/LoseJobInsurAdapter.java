/*
 * Binds a list of UnemploymentModel records to list rows, one row per record, showing card id,
 * account, name, payment month, payment type and payment status. getView inflates the row layout
 * only when no view is recycled and keeps its six TextViews in a ViewHolder stored as the view's
 * tag. Later calls only read the tag and rebind text. The payment time is reformatted through the
 * two SimpleDateFormat fields before display.
 */
package com.taldevia.ui.activity.publicquery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.model.UnemploymentModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class LoseJobInsurAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<UnemploymentModel> mList;
	/**
	 * Output pattern for the payment month; format2 is the input pattern.
	 */
	private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM");
	private SimpleDateFormat format2 = new SimpleDateFormat("yyyyMM");
	private LayoutInflater inflater;

	/**
	 * Keeps the caller's list reference itself, so getCount and getView read whatever the list
	 * holds at the time of the call.
	 */
	public LoseJobInsurAdapter(Context context,
			ArrayList<UnemploymentModel> mList) {
		super();
		this.mContext = context;
		this.mList = mList;
		this.inflater = LayoutInflater.from(context);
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
		// Row ids are positions, so they change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row pays for inflation and findViewById; the tag set below lets the else
		// branch reuse the same holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.unemployment_adapter_layout, null, false);
			holder.usercardid = (TextView) convertView
					.findViewById(R.id.usercardid);
			holder.account = (TextView) convertView.findViewById(R.id.account);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.paymenttime = (TextView) convertView
					.findViewById(R.id.paymenttime);
			holder.paymenttype = (TextView) convertView
					.findViewById(R.id.paymenttype);
			holder.paymentstatus = (TextView) convertView
					.findViewById(R.id.paymentstatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UnemploymentModel model = mList.get(position);
		if (model != null) {
			// Each field is set even when empty, because a recycled row would otherwise still show
			// the previous record's text.
			if (!TextUtils.isEmpty(model.getUsercardid())) {
				holder.usercardid.setText(model.getUsercardid());
			} else {
				holder.usercardid.setText("");
			}
			if (!TextUtils.isEmpty(model.getAccount())) {
				holder.account.setText(model.getAccount());
			} else {
				holder.account.setText("");
			}
			if (!TextUtils.isEmpty(model.getName())) {
				holder.name.setText(model.getName());
			} else {
				holder.name.setText("");
			}
			if (!TextUtils.isEmpty(model.getPaymenttime())) {
				try {
					// Parses with yyyyMM and prints with yyyy-MM, so "201503" becomes "2015-03";
					// text that fails to parse leaves the cell blank.
					holder.paymenttime.setText(format1.format(format2
							.parse(model.getPaymenttime())));
				} catch (ParseException e) {
					e.printStackTrace();
					holder.paymenttime.setText("");
				}
			} else {
				holder.paymenttime.setText("");
			}
			if (!TextUtils.isEmpty(model.getPaymenttype())) {
				holder.paymenttype.setText(model.getPaymenttype());
			} else {
				holder.paymenttype.setText("");
			}
			if (!TextUtils.isEmpty(model.getPaymentstatus())) {
				holder.paymentstatus.setText(model.getPaymentstatus());
			} else {
				holder.paymentstatus.setText("");
			}
		}
		return convertView;

	}

	class ViewHolder {
		private TextView usercardid;
		private TextView account;
		private TextView name;
		private TextView paymenttime;
		private TextView paymenttype;
		private TextView paymentstatus;
	}

}
