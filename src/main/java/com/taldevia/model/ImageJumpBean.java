package com.taldevia.model;

import java.io.Serializable;

/**
 * 图片及其点击跳转地址（欢迎页图片、横幅）
 */
public class ImageJumpBean implements Serializable {

	private static final long serialVersionUID = 5121990413762108121L;

	private String imgUrl;
	private String skipUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setSkipUrl(String skipUrl) {
		this.skipUrl = skipUrl;
	}

}
