/*
 * One unemployment insurance payment record made of six strings; its natural order puts later
 * payment months first, so sorting a list of these records yields the newest payments at the top.
 */
package com.taldevia.model;

import java.io.Serializable;

/**
 * 失业保险，缴费记录实体
 */
public class UnemploymentModel implements Serializable, Comparable {
	/**
	 * 身份证号 usercardid
	 */
	private String usercardid;
	/**
	 * 个人编号 account
	 */
	private String account;
	/**
	 * 姓名 name
	 */
	private String name;
	/**
	 * 缴费年月 paymenttime (yyyyMM)
	 */
	private String paymenttime;
	/**
	 * 缴费类型 paymenttype
	 */
	private String paymenttype;
	/**
	 * 缴费状态 paymentstatus
	 */
	private String paymentstatus;

	public String getUsercardid() {
		return usercardid;
	}

	public void setUsercardid(String usercardid) {
		this.usercardid = usercardid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPaymenttime() {
		return paymenttime;
	}

	public void setPaymenttime(String paymenttime) {
		this.paymenttime = paymenttime;
	}

	public String getPaymenttype() {
		return paymenttype;
	}

	public void setPaymenttype(String paymenttype) {
		this.paymenttype = paymenttype;
	}

	public String getPaymentstatus() {
		return paymentstatus;
	}

	public void setPaymentstatus(String paymentstatus) {
		this.paymentstatus = paymentstatus;
	}

	/**
	 * Both records need a non-null paymenttime, and the argument must be an UnemploymentModel or
	 * the cast throws. E.g. this "201712" against another "201803": "201803".compareTo("201712")
	 * is positive, so this record sorts after the later month.
	 */
	@Override
	public int compareTo(Object another) {
		// 按照缴费年月倒序排列 (yyyyMM compares as text)
		return ((UnemploymentModel) another).paymenttime.compareTo(this.paymenttime);
	}
}
