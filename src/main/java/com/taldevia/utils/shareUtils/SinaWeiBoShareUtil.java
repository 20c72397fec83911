/*
 * Posts a text status with an image to Sina Weibo and logs the user out, using an OAuth2 token
 * stored by SinaWeiboAccessTokenKeeper. share reads the stored token and either posts through
 * sendSina or starts single sign-on authorization. The authorization result only arrives after the
 * host activity forwards its result to onActivity; AuthDialogListener then saves any valid token.
 * One lazily created instance holds the last context, token and SSO handler, so each call replaces
 * the context that later toasts and callbacks use. LogoutAPI calls the logout endpoint, and a
 * "true" result clears both the keeper and the token field.
 */
package com.taldevia.utils.shareUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldevia.R;
import com.taldevia.log.Logger;
import com.taldevia.utils.shareUtils.sinaweiboutils.SinaWeiboAccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.openapi.RefreshTokenApi;
import com.sina.weibo.sdk.openapi.LogoutAPI;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.StatusList;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaWeiBoShareUtil {

	private SsoHandler SsoHandler;
	private final String CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";
	private static SinaWeiBoShareUtil instance;
	private Context mContext;
	public Oauth2AccessToken accessToken;
	private static final String TAG = "SinaWeiBoShareUtil";
	private AuthInfo mWeibo;
	private LogOutRequestListener mLogoutRequestListener = new LogOutRequestListener();

	/**
	 * Lazily creates the shared instance on the first call; later calls return the same object
	 * along with its state.
	 */
	public static SinaWeiBoShareUtil getInstance() {
		if (instance == null) {
			instance = new SinaWeiBoShareUtil();
		}
		return instance;
	}

	/**
	 * Any non-null stored token goes to sendSina, even an expired one, because sendSina handles
	 * the refresh. A null token starts authorization instead, and the title is not kept, so share
	 * must be called again after authorizing.
	 */
	public void share(Context context, String shoptitle) {
		mContext = context;
		SinaWeiboAccessTokenKeeper sinaWeiboAccessTokenKeeper = SinaWeiboAccessTokenKeeper
				.getInstance();
		accessToken = sinaWeiboAccessTokenKeeper.readAccessToken(mContext);
		if (accessToken != null) {
			sendSina(shoptitle);
		} else {
			authSina(context);
		}
	}

	private void authSina(Context context) {
		mContext = context;
		// The cast requires an Activity context; any other context throws ClassCastException. The
		// handler is kept in a field so onActivity can pass it the authorization result.
		SsoHandler = new SsoHandler((Activity) context, mWeibo);
		SsoHandler.authorize(new AuthDialogListener());
	}

	private void sendSina(String shoptitle) {
		// A valid session posts the title with the launcher icon and "0.0" coordinates. Otherwise
		// the token is refreshed and sendSina runs again with the same title once the refresh
		// returns a valid token.
		if (accessToken.isSessionValid()) {

			StatusesAPI usersAPI = new StatusesAPI(mContext,
					CONSUMER_KEY, accessToken);

			Drawable drawable = mContext.getResources().getDrawable(
					R.drawable.ic_launcher);
			// The cast expects ic_launcher to resolve to a BitmapDrawable.
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			usersAPI.upload(shoptitle, bitmap, "0.0", "0.0", requestListener);
		} else {
			RefreshTokenApi refreshTokenApi = RefreshTokenApi.create(mContext);
			refreshTokenApi.refreshToken(CONSUMER_KEY,
					accessToken.getRefreshToken(), new RequestListener() {

						@Override
						public void onWeiboException(WeiboException arg0) {
							tip("RefreshToken Result : " + arg0.getMessage());
							authSina(mContext);
							if (accessToken.isSessionValid()) {
								sendSina(shoptitle);
							}

						}

						@Override
						public void onComplete(String arg0) {

							tip("RefreshToken Result : " + arg0);
							// Only a parsed, valid token replaces the field and is persisted;
							// otherwise nothing is posted beyond the result toast above.
							Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(arg0);
							if (newToken != null && newToken.isSessionValid()) {
								accessToken = newToken;
								SinaWeiboAccessTokenKeeper.getInstance().writeAccessToken(mContext,
										accessToken);
								sendSina(shoptitle);
							}
						}
					});
		}

	}

	public void tip(String failMessage) {
		Toast.makeText(mContext, "" + failMessage, Toast.LENGTH_LONG).show();
	}

	/**
	 * Shared upload callback that ignores empty responses. A response starting with statuses is
	 * parsed as a list, and its size is shown only when total_number is above zero. One starting
	 * with created_at is a single posted status and is reported by id. Anything else is shown raw.
	 */
	private RequestListener requestListener = new RequestListener() {

		@Override
		public void onWeiboException(WeiboException e) {
			Logger.e(TAG, e.getMessage());
			// The exception message is parsed as an error body to build the toast text.
			ErrorInfo info = ErrorInfo.parse(e.getMessage());
			tip(info.toString());
		}

		@Override
		public void onComplete(String response) {

			if (!TextUtils.isEmpty(response)) {
				Logger.i(TAG, response);
				if (response.startsWith("{\"statuses\"")) {
					StatusList statuses = StatusList.parse(response);
					if (statuses != null && statuses.total_number > 0) {
						tip("获取微博信息流成功, 条数: " + statuses.statusList.size());
					}
				} else if (response.startsWith("{\"created_at\"")) {
					Status status = Status.parse(response);
					tip("发送一送微博成功, id = " + status.id);
				} else {
					tip(response);
				}
			}
		}

	};

	/**
	 * Must be called from the host activity's onActivityResult, or the authorization listener
	 * never fires. It does nothing if no authorization has started.
	 */
	public void onActivity(int requestCode, int resultCode, Intent data) {
		if (SsoHandler != null) {
			SsoHandler.authorizeCallBack(requestCode, resultCode, data);

		}
	}

	class AuthDialogListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			accessToken = Oauth2AccessToken.parseAccessToken(values);
			// On success the phone number from the token is shown as a second toast; on an invalid
			// token any returned code is shown instead.
			String phoneNum = accessToken.getPhoneNum();
			if (accessToken.isSessionValid()) {
				SinaWeiboAccessTokenKeeper sinaWeiboAccessTokenKeeper = SinaWeiboAccessTokenKeeper
						.getInstance();
				sinaWeiboAccessTokenKeeper.writeAccessToken(mContext,
						accessToken);
				tip("授权成功");
				tip(phoneNum);
			} else {
				String code = values.getString("code");
				if (!TextUtils.isEmpty(code)) {
					tip("授权失败\nObtained the code: " + code);
				}
			}
		}

		@Override
		public void onCancel() {
			tip("取消授权");
		}

		@Override
		public void onWeiboException(WeiboException e) {
			tip("Auth exception : " + e.getMessage());
		}
	}

	/**
	 * Reads the token again from the keeper rather than using the field, so logout also works for
	 * a token saved earlier. Only a non-null, still valid token is sent; any other token gets the
	 * failure toast without a network call.
	 */
	public void LogoutAPI(Context context) {

		mContext = context;
		SinaWeiboAccessTokenKeeper sinaWeiboAccessTokenKeeper = SinaWeiboAccessTokenKeeper
				.getInstance();
		accessToken = sinaWeiboAccessTokenKeeper.readAccessToken(mContext);
		if (accessToken != null && accessToken.isSessionValid()) {
			LogoutAPI logoutAPI = new LogoutAPI(context, CONSUMER_KEY,
					accessToken);
			logoutAPI.logout(mLogoutRequestListener);
		} else {
			tip("注销失败，请检查 Token 是否正确（一个 token 不能重复注销多次）");
		}

	}

	/**
	 * 注销回调接口
	 *
	 */
	private class LogOutRequestListener implements RequestListener {
		@Override
		public void onComplete(String response) {
			if (!TextUtils.isEmpty(response)) {
				try {

					JSONObject jobj = new JSONObject(response);
					// A missing result makes getString throw JSONException, which is only printed
					// and leaves the token stored, as does any result other than "true" in any
					// case.
					String result = jobj.getString("result");

					if ("true".equalsIgnoreCase(result)) {

						SinaWeiboAccessTokenKeeper.clear(mContext);
						tip("已注销");
						accessToken = null;

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			tip("注销失败");
		}
	}
}
