/*
 * Serializable holder for one user's account identity data: employee number, medicare login
 * password, contact phone, ID card number and social security card number. Every field is a String
 * behind a plain getter and setter with no checks, so null or empty values are stored and returned
 * unchanged.
 */
package com.taldevia.model;

import java.io.Serializable;

/**
 *用户账号信息
 *
 */
public class AccountBean implements Serializable {
	/**
	 *员工编号
	 */
	private String employeeNumber;
	/**
	 *医保登录密码
	 */
	private String medicarePassword;
	/**
	 *联系电话
	 */
	private String contact;
	/**
	 *身份证号
	 */
	private String idCardNumber;
	/**
	 *社保卡号
	 */
	private String socialSecurityCardNumber;

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getIdCardNumber() {
		return idCardNumber;
	}

	public void setIdCardNumber(String idCardNumber) {
		this.idCardNumber = idCardNumber;
	}

	public String getSocialSecurityCardNumber() {
		return socialSecurityCardNumber;
	}

	public void setSocialSecurityCardNumber(String socialSecurityCardNumber) {
		this.socialSecurityCardNumber = socialSecurityCardNumber;
	}

	public String getEmployeeNumber() {
		return employeeNumber;
	}

	public void setEmployeeNumber(String employeeNumber) {
		this.employeeNumber = employeeNumber;
	}

	/**
	 * Returns the password exactly as it was set; nothing in this class encodes or masks it, and
	 * UserBean serializes it along with the rest of the account.
	 */
	public String getMedicarePassword() {
		return medicarePassword;
	}

	public void setMedicarePassword(String medicarePassword) {
		this.medicarePassword = medicarePassword;
	}
	
}
