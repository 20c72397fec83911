/*
 * Shows the details of one school, named by the "schoolname" intent extra, fetched from the
 * server. onCreate puts that name in the title, builds the response handler and binds the four
 * TextViews. It then starts a background thread whose SchoolQueryResponse reports back to that
 * handler. The handler reads the first object of the returned JSON array and fills each field,
 * hiding the row of any field that comes back empty.
 */
package com.taldevia.ui.activity.schoolQuery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.SchoolDetailRequest;
import com.taldevia.http.response.SchoolQueryResponse;
import com.taldevia.ui.BaseActivity;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolDetailActivity extends BaseActivity implements View.OnClickListener {

	private String schoolName;

	private TextView tvAddress;
	private TextView tvStuNum;
	private TextView tvCommunity;
	private TextView tvPhoneNum;
	private BaseHandler handle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_query_detail);
		schoolName = getIntent().getStringExtra("schoolname");
		initTitleBar();
		// The handler is created before initData starts the request thread, because that thread
		// passes the handle field to SchoolQueryResponse.
		createHandler();
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initTitleBar() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		setTitleColor(getResources().getColor(R.color.title_back));
		((TextView)findViewById(R.id.title)).setText(schoolName);
	}

	private void initView() {
		tvAddress = (TextView) findViewById(R.id.address);
		tvStuNum = (TextView) findViewById(R.id.stuNum);
		tvCommunity = (TextView) findViewById(R.id.community);
		tvPhoneNum = (TextView) findViewById(R.id.phoneNum);
	}

	private void initData() {
		// The loading dialog opened here is closed by both onResponse and onErrorResponse.
		httpDialog = DialogUtil.showLoadingDialog(this, R.string.net_loading_txt);
		new Thread(){
			public void run() {
				new ShenYangHttpService(SchoolDetailActivity.this, 
						new SchoolDetailRequest(schoolName), 
						new SchoolQueryResponse(handle)).getResponse();
			};
		}.start();
	}

	private void createHandler() {
		handle = new BaseHandler() {

			@Override
			protected void onResponse(Message msg) {
				DialogUtil.dismiss(httpDialog);

				if(msg.obj!=null && msg.obj instanceof JSONArray){
					JSONArray datajsa = (JSONArray) msg.obj;
					// An empty array leaves this empty JSONObject in place, so every field is
					// looked up on an object with no keys. A first element that is not an object
					// makes the method return early, with the dialog already dismissed.
					JSONObject json = new JSONObject();
					if(datajsa.length()>0){
						try {
							json = datajsa.getJSONObject(0);
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						}
					}
					String address = JsonUtils.getString(json, "address");
					// A blank value hides the TextView's parent, so the whole label row goes away
					// instead of showing an empty field.
					if(TextUtils.isEmpty(address)){
						((View)tvAddress.getParent()).setVisibility(View.GONE);
					}else{
						tvAddress.setText(address);
					}
					String enrollment = JsonUtils.getString(json, "enrollment");
					if(TextUtils.isEmpty(enrollment)){
						((View)tvStuNum.getParent()).setVisibility(View.GONE);
					}else{
						tvStuNum.setText(enrollment);
					}
					String tel = JsonUtils.getString(json, "tel");
					if(TextUtils.isEmpty(tel)){
						((View)tvPhoneNum.getParent()).setVisibility(View.GONE);
					}else{
						tvPhoneNum.setText(tel);
					}
					// The school's "name" field fills the community TextView.
					String name = JsonUtils.getString(json, "name");
					if(TextUtils.isEmpty(name)){
						((View)tvCommunity.getParent()).setVisibility(View.GONE);
					}else{
						tvCommunity.setText(name);
					}
				}
			}

			@Override
			protected void onErrorResponse(Message msg) {
				DialogUtil.dismiss(httpDialog);
			}
		};
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_layout://返回
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
