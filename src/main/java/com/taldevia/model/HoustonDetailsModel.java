package com.taldevia.model;

/**
 * 医疗保险，进账明细实体
 */
public class HoustonDetailsModel implements Comparable {
	/**
	 * 月份 (yyyyMM; the key is spelled as the server sends it)
	 */
	private String mounth;
	/**
	 * 年龄
	 */
	private String age;
	/**
	 * 账户余额
	 */
	private String balance;
	/**
	 * 缴费基数
	 */
	private String paymentbase;
	/**
	 * 缴费状态
	 */
	private String paymentstatus;
	/**
	 * 缴费日期
	 */
	private String paymentdate;
	/**
	 * 病死金支余额
	 */
	private String bsjzye;
	/**
	 * 统筹分担基数
	 */
	private String txcebhje;
	/**
	 * 统筹医保基数
	 */
	private String txdebhje;
	/**
	 * 卡片号
	 */
	private String cpid;

	public String getMounth() {
		return mounth;
	}

	public void setMounth(String mounth) {
		this.mounth = mounth;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getPaymentbase() {
		return paymentbase;
	}

	public void setPaymentbase(String paymentbase) {
		this.paymentbase = paymentbase;
	}

	public String getPaymentstatus() {
		return paymentstatus;
	}

	public void setPaymentstatus(String paymentstatus) {
		this.paymentstatus = paymentstatus;
	}

	public String getPaymentdate() {
		return paymentdate;
	}

	public void setPaymentdate(String paymentdate) {
		this.paymentdate = paymentdate;
	}

	public String getBsjzye() {
		return bsjzye;
	}

	public void setBsjzye(String bsjzye) {
		this.bsjzye = bsjzye;
	}

	public String getTxcebhje() {
		return txcebhje;
	}

	public void setTxcebhje(String txcebhje) {
		this.txcebhje = txcebhje;
	}

	public String getTxdebhje() {
		return txdebhje;
	}

	public void setTxdebhje(String txdebhje) {
		this.txdebhje = txdebhje;
	}

	public String getCpid() {
		return cpid;
	}

	public void setCpid(String cpid) {
		this.cpid = cpid;
	}

	@Override
	public int compareTo(Object another) {
		// 按照月份倒序排列 (yyyyMM compares as text)
		return ((HoustonDetailsModel) another).mounth.compareTo(this.mounth);
	}
}
