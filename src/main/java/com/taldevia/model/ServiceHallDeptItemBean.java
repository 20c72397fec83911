/*
 * Plain holder of two strings with getters and setters; neither is checked, and both stay null
 * until set.
 */
package com.taldevia.model;

/**
 * 服务大厅 受理部门：地址与电话
 */
public class ServiceHallDeptItemBean {
	private String address;
	private String phone;

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
