/*
 * Checked exception whose message lives in its own field and is returned by the overridden
 * getMessage.
 */
package com.taldevia.http.common;

/*
 * SD卡可用空间不足
 */
public class SDNotEnouchSpaceException extends Exception {

	private String msg = null;

	/*
	 * 构造异常
	 */
	public SDNotEnouchSpaceException(String msg) {
		this.msg = msg;
	}

	/*
	 * 获取异常信息
	 */
	public String getMessage() {
		return msg;
	}
}
