package com.taldevia.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.taldevia.utils.shareUtils.WXShareUtil;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调页面: WeChat starts it with the result of a share; the result code goes to the screen
 * that registered last (0 shared, -4 refused), then it closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static WXShareListenner wxShareListenner;

	/** 分享结果回调 */
	public interface WXShareListenner {
		void WXShareCallBack(int errCode);
	}

	public static void setOnWXShareListenner(WXShareListenner listenner) {
		wxShareListenner = listenner;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, WXShareUtil.APP_ID, false);
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (wxShareListenner != null) {
			wxShareListenner.WXShareCallBack(resp.errCode);
		}
		finish();
	}
}
