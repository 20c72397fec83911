/*
 * dealAppUpdateLogic chooses one of three dialogs. An empty download URL means there is no update,
 * and a dialog appears only when canToast is set. forceUpdate "1" shows a dismissable upgrade
 * prompt. "0" shows a blocking prompt where both Exit and Upgrade end the app. Upgrade opens the
 * URL with an ACTION_VIEW intent, so another app handles the download. The constructor's Context
 * is used for the dialogs, the intents and the app exit.
 */
package com.taldevia.logic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.taldevia.model.VersionUpdate;
import com.taldevia.ui.AppManager;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.utils.DialogUtil;

/**
 * Shows the update dialogs for a VersionUpdate and records in TaldeViaApplication.isAppUpdate
 * whether an update was offered.
 */
public class AppUpdateLogic {
	/**
	 * Used to show dialogs, start the VIEW intent, exit the app, and, when it is an Activity, be
	 * finished by the back key.
	 */
	private Context context;
	public AppUpdateLogic(Context context){
		this.context = context;
	}
	/**
	 * @Title: dealAppUpdateLogic
	 * @param appUpdate
	 * @param canToast 无更新时是否弹出提示
	 */
	public void dealAppUpdateLogic(VersionUpdate appUpdate,boolean canToast){
		// A null update does nothing and leaves TaldeViaApplication.isAppUpdate as it was.
		if(appUpdate == null){
			return;
		}
		String versionUrl = appUpdate.getVersionUrl();
		if(TextUtils.isEmpty(versionUrl)){
			if(canToast){
				showNoUpdateDialog(appUpdate);
			}
			TaldeViaApplication.isAppUpdate = false;
		}else{
			// Any forceUpdate value other than "1" or "0" shows no dialog and leaves isAppUpdate
			// unchanged.
			if(appUpdate.getForceUpdate().equals("1")){
				showSuggestDialog(appUpdate);
				TaldeViaApplication.isAppUpdate = true;
			}else if(appUpdate.getForceUpdate().equals("0")){
				showForceDialog(appUpdate);
				TaldeViaApplication.isAppUpdate = true;
			}
		}
		
	}
	
	/**
	 * Cancel only dismisses the dialog. Upgrade opens versionUrl and then dismisses. An empty
	 * update text is replaced by a default question.
	 */
	private void showSuggestDialog(VersionUpdate appUpdate){
		final DialogUtil.DialogParams params;
		String versionInfo = appUpdate.getUpdateContent();
		final String versionUrl = appUpdate.getVersionUrl();
		// From dealAppUpdateLogic the URL is already non-empty, so the empty-URL tip matters only
		// to other callers.
		if(TextUtils.isEmpty(versionUrl)){
			TaldeViaApplication.getInstance().tip("下载地址为空!");
		}else{
			if(TextUtils.isEmpty(versionInfo)){
				versionInfo = "APP当前有新版本,您需要升级吗?";
			}
			params = new DialogUtil.DialogParams(
					versionInfo, "取消", "升级", "升级提示");
			
			params.setCancelListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							params.dismiss();
						}
					});
			params.setConfirmListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									"android.intent.action.VIEW",
									Uri.parse(versionUrl));
							context.startActivity(intent);
							params.dismiss();
						}
					});
				DialogUtil.showTwoButtonDialog(context, params);
			}
		}

	/**
	 * Builds a dialog the user cannot close and keep going. Exit dismisses and calls exitApp.
	 * Upgrade starts the VIEW intent before exitApp, so the download is requested before the
	 * process is killed.
	 */
	private void showForceDialog(VersionUpdate appUpdate){
		final DialogUtil.DialogParams params;
		String versionInfo = appUpdate.getUpdateContent();
		final String versionUrl = appUpdate.getVersionUrl();
		if(TextUtils.isEmpty(versionUrl)){
			TaldeViaApplication.getInstance().tip("下载地址为空!");
		}else{
			if(TextUtils.isEmpty(versionInfo)){
				versionInfo = "APP当前有新版本,您需要升级吗?";
			}
			params= new DialogUtil.DialogParams(
			versionInfo, "退出", "升级", "升级提示");
			
			params.setCancelListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							params.dismiss();
							exitApp();
						}
					});
			params.setConfirmListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									"android.intent.action.VIEW",
									Uri.parse(versionUrl));
							context.startActivity(intent);
							params.dismiss();
							exitApp();
						}
					});
			// Back is consumed (returns true) and finishes the host Activity, so Back can't close
			// just the dialog. Other keys return false and are handled normally.
			params.setKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog,
								int keyCode, KeyEvent event) {
							boolean isBack = false;
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								if(context instanceof Activity){
									Activity activity = (Activity)context;
									activity.finish();
								}
								isBack = true;
							}
							return isBack;
						}
			});
			DialogUtil.showTwoButtonDialog(context, params);
		}
	}
	
	/**
	 * One-button notice that the current version is up to date; Confirm only dismisses it.
	 */
	private void showNoUpdateDialog(VersionUpdate appUpdate){
		final DialogUtil.DialogParams params;
		params = new DialogUtil.DialogParams("恭喜您!当前版本已是最新版本!", "确认");
		params.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				params.dismiss();
			}
		});
		DialogUtil.showOneButtonDialog(context, params);
	}
	
	/**
	 * AppManager.AppExit runs first with the context, then the process is killed by its own pid,
	 * and System.exit(0) follows.
	 */
	private void exitApp(){
		AppManager.getAppManager().AppExit(context);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
