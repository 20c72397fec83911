package com.taldevia.logic;

/**
 * 废泰公共业务支付处理类
 *
 */
public class AliPayLogic {

	/**
	 * 水费跳转支付宝地址
	 */
	public static String SHUIFEI_ALI_PAY_URL = "alipays://platformapi/startApp?appId=20000193&url=%2Fwww%2FsetNewAccount.htm%3FsubBizType%3DWATER";
	
	/**
	 * 电费跳转支付宝地址
	 */
	public static String DIANFEI_ALI_PAY_URL = "alipays://platformapi/startApp?appId=20000193&url=%2Fwww%2FsetNewAccount.htm%3FsubBizType%3DELECTRIC";
	
	/**
	 * 燃气跳转支付宝地址
	 */
	public static String RANFEI_ALI_PAY_URL = "alipays://platformapi/startApp?appId=20000193&url=%2Fwww%2FsetNewAccount.htm%3FsubBizType%3DGAS";
}
