/*
 * Plain holder of two strings; the icon is kept as text, not as a loaded image, and nothing is
 * checked or filled in by default.
 */
package com.taldevia.model;

/**
 * 服务大厅 主页宫格的一项：服务名称与图标地址
 */
public class ServiceHallMainItemBean {
	private String serviceName;
	private String serviceIcon;

	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getServiceIcon() {
		return serviceIcon;
	}
	public void setServiceIcon(String serviceIcon) {
		this.serviceIcon = serviceIcon;
	}
}
