/*
 * Feeds an AdapterView with one row per MedicalHoustonPayModel, inflating
 * R.layout.medical_houston_pay_item and caching its nine TextViews in a ViewHolder kept as the
 * row's tag. getView copies the settlement time, treatment type and hospital as plain text. It
 * renders six amount fields through one shared DecimalFormat. Every field is written on every
 * bind, with an empty string or "0.00" when the model value is empty, so recycled rows show only
 * the current item.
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
import com.taldevia.model.MedicalHoustonPayModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HoustonPayAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * The empty-list initialiser is always overwritten by the constructor, so the list in use is
	 * the caller's own instance.
	 */
	private List<MedicalHoustonPayModel> mList = new ArrayList<>();
	private DecimalFormat decimalFormat;
	
	public HoustonPayAdapter(Context mContext, List<MedicalHoustonPayModel> mList) {
		super();
		this.mList = mList;
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		// Two decimals are always shown, with no grouping; for example "1500" becomes "1500.00"
		// and "-20.5" becomes "-20.50".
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
		// The position serves as the id, so an id follows the slot rather than the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New rows inflate the layout and resolve each view once. Recycled rows get the same
		// holder back from getTag, so findViewById runs only when a row is first created.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.medical_houston_pay_item, null, false);
			holder.houstonpay_settlementtime =(TextView) convertView.findViewById(R.id.houstonpay_settlementtime);
			holder.houstonpay_treatmenttype =(TextView) convertView.findViewById(R.id.houstonpay_treatmenttype);
			holder.houstonpay_treatmenthospital =(TextView) convertView.findViewById(R.id.houstonpay_treatmenthospital);
			holder.houstonpay_treatmentfee =(TextView) convertView.findViewById(R.id.houstonpay_treatmentfee);
			holder.houstonpay_tcjjzf =(TextView) convertView.findViewById(R.id.houstonpay_tcjjzf);
			holder.houstonpay_debxjzf =(TextView) convertView.findViewById(R.id.houstonpay_debxjzf);
			holder.houstonpay_bcbxzf =(TextView) convertView.findViewById(R.id.houstonpay_bcbxzf);
			holder.houstonpay_syjefh =(TextView) convertView.findViewById(R.id.houstonpay_syjefh);
			holder.houstonpay_tkjzjzfje =(TextView) convertView.findViewById(R.id.houstonpay_tkjzjzfje);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each field below sets its view in both branches, so a reused row never keeps text from
		// the item it showed before.
		if (mList!=null && mList.size()>0 && mList.get(position)!=null) {
			MedicalHoustonPayModel model = mList.get(position);
			//结算时间
			if (!TextUtils.isEmpty(model.getSettlementtime())) {
				// The text fields are cleared with "" when empty, while the amount fields further
				// down fall back to "0.00".
				holder.houstonpay_settlementtime.setText(model.getSettlementtime());
			} else {
				holder.houstonpay_settlementtime.setText("");
			}
			//就医医保类型
			if (!TextUtils.isEmpty(model.getTreatmenttype())) {
				holder.houstonpay_treatmenttype.setText(model.getTreatmenttype());
			} else {
				holder.houstonpay_treatmenttype.setText("");
			}
			//就医医院
			if (!TextUtils.isEmpty(model.getTreatmenthospital())) {
				holder.houstonpay_treatmenthospital.setText(model.getTreatmenthospital());
			} else {
				holder.houstonpay_treatmenthospital.setText("");
			}
			//就医费用总额
			if (!TextUtils.isEmpty(model.getTreatmentfee())) {
				// Amounts must be numeric strings, because Double.valueOf throws
				// NumberFormatException on anything else. Example: "88.8" shows as "88.80".
				holder.houstonpay_treatmentfee.setText(decimalFormat.format(Double.valueOf(model.getTreatmentfee())));
			} else {
				holder.houstonpay_treatmentfee.setText("0.00");
			}
			//统筹基金支付
			if (!TextUtils.isEmpty(model.getTcjjzf())) {
				holder.houstonpay_tcjjzf.setText(decimalFormat.format(Double.valueOf(model.getTcjjzf())));
			}else {
				holder.houstonpay_tcjjzf.setText("0.00");
			}
			//大额医疗基金支付
			if (!TextUtils.isEmpty(model.getDebxjzf())) {
				holder.houstonpay_debxjzf.setText(decimalFormat.format(Double.valueOf(model.getDebxjzf())));
			}else {
				holder.houstonpay_debxjzf.setText("0.00");
			}
			//补充保险支付
			if (!TextUtils.isEmpty(model.getBcbxzf())) {
				holder.houstonpay_bcbxzf.setText(decimalFormat.format(Double.valueOf(model.getBcbxzf())));
			}else {
				holder.houstonpay_bcbxzf.setText("0.00");
			}
			//商业保险支付
			if (!TextUtils.isEmpty(model.getSyjefh())) {
				holder.houstonpay_syjefh.setText(decimalFormat.format(Double.valueOf(model.getSyjefh())));
			}else {
				holder.houstonpay_syjefh.setText("0.00");
			}
			//退款及再交费金额
			if (!TextUtils.isEmpty(model.getTkjzjzfje())) {
				holder.houstonpay_tkjzjzfje.setText(decimalFormat.format(Double.valueOf(model.getTkjzjzfje())));
			} else {
				holder.houstonpay_tkjzjzfje.setText("0.00");
			}
		}
		return convertView;
	}

	/**
	 * Holds the nine TextViews found when the row was first inflated.
	 */
	class ViewHolder {
		private TextView houstonpay_settlementtime;
		private TextView houstonpay_treatmenttype;
		private TextView houstonpay_treatmenthospital;
		private TextView houstonpay_treatmentfee;
		private TextView houstonpay_tcjjzf;
		private TextView houstonpay_debxjzf;
		private TextView houstonpay_bcbxzf;
		private TextView houstonpay_syjefh;
		private TextView houstonpay_tkjzjzfje;
	}

}
