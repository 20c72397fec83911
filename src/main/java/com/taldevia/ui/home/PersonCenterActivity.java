/*
 * Runs the personal-center screen, showing the user's name, round avatar, real-name verification
 * state and unread-message and update badges, and routing taps to other screens or dialogs. On
 * create it builds three BaseHandler callbacks, sets up the views and a custom toast, restores the
 * cached verification state, then queries the verification state on a worker thread. Avatar
 * changes go from an activity result through a square crop, JPEG compression and a Base64 upload,
 * and uploadHandler shows the result. Sharing shows a dialog of listeners, and the share callback
 * opens a success or failure dialog.
 */
package com.taldevia.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldevia.R;
import com.taldevia.constants.GlobalVariable;
import com.taldevia.db.logic.MsgDbLogic;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.GetMsgCenterRequest;
import com.taldevia.http.request.ProveRequest;
import com.taldevia.http.request.UploadUserIconRequest;
import com.taldevia.http.response.GetMsgCenterResponse;
import com.taldevia.http.response.ProveResponse;
import com.taldevia.http.response.UploadUserIconResponse;
import com.taldevia.logic.PersonChenalLogic;
import com.taldevia.model.UserBean;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.associatedAccount.AssociatedAccountActivity;
import com.taldevia.ui.activity.gesture.CheckPasswordActivity;
import com.taldevia.ui.activity.gesture.GesturePasswordActivity;
import com.taldevia.ui.activity.msg.MsgCenterActivity;
import com.taldevia.ui.activity.pwd.PwdModifyActivity;
import com.taldevia.ui.activity.setting.SetActivity;
import com.taldevia.ui.activity.signin.SignInActivity;
import com.taldevia.utils.ACache;
import com.taldevia.utils.Base64;
import com.taldevia.utils.DateUtils;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.ImageCache;
import com.taldevia.utils.MyLog;
import com.taldevia.utils.PhotoModule;
import com.taldevia.utils.PreferenceUtil;
import com.taldevia.utils.shareUtils.WXShareUtil;
import com.taldevia.widget.CustomToastTextView;
import com.taldevia.wxapi.WXEntryActivity;
import com.taldevia.wxapi.WXEntryActivity.WXShareListenner;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PersonCenterActivity extends BaseActivity implements OnClickListener ,WXShareListenner,ImageLoadingListener{
	public static final String tag = "MineFragment";
	/**
	 * Request code for the password check started from the verification row; its result makes
	 * onActivityResult reload the stored verification state.
	 */
	public static final int REQ_PROVE=16;
	public static final int REQ_REAL=17;
	/**
	 * Request code used when opening the settings screen.
	 */
	public static final int MINE_FRAGMENT_REQ = 1911;
	private Bitmap personBgbitmap;
	
	private ImageView headIv;
	private TextView nickNameTv;
	Dialog shareDialog;
	/**
	 * Avatar bitmap being uploaded; the upload thread sets it and uploadHandler caches and
	 * displays it once the server answers.
	 */
	private Bitmap map=null;
	private BaseHandler proveHandler;//实名认证状态
	/**
	 * Verification status string: "0", "1" and "2" get their own labels in initState, and any
	 * other value, such as the stored default "3", shows the unverified label.
	 */
	private String proveState;
	private ImageView imgProve;
	private TextView tvProveState;
	private RelativeLayout relativeProve;
	private Toast toast;
	/**
	 * Text view inside the custom toast; initState sets its text, so initToast must run before any
	 * call to initState.
	 */
	private CustomToastTextView tvText;
	private BaseHandler uploadHandler;
	private BaseHandler msgHandler;
	private ImageView newsTip;
	private ImageView newsTipSetting;
	/**
	 * The "prove" preference file, holding the last known verification "state" and the "name" of
	 * the user it belongs to.
	 */
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;//实名认证状态提交
	private Thread proveThread;
	/**
	 * Holds the three click listeners that showShareDialog attaches to the icons in the share
	 * dialog; a null listener leaves its icon without a handler.
	 */
	public class DialogParamsShare{
		View.OnClickListener confirmListener_haoyou;
		View.OnClickListener confirmListener_penyouquan;
		View.OnClickListener confirmListener_sina;
		
		public View.OnClickListener getConfirmListener_penyouquan() {
			return confirmListener_penyouquan;
		}
		
		public void setConfirmListener_penyouquan(
				View.OnClickListener confirmListener_penyouquan) {
			this.confirmListener_penyouquan = confirmListener_penyouquan;
		}

		public View.OnClickListener getConfirmListener_haoyou() {
			return confirmListener_haoyou;
		}

		public void setConfirmListener_haoyou(
				View.OnClickListener confirmListener_haoyou) {
			this.confirmListener_haoyou = confirmListener_haoyou;
		}

		public View.OnClickListener getConfirmListener_sina() {
			return confirmListener_sina;
		}

		public void setConfirmListener_sina(
				View.OnClickListener confirmListener_sina) {
			this.confirmListener_sina = confirmListener_sina;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.minefragment);
		// Handlers are built first because the verification request below passes proveHandler into
		// its response object.
		createHandler();
		initViews();
		// The toast must exist before initData, since initData may call initState, which writes
		// into tvText.
		initToast();
		initData();
		// The verification query runs off the UI thread, and its ProveResponse reports back
		// through proveHandler.
		new Thread(){
			public void run() {
				new ShenYangHttpService(PersonCenterActivity.this, new ProveRequest(TaldeViaApplication.userBean.getUserName()), 
						new ProveResponse(proveHandler)).getResponse();
			};
		}.start();
		WXEntryActivity.setOnWXShareListenner(this);
		// Run last: if the logged-in user has no gesture password, this opens
		// GesturePasswordActivity and finishes this screen.
		setGesturePwd();
	}
	private  void initData(){
		sharedPreferences=getSharedPreferences("prove", Activity.MODE_PRIVATE);
		editor=sharedPreferences.edit();
		String sName=sharedPreferences.getString("name", "");
		// The cached state is used only when it was stored for the current user name; with no
		// user, no stored name, or a different user, the state starts at "0" and initState is not
		// called.
		if(TaldeViaApplication.userBean==null||TextUtils.isEmpty(sName)||!TaldeViaApplication.userBean.getUserName().equals(sName)){
			proveState="0";
		}else{
			// The default "3" falls into initState's last branch and shows the unverified label.
			proveState=sharedPreferences.getString("state", "3");
			if(!TextUtils.isEmpty(proveState)){
				initState();
			}
		}		
	}
	private void initToast(){
		View viewToast=getLayoutInflater().inflate(R.layout.toast_new, null);
		tvText=(CustomToastTextView) viewToast.findViewById(R.id.tvText);
		// Alpha 160 out of 255 makes the toast background partly see-through.
		viewToast.getBackground().setAlpha(160);
		toast=new Toast(PersonCenterActivity.this);
		toast.setView(viewToast);
		toast.setDuration(Toast.LENGTH_SHORT);
		// The toast shows centred with no offset; relativeProve shows it while the state is "0".
		toast.setGravity(Gravity.CENTER, 0, 0);
	}
	/**
	 * 设置手势密码
	 */
	private void setGesturePwd() {
		if(TaldeViaApplication.getInstance().isLogin()){
			UserBean userBean = TaldeViaApplication.userBean;
			//未设置手势密码则跳转至设置手势密码页面
			if(!userBean.isGestureSet()){
				Intent intent = new Intent();
				intent.setClass(PersonCenterActivity.this, GesturePasswordActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Badges are refreshed on every resume, so messages read in MsgCenterActivity clear the
		// dot when the user returns.
		setNewsTipShow();
		sendMsgReq();
		// Each handler's isCancelReq flag is set true in onPause and cleared here, so its value
		// follows whether this screen is in the foreground.
		if(msgHandler!= null){
			msgHandler.isCancelReq = false;
		}
		if(uploadHandler!= null){
			uploadHandler.isCancelReq = false;
		}
		if(proveHandler!= null){
			proveHandler.isCancelReq = false;
		}
	}
	private void sendMsgReq() {
		// The message query is sent only until a non-empty list has arrived once; msgHandler then
		// sets isAlreadyGetNew, and later resumes skip the request.
		if(!TaldeViaApplication.isAlreadyGetNew){
			new Thread(){
				public void run() {
					// The request sends the last stored apply date, which msgHandler advances
					// after each batch.
					new ShenYangHttpService(PersonCenterActivity.this, new GetMsgCenterRequest(PreferenceUtil.getIns().getLastApplyDate()),new GetMsgCenterResponse(msgHandler)).getResponse();
				};
			}.start();
		}
	}
	public void initViews(){
		setTitle(getResources().getString(R.string.personel_tab));
		setTitleColor(getResources().getColor(R.color.title_back));
		// 显示分享布局
		showShareLayout();
		newsTip = (ImageView) findViewById(R.id.news_tip);
		newsTipSetting=(ImageView)findViewById(R.id.news_tip_setting);
		shareLayout.setOnClickListener(this);
		//设置按钮
		findViewById(R.id.set_btn).setOnClickListener(this);
		//修改密码布局
		findViewById(R.id.pwd_modify_layout).setOnClickListener(this);
		//修改手势密码
		findViewById(R.id.gesture_pwd_modify_layout).setOnClickListener(this);
		//关联账户布局
		findViewById(R.id.associatedAccountLayout).setOnClickListener(this);
		//消息中心布局
		findViewById(R.id.msg_center_layout).setOnClickListener(this);
		//头像
		headIv = (ImageView)findViewById(R.id.head_iv);
		findViewById(R.id.head_iv).setOnClickListener(this);
		//签到
		findViewById(R.id.sign_in_layout).setOnClickListener(this);
		//积分商城
		findViewById(R.id.score_layout).setOnClickListener(this);
		//真实认证
		findViewById(R.id.real_auth_layout).setOnClickListener(this);
		//任务
		findViewById(R.id.task_layout).setOnClickListener(this);
		//昵称
		nickNameTv = (TextView)findViewById(R.id.nick_name_tv);
		
		imgProve=(ImageView) findViewById(R.id.imgProve);
		tvProveState=(TextView) findViewById(R.id.tvProveState);
		relativeProve=(RelativeLayout) findViewById(R.id.relativeProve);
		relativeProve.setOnClickListener(this);
		//初始化头像页面
		UserBean userBean = TaldeViaApplication.getInstance().getMainAppUserBean();
		if(userBean != null){
			if(!TextUtils.isEmpty(userBean.getUserName())){
				nickNameTv.setText(userBean.getUserName());
			}
			if(!TextUtils.isEmpty(userBean.getMobile())){
				// The cached bitmap is only read into map here; the avatar view is filled by
				// ImageLoader below.
				map = ImageCache.getInstance().getBitmapFromMemCache(userBean.getMobile());
			}
		}
		if(userBean != null&&!TextUtils.isEmpty(userBean.getUserPhotoUrl())){
			// The URL is stored as the view's tag so the loading callbacks can check that a
			// finished load still matches what this view expects.
			headIv.setTag(userBean.getUserPhotoUrl());
			ImageLoader.getInstance().displayImage(userBean.getUserPhotoUrl(), headIv,this);
		}
		
	}
	private void createHandler() {
		msgHandler = new BaseHandler(this){

			@Override
			protected void onResponse(Message msg) {
				// Anything other than a List in msg.obj is ignored, and so is an empty list, which
				// leaves isAlreadyGetNew unset so the next resume asks again.
				if(msg == null || msg.obj == null || !(msg.obj instanceof List)){
					return;
				}
				List<com.taldevia.db.dao.Message> msgList = (List<com.taldevia.db.dao.Message>) msg.obj;
				if(msgList.isEmpty()){
					return;
				}
				TaldeViaApplication.isAlreadyGetNew = true;
				// Keeps the largest parsed receive time; -1 means no message had a time that
				// DateUtils could parse.
				long minDateValue = -1;
				for(int i = 0;i  < msgList.size();i ++){
					com.taldevia.db.dao.Message message = msgList.get(i);
					//入库
					if(!TextUtils.isEmpty(message.getId())){
						com.taldevia.db.logic.MsgDbLogic.addMsgToDb(message);
					}
					if(!TextUtils.isEmpty(message.getReceiveTime())){
						long dataValue = DateUtils.getDateValue(message.getReceiveTime());
						// Example: receive times that parse to 100 and 250 leave 250, which is
						// saved as the next apply date.
						if(-1 != dataValue && dataValue > minDateValue){
							minDateValue = dataValue;
						}
					}
				}
				if(-1 != minDateValue){
					PreferenceUtil.getIns().saveApplyDate(DateUtils.convertDataStr(minDateValue));
				}
				// Recomputed from the database after inserting, so newly stored unread messages
				// show the dot at once.
				setNewsTipShow();
			}

			@Override
			protected void onErrorResponse(Message msg) {
				
				
			}
			
		};
		uploadHandler = new BaseHandler(this){

			@Override
			protected void onResponse(Message msg) {
				MyLog.e("test", "@@@");
				// The loading dialog opened in updateHeadBitmap is closed on both success and
				// error.
				DialogUtil.dismiss(httpDialog);
				// The uploaded bitmap is cached under the user name.
				ImageCache.getInstance().addBitmapToCache(TaldeViaApplication.getInstance().getMainAppUserBean().getUserName(), map);
				if(msg.obj != null){
					// A non-null reply is taken as the new photo URL and stored on the main user
					// bean, which is then written to ACache under "mainUserBean".
					TaldeViaApplication.getInstance().getMainAppUserBean().setUserPhotoUrl((String)msg.obj);
					ACache.get(PersonCenterActivity.this).put("mainUserBean", TaldeViaApplication.userBean);
				}
				// The avatar view shows a round version of the bitmap the upload thread stored in
				// map.
				headIv.setImageBitmap(PhotoModule.toRoundBitmap(map));
			}

			@Override
			protected void onErrorResponse(Message msg) {
				MyLog.e("test", "????");
				DialogUtil.dismiss(httpDialog);
				// Only a String error payload is shown to the user; any other error is silent.
				if(msg.obj != null && msg.obj instanceof String){
					Toast.makeText(PersonCenterActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
				}
				
			}
			
		};
		proveHandler=new BaseHandler() {
			

			@Override
			protected void onResponse(Message msg) {
				if(msg.obj!=null&&msg.obj instanceof Map){
					Map<String, Object>proveMap=(Map<String, Object>) msg.obj;
					// The black icon is set before initState, whose "1" branch is the only one
					// that switches to the red icon.
					imgProve.setImageResource(R.drawable.name_black);							
					// The server's "flow_status" value becomes the new state; it is shown at once
					// and then stored with the current user name, so initData trusts it only for
					// that same user.
					proveState=proveMap.get("flow_status").toString();
					initState();
					//录到本地
							editor.putString("state", proveState);
							editor.putString("name", TaldeViaApplication.userBean.getUserName());
							editor.apply();
										
				}

			}
			@Override
			protected void onErrorResponse(Message msg) {
				
			}
		};

	}
	private void initState() {
		// Only the "0" branch sets text for the toast (including a replacement string); the other
		// branches clear it.
		if(proveState.equals("0")){
			tvProveState.setText("审核中");
			tvProveState.setTextColor(getResources()
			.getColor(R.color.proving));
			tvText.setText("您的信息正在审核中！");
			tvText.setReplaceText("正在审核中");
		}
		else if(proveState.equals("1")){
			// Only the verified state changes the icon.
			imgProve.setImageResource(R.drawable.name_red);
			tvProveState.setText("已认证");
			tvProveState.setTextColor(getResources().getColor(R.color.proved));	
			tvText.setText("");
		} else if(proveState.equals("2")){
			
			tvProveState.setText("认证失败");
			tvProveState.setTextColor(getResources().getColor(R.color.proveFail));	
			tvText.setText("");
		}else{
			tvProveState.setText("未认证");
			tvProveState.setTextColor(getResources().getColor(R.color.notprove));	
			tvText.setText("");
		}
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.head_iv:
			PhotoModule mPhoto = new PhotoModule(this);
			mPhoto.setTitle("背景选择");
			mPhoto.showCameraPhotoDialog();
			break;
		case R.id.set_btn:
			jumpSetView();
			break;
		case R.id.sign_in_layout:
			jumpSignView();
			break;
		case R.id.score_layout:
			showExpectDialog();
			break;
		case R.id.real_auth_layout:
		case R.id.task_layout:
			showExpectDialog();
			break;
		case R.id.pwd_modify_layout:
			jumpPwdModifyView();
			break;
		case R.id.gesture_pwd_modify_layout:
			jumpGesturePwdModifyView();
			break;
		case R.id.relativeProve:
			// While under review a tap only shows the toast; states "2" and "3" open
			// CheckPasswordActivity with type "prove"; "1" and any other value do nothing.
			if(proveState.equals("0")){
				toast.show();
			}else if(proveState.equals("2")||proveState.equals("3")){
			Intent prove=new Intent(PersonCenterActivity.this,CheckPasswordActivity.class);
			prove.putExtra("type", "prove");
			startActivityForResult(prove, REQ_PROVE);
			}
			break;
		case R.id.associatedAccountLayout:
			jumpAssociatedAccount();
			break;
		case R.id.msg_center_layout:
			jumpMsgView();
			break;
		case R.id.share:
			sharing();
			break;
		default:
			break;
		}
	}
	private void jumpAssociatedAccount() {
		Intent intent = new Intent(PersonCenterActivity.this,AssociatedAccountActivity.class);
		// The result of this request comes back to onActivityResult, where it reaches the default
		// case.
		startActivityForResult(intent, 25379);
	}
	private void jumpMsgView() {
		startActivity(new Intent(PersonCenterActivity.this,MsgCenterActivity.class));
	}
	
	private void jumpPwdModifyView() {
		Intent intent = new Intent(PersonCenterActivity.this,PwdModifyActivity.class);
		startActivityForResult(intent, 30600);
	}
	private void jumpGesturePwdModifyView() {
		Intent intent = new Intent(PersonCenterActivity.this,CheckPasswordActivity.class);
		startActivity(intent);
	}
	//跳转至设置页面
	private void jumpSetView() {
		Intent intent = new Intent(PersonCenterActivity.this,SetActivity.class);
		startActivityForResult(intent, MINE_FRAGMENT_REQ);
	}
	//跳转至签到页面
	private void jumpSignView() {
		Intent intent = new Intent(PersonCenterActivity.this,SignInActivity.class);
		startActivity(intent);
	}
	
	
	/**
	 * Shows a loading dialog, then compresses and uploads on a worker thread; uploadHandler closes
	 * the dialog when the answer arrives.
	 */
	private void updateHeadBitmap(final Bitmap bitmap) {
		Log.i("asd", "updateHeadBitmap--sessionID="+GlobalVariable.SESSION_ID);
		httpDialog = DialogUtil.showLoadingDialog(this, R.string.uploadingIcon);
		new Thread(){

			@Override
			public void run() {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// 第一参数是格式，第二是质量，第三是输出流
				bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
				int options = 30;
				// 图片大于10K时继续降低质量压缩
				while (baos.toByteArray().length / 1024 > 10) {
					if(options <= 0)
						break;
					baos.reset();// 重置baos
					options = options - 5;
					bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

				}
				map = bitmap;

				try {
					baos.close();
					// Cleared just before sending so that an earlier onPause does not leave the
					// flag set for this upload.
					uploadHandler.isCancelReq = false;
					byte[] buffer = baos.toByteArray();
					// The final JPEG bytes are sent as Base64 text together with the user name;
					// the "1.1" argument is passed to ShenYangHttpService unchanged.
					String photo = Base64.encode(buffer);
					new ShenYangHttpService(PersonCenterActivity.this,
							new UploadUserIconRequest(TaldeViaApplication.getInstance().getMainAppUserBean().getUserName(),photo), new UploadUserIconResponse(uploadHandler), "1.1").getResponse();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	
	
	
	public void showShareDialog(final DialogParamsShare params) {
		shareDialog = DialogUtil.initializeDialog(this, R.layout.share_dialog_layout);
		TextView title = (TextView) shareDialog.findViewById(R.id.d_one_title_tv);
		title.setVisibility(View.VISIBLE);
		title.setText("分享到");
		ImageView img_haoyou=(ImageView)shareDialog.findViewById(R.id.haoyou);
		ImageView img_pengyouquan=(ImageView)shareDialog.findViewById(R.id.pengyouquan);
		ImageView img_sina=(ImageView)shareDialog.findViewById(R.id.sina);
		if (params.confirmListener_haoyou != null) {
			img_haoyou.setOnClickListener(params.getConfirmListener_haoyou());
		}
		if(params.confirmListener_penyouquan!=null){
			img_pengyouquan.setOnClickListener(params.getConfirmListener_penyouquan());
		}
		if(params.confirmListener_sina!=null){
			img_sina.setOnClickListener(params.getConfirmListener_sina());
		}
		ImageView button = (ImageView) shareDialog.findViewById(R.id.confirmButton01);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtil.dismiss(shareDialog);
			}
		});
		try {
			// Showing a dialog on a finishing activity is skipped; any exception from show is
			// caught and printed.
			if (!isFinishing()) {
				shareDialog.show();
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 0: on RESULT_OK the image is read from the file path held by
		// PersonChenalLogic and sent to the crop step, but only when external storage is mounted.
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				// 判断SD卡是否可用
				String storageState = Environment.getExternalStorageState();
				if (storageState.equals(Environment.MEDIA_MOUNTED)) {
					File file = new File(PersonChenalLogic.getInstance().getCamoraIMGPath());
					startPhotoZoom(Uri.fromFile(file));
				} else {
					Toast.makeText(this, "SD不可用!", Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
					Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
			}
			break;
		// Request code 1: the picked image's Uri comes in data, so null data is treated as a
		// cancel before resultCode is checked.
		case 1:
			if (data == null) {
				Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
				return;
			}
			if (resultCode == Activity.RESULT_OK) {
				// 判断SD卡是否可用
				String storageState = Environment.getExternalStorageState();
				if (storageState.equals(Environment.MEDIA_MOUNTED)) {
					// 获取uri
					Uri uri = data.getData();
					startPhotoZoom(uri);
				} else {
					Toast.makeText(this, "SD不可用!", Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				Toast.makeText(this,"照片获取失败", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		// Request code 2 is the crop started by startPhotoZoom, and its bitmap comes back in the
		// extras.
		case 2:
			if (data == null) {
				Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
				return;
			}
			saveCropPhoto(data);
			break;
		
		case REQ_PROVE:{
			// The state is reloaded from preferences whatever the result code, so it shows
			// whatever the verification flow last stored.
			proveState=sharedPreferences.getString("state", "3");
			initState();
		}
			break;
		// A result with this request code closes this screen.
		case 38183:
			finish();
			break;
		default:
			break;
		}
	}
	private void saveCropPhoto(Intent data) {
		// 拿到剪切数据
		Bundle extras = data.getExtras();
		// 判断剪切得到的数据是否为空
		if (extras != null) {
			// 通过Bundle获取剪切后的图片
			personBgbitmap = extras.getParcelable("data");
			// The cropped bitmap starts the compress-and-upload path.
			updateHeadBitmap(personBgbitmap);
		} else {
			Toast.makeText(this,"获取裁剪照片失败", Toast.LENGTH_SHORT).show();
		}
	}
	//裁剪照片
	private void startPhotoZoom(Uri uri) {
		// Equal aspect values ask for a square crop, scaled to 240 by 240. With return-data set,
		// the bitmap arrives in the "data" extra that saveCropPhoto reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 3);
		// outputX /outputY 是裁剪图片宽高
		intent.putExtra("outputX", 240);
		intent.putExtra("outputY", 240);
		intent.putExtra("scale", true);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}
	private void setNewsTipShow(){
		// The message dot follows unread rows in the database, and the settings dot follows the
		// application's update flag.
		if(MsgDbLogic.queryIsHasUnReadMsg()){
			newsTip.setVisibility(View.VISIBLE);
		}else{
			newsTip.setVisibility(View.GONE);
		}
		if(TaldeViaApplication.isAppUpdate){
			newsTipSetting.setVisibility(View.VISIBLE);
		}else{
			newsTipSetting.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void WXShareCallBack(int errCode) {
		// Code 0 shows the success dialog and -4 the failure dialog; any other code is ignored.
		switch (errCode) {
		case -4:
			showFailureDialog();
			break;

		case 0:
			showSuccessDialog();
			break;
		}
	}
	
	private void showSuccessDialog() {
		Log.v(tag, "showSuccessDialog");
		final Dialog dialog = DialogUtil.initializeDialog(this, R.layout.share_success_layout);
		ImageView button = (ImageView) dialog.findViewById(R.id.confirmButton01);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtil.dismiss(dialog);
			}
		});
		try {
			if (!isFinishing()) {
				dialog.show();
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		// A Timer closes the success dialog after 1000 ms and then cancels itself, so the dialog
		// clears even if the user never taps it.
		new Thread() {
			public void run() {
				final Timer timer = new java.util.Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						DialogUtil.dismiss(dialog);
						timer.cancel();
					}
				}, 1000);

			};
		}.start();
	}
	private void showFailureDialog() {
		Log.v(tag, "showFailureDialog");
		final Dialog dialog = DialogUtil.initializeDialog(this, R.layout.share_failure_layout);
		ImageView button = (ImageView) dialog.findViewById(R.id.confirmButton01);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtil.dismiss(dialog);
				// Retry: closing the failure dialog through its button opens a new share dialog.
				sharing();
			}
		});
		try {
			if (!isFinishing()) {
				dialog.show();
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
	
	private void sharing() {
		DialogParamsShare params = new DialogParamsShare();
		// Both share listeners send the same text and link; they differ only in the first boolean
		// flag (false here, true for the second icon), and each closes the share dialog
		// afterwards.
		params.setConfirmListener_haoyou(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WXShareUtil.getInstance().share(PersonCenterActivity.this, "政府流程，便捷查询，服务大厅，给你所想；查社保、查违章、查公积金，一手掌握，想查就查；水费电费燃气费，足不出户，轻松缴费。", "http://app.cityportal.example", false,false);
				DialogUtil.dismiss(shareDialog);
			}
		});
		params.setConfirmListener_penyouquan(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WXShareUtil.getInstance().share(PersonCenterActivity.this, "政府流程，便捷查询，服务大厅，给你所想；查社保、查违章、查公积金，一手掌握，想查就查；水费电费燃气费，足不出户，轻松缴费。", "http://app.cityportal.example", true,false);
				DialogUtil.dismiss(shareDialog);
			}
		});
		params.setConfirmListener_sina(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		showShareDialog(params);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(proveThread!=null){
			proveThread=null;
	System.gc();		
		}
				
	}
	@Override
	public void onLoadingCancelled(String url, View view) {
		MyLog.e("test", "started "+url);
	}
	@Override
	public void onLoadingComplete(String url, View view, Bitmap bitmap) {
		MyLog.e("test", "complete "+url);
		// The bitmap is applied only if the view's tag still equals this URL, so a late result for
		// an old URL does not replace a newer avatar.
		if(view!=null && view.getTag() instanceof String){
			String tag = (String)view.getTag();
			if(tag != null && tag.equals(url)){
				((ImageView)view).setImageBitmap(PhotoModule.toRoundBitmap(bitmap));
			}
		}
	}
	@Override
	public void onLoadingFailed(String url, View view, FailReason failReason) {
		MyLog.e("test", "failed "+url);
		if(view != null && view.getTag() instanceof String){
			String tag = (String)view.getTag();
			// On failure the matching view falls back to the logo drawable.
			if(tag != null && tag.equals(url)){
				((ImageView)view).setImageResource(R.drawable.logo);
			}
		}
	}
	@Override
	public void onLoadingStarted(String url, View view) {
		MyLog.e("test", "started "+url);
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(msgHandler != null){
			// Set true on pause for all three handlers; onResume clears the flags again.
			msgHandler.isCancelReq = true;
		}
		if(uploadHandler != null){
			uploadHandler.isCancelReq = true;
		}
		if(proveHandler != null){
			proveHandler.isCancelReq = true;
		}
	}
}
