/*
 * Checked exception that stores its message in a private field, which getMessage returns in place
 * of Throwable's own message.
 */
package com.taldevia.http.common;

/*
 * SD卡不可用异常
 */
public class SDUnavailableException extends Exception {

	private String msg = null;

	
	/*
	 * 构造异常
	 */
	public  SDUnavailableException(String msg){
		this.msg = msg;
	}
	
	/*
	 * 获取异常信息
	 */
	public String getMessage() {
		return msg;
	}
}
