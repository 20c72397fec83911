/*
 * Serializable profile of the logged-in user: name, stored password string, card id, photo URL,
 * mobile, a gesture-lock flag, the last login time and a nested AccountBean.
 */
package com.taldevia.model;

import java.io.Serializable;

public class UserBean implements Serializable {
	/**
	 * A fixed id keeps previously serialized UserBeans readable after compatible changes. Changing
	 * it makes those stored forms fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -6537951035988371722L;
	private String userName;
	private String encryptPwd; 
	private String userCardId;
	private String userPhotoUrl;
	private String mobile;
	private boolean isGestureSet;
	private long lastLoginTime;

	/**
	 * Serialized together with the user, which works only because AccountBean is Serializable.
	 */
	private  AccountBean account;
	

	/**
	 * @return the encryptPwd
	 */
	public String getEncryptPwd() {
		return encryptPwd;
	}

	/**
	 * @param encryptPwd
	 *            the encryptPwd to set
	 */
	public void setEncryptPwd(String encryptPwd) {
		this.encryptPwd = encryptPwd;
	}


	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserCardId() {
		return userCardId;
	}

	public void setUserCardId(String userCardId) {
		this.userCardId = userCardId;
	}

	public String getUserPhotoUrl() {
		return userPhotoUrl;
	}

	public void setUserPhotoUrl(String userPhotoUrl) {
		this.userPhotoUrl = userPhotoUrl;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public boolean isGestureSet() {
		return isGestureSet;
	}

	/**
	 * Bean accessors isGestureSet and setGestureSet map to a property named gestureSet, not
	 * isGestureSet.
	 */
	public void setGestureSet(boolean isGestureSet) {
		this.isGestureSet = isGestureSet;
	}

	public long getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public AccountBean getAccount() {
		return account;
	}

	public void setAccount(AccountBean account) {
		this.account = account;
	}
}
