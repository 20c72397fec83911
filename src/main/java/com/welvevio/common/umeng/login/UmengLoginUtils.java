/*
 * Runs third-party OAuth login through the Umeng social SDK. The constructor registers the
 * SinaSsoHandler, the QQ and QZone handlers, and two UMWXHandler instances on mController, using
 * the keys in ThirdKeyVO, so every platform is set up before login can be called. login starts
 * OAuth verification for the chosen SHARE_MEDIA. Its listener shows the loading dialog on start.
 * It dismisses the dialog with a toast on error, on cancel, or when no uid comes back. On success
 * it hands the service, platform, type and openid to the registered CallBack.
 */
package com.welvevio.common.umeng.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.welvevio.R;
import com.welvevio.common.umeng.vo.ThirdKeyVO;
import com.welvevio.libs.utils.LoadingDialogUtils;
import com.welvevio.libs.utils.StringUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class UmengLoginUtils {
	/**
	 * Obtained through LoadingDialogUtils.getInstance(activity); the listener in login shows it
	 * and dismisses it.
	 */
	private LoadingDialogUtils loadingDialog;
	private Activity activity;
	private CallBack callBack;
	/**
	 * Every handler registered in configPlatforms is added against this service, and login runs
	 * doOauthVerify on it, so the same service is passed to the callback.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private ThirdKeyVO thirdKeyVO;

	public UmengLoginUtils(Activity activity, ThirdKeyVO thirdKeyVO) {
		super();
		this.activity = activity;
		this.loadingDialog = LoadingDialogUtils.getInstance(activity);
		this.thirdKeyVO = thirdKeyVO;
		// Must stay after the field assignments, because the handlers read activity and
		// thirdKeyVO; a null thirdKeyVO throws here.
		configPlatforms();
	}

	private void configPlatforms() {
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		addQQQZonePlatform();
		addWXPlatform();
	}

	/**
	 * Registers two handlers with the same id and secret; only the second has setToCircle(true),
	 * so both the chat and the circle targets are registered.
	 */
	private void addWXPlatform() {
		UMWXHandler wxHandler = new UMWXHandler(activity, thirdKeyVO.getWXAppId(),
				thirdKeyVO.getWXAppSecret());
		wxHandler.addToSocialSDK();
		UMWXHandler wxCircleHandler = new UMWXHandler(activity, thirdKeyVO.getWXAppId(),
				thirdKeyVO.getWXAppSecret());
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * The QQ handler gets a target URL before registration, while the QZone handler is registered
	 * with the same id and key and no URL.
	 */
	private void addQQQZonePlatform() {
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity,
				thirdKeyVO.getQQAppId(), thirdKeyVO.getQQAppKey());
		String url = "http://www.umeng.com";
		qqSsoHandler.setTargetUrl(url);
		qqSsoHandler.addToSocialSDK();

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity,
				thirdKeyVO.getQQAppId(), thirdKeyVO.getQQAppKey());
		qZoneSsoHandler.addToSocialSDK();
	}

	/**
	 * type is not read here; it is carried unchanged to CallBack.uploadUserInfo.
	 */
	public void login(final SHARE_MEDIA share_media, final int type) {
		mController.doOauthVerify(activity, share_media,
				new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
						loadingDialog.show();
					}

					@Override
					public void onError(SocializeException e,
										SHARE_MEDIA platform) {
						Toast.makeText(
								activity,
								activity.getResources().getString(
										R.string.umeng_auth_fail),
								Toast.LENGTH_SHORT).show();
						loadingDialog.dismiss();
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						// The success path never dismisses the loading dialog; getLoadingDialog()
						// gives callers access to it.
						String uid = value.getString("uid");
						// Bundle.getString gives null for a missing key, so both null and an empty
						// uid fall through to the failure toast. The openid is passed on without
						// such a check.
						if (!StringUtils.isEmpty(uid)) {
							String openId = value.getString("openid");
							// The callback field is read when onComplete runs, not when login is
							// called, so a callback set after login starts is still used.
							if (callBack != null) {
								callBack.uploadUserInfo(mController,
										platform, type, openId);
							}
						} else {
							Toast.makeText(
									activity,
									activity.getResources().getString(
											R.string.umeng_auth_fail),
									Toast.LENGTH_LONG).show();
							loadingDialog.dismiss();
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						Toast.makeText(
								activity,
								activity.getResources().getString(
										R.string.umeng_auth_cancel),
								Toast.LENGTH_SHORT).show();
						loadingDialog.dismiss();
					}
				});
	}

	/**
	 * Receives the service used for the OAuth step, the platform that completed it, the type given
	 * to login, and the openid from the auth bundle.
	 */
	public interface CallBack {
		void uploadUserInfo(UMSocialService mController,
                            SHARE_MEDIA share_media, int type, String openId);
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public LoadingDialogUtils getLoadingDialog() {
		return loadingDialog;
	}

	public UMSocialService getmController() {
		return mController;
	}
}
