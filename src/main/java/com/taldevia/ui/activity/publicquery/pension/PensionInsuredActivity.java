/*
 * Shows one person's pension insurance record from a string map passed in the starting Intent
 * under the key "mainMap". onCreate sets the layout and title, binds the ten TextViews in
 * initView, and only then calls setData, which writes into those views. setData copies plain
 * fields as they are. It turns the codes in jfzt, gtdkzt and hjzt into fixed labels. It reformats
 * the start date from yyyyMMdd to yyyy-MM-dd.
 */
package com.taldevia.ui.activity.publicquery.pension;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.ui.BaseActivity;
import com.taldevia.utils.SerializableMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * 养老保险详细数据
 *
 */
public class PensionInsuredActivity extends BaseActivity{
	
	private TextView dwbm;
	private TextView zgbh;
	private TextView xm;
	private TextView shbzh;
	private TextView jfzt;
	private TextView dwmc;
	private TextView gtdkzt;
	private TextView gtdkjs;
	private TextView hjzt;
	private TextView jfsj;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pension_insured_layout);
		setTitle("养老保险");
		setTitleColor(getResources().getColor(R.color.title_back));
		
		//获取传递参数
		Bundle bundle = getIntent().getExtras();
		//获取Bundle中的数据，注意类型和key
		SerializableMap myMap = new SerializableMap();
		// The Intent must carry extras holding a SerializableMap under "mainMap", as
		// PensionInsuredLoginActivity sends. If the bundle or entry is missing, the following
		// calls throw NullPointerException.
		myMap=(SerializableMap) bundle.getSerializable("mainMap");

		initView();//绑定视图
		
		// This must come after initView, because setData writes into the views that initView looks
		// up.
		setData(myMap.getMap());//设置数据
	
		showShareLayout();
		
	}
	
	private void initView() {
		dwbm = (TextView) findViewById(R.id.dwbm);
		//本期个人编号
		zgbh = (TextView) findViewById(R.id.zgbh);
		//本期姓名
		xm = (TextView) findViewById(R.id.xm);
		//本期身份证号
		shbzh = (TextView) findViewById(R.id.shbzh);
		//缴费状态
		jfzt = (TextView) findViewById(R.id.jfzt);
		//单位名称
		dwmc = (TextView) findViewById(R.id.dwmc);
		gtdkzt = (TextView) findViewById(R.id.gtdkzt);
		gtdkjs = (TextView) findViewById(R.id.gtdkjs);
		//缴费户口状态
		hjzt = (TextView) findViewById(R.id.hjzt);
		//开始缴费时间
		jfsj = (TextView) findViewById(R.id.jfsj);
	}
	
	/**
	 * 设置数据
	 */
	private void setData(Map<String, String> map) {
		// A null map leaves every view with its layout default. Each key is checked on its own, so
		// a missing or empty value only skips that one view.
		if (map!=null) {
			if (!TextUtils.isEmpty(map.get("dwbm"))) {
				dwbm.setText(map.get("dwbm"));
			} 
			//本期个人编号
			if (!TextUtils.isEmpty(map.get("zgbh"))) {
				zgbh.setText(map.get("zgbh"));
			}
			//本期姓名
			if (!TextUtils.isEmpty(map.get("xm"))) {
				xm.setText(map.get("xm"));
			}
			//本期身份证号
			if (!TextUtils.isEmpty(map.get("shbzh"))) {
				shbzh.setText(map.get("shbzh"));
			}
			//缴费状态
			if (!TextUtils.isEmpty(map.get("jfzt"))) {
				// Codes "0" and "1" get labels, and any other non-empty code clears the view. An
				// empty code leaves the view untouched.
				String state = map.get("jfzt");
				if (state.equals("0")) {
					jfzt.setText("正常缴费");
				} else if (state.equals("1")) {
					jfzt.setText("不正常");
				} else{
					jfzt.setText("");
				}
			} 
			//单位名称
			if (!TextUtils.isEmpty(map.get("dwmc"))) {
				dwmc.setText(map.get("dwmc"));
			}
			//代扣缴费状态
			if (!TextUtils.isEmpty(map.get("gtdkzt"))) {
				// Codes "0" to "2" each map to a label, and any other value shows nothing.
				String state = map.get("gtdkzt");
				if (state.equals("0")) {
					gtdkzt.setText("未办理代扣缴费登记");
				} else if (state.equals("1")) {
					gtdkzt.setText("正常扣缴");
				} else if (state.equals("2")) {
					gtdkzt.setText("停止扣缴");
				} else{
					gtdkzt.setText("");
				}
			}
			if (!TextUtils.isEmpty(map.get("gtdkjs"))) {
				gtdkjs.setText(map.get("gtdkjs"));
			}
			//缴费户口状态
			if (!TextUtils.isEmpty(map.get("hjzt"))) {
				// Here "0" and "2" both give "not normal" wording and "1" gives "normal", which is
				// the reverse of how jfzt uses "0" and "1".
				String state = map.get("hjzt");
				if (state.equals("0")) {
					hjzt.setText("不正常");
				} else if (state.equals("1")) {
					hjzt.setText("正常");
				} else if (state.equals("2")) {
					hjzt.setText("不正常但已经查询过");
				} else{
					hjzt.setText("");
				}
			}
			//开始缴费时间
			if (!TextUtils.isEmpty(map.get("jfsj"))) {
				// Example: "20150701" parsed as yyyyMMdd prints as "2015-07-01". Text that does
				// not parse leaves the view unchanged, and the exception is only printed.
				SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd");
				try {
					jfsj.setText(format1.format(format2.parse(map.get("jfsj"))));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		
		
	}

	/**
	 * Both callbacks are empty, so any message delivered to this handler has no effect.
	 */
	BaseHandler handler = new BaseHandler() {
		@Override
		protected void onResponse(Message msg) {

		}

		@Override
		protected void onErrorResponse(Message msg) {
		}

	};
}
