/*
 * Holds the QQ app id and key and the WX app id and secret that UmengLoginUtils passes to its SSO
 * handlers.
 */
package com.welvevio.common.umeng.vo;

import com.welvevio.common.base.BaseVO;

public class ThirdKeyVO extends BaseVO {
	private String QQAppId, QQAppKey, WXAppId, WXAppSecret;

	public ThirdKeyVO(String QQAppId, String QQAppKey, String WXAppId,
                      String WXAppSecret) {
		super();
		this.QQAppId = QQAppId;
		this.QQAppKey = QQAppKey;
		this.WXAppId = WXAppId;
		this.WXAppSecret = WXAppSecret;
	}

	/**
	 * Leaves all four keys null. The setters must run before the object reaches UmengLoginUtils,
	 * whose constructor reads the keys at once.
	 */
	public ThirdKeyVO() {
		super();
	}

	public String getQQAppId() {
		return QQAppId;
	}

	public void setQQAppId(String qQAppId) {
		QQAppId = qQAppId;
	}

	public String getQQAppKey() {
		return QQAppKey;
	}

	public void setQQAppKey(String qQAppKey) {
		QQAppKey = qQAppKey;
	}

	public String getWXAppId() {
		return WXAppId;
	}

	public void setWXAppId(String wXAppId) {
		WXAppId = wXAppId;
	}

	public String getWXAppSecret() {
		return WXAppSecret;
	}

	public void setWXAppSecret(String wXAppSecret) {
		WXAppSecret = wXAppSecret;
	}
}
