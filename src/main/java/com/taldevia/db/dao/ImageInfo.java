/*
 * Holds one banner image record with a numeric id, URL fields, a banner_number used for ordering
 * and description text; it is Serializable and sorts through compareTo.
 */
package com.taldevia.db.dao;

import java.io.Serializable;

public class ImageInfo implements Serializable,Comparable {


	private static final long serialVersionUID = 7181925011947310986L;
	private Long id;
	private String banner_url;
	private String skip_url;
	private String banner_number;
	private String type;
	private String desc;
	private String secTitleDesc;

	public ImageInfo() {
	}

	public ImageInfo(Long id) {
		this.id = id;
	}

	public ImageInfo(Long id, String banner_url, String skip_url, String banner_number, String type, String desc, String secTitleDesc) {
		this.id = id;
		this.banner_url = banner_url;
		this.skip_url = skip_url;
		this.banner_number = banner_number;
		this.type = type;
		this.desc = desc;
		this.secTitleDesc = secTitleDesc;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBanner_url() {
		return banner_url;
	}

	public void setBanner_url(String banner_url) {
		this.banner_url = banner_url;
	}

	public String getSkip_url() {
		return skip_url;
	}

	public void setSkip_url(String skip_url) {
		this.skip_url = skip_url;
	}

	public String getBanner_number() {
		return banner_number;
	}

	public void setBanner_number(String banner_number) {
		this.banner_number = banner_number;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getSecTitleDesc() {
		return secTitleDesc;
	}

	public void setSecTitleDesc(String secTitleDesc) {
		this.secTitleDesc = secTitleDesc;
	}

	/**
	 * 重写比较方法
	 */
	@Override
	public int compareTo(Object paramT) {
		// Orders by banner_number read as an integer, so "3" sorts before "12", although text
		// order would put "12" first. An empty value counts as 0, and on this object the field
		// itself is overwritten with "0".
		if (banner_number.isEmpty()){
			banner_number = "0";
		}
		// The argument is cast to ImageInfo, so comparing with another type throws
		// ClassCastException; its empty number counts as 0 only in this local copy.
		String sNumber = ((ImageInfo)paramT).banner_number;
		if (sNumber.isEmpty()){
			sNumber = "0";
		}
		// Text that is not a whole number in int range makes parseInt throw NumberFormatException.
		int iLeft =  Integer.parseInt(banner_number);
		int iRight =  Integer.parseInt(sNumber);
		return iLeft == iRight ? 0 : (iLeft < iRight ? -1 : 1);
	}

}
