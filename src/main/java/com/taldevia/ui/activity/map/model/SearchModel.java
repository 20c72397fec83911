package com.taldevia.ui.activity.map.model;

import java.io.Serializable;

/**
 * A place from the map search: a suggestion or a geocoded address. It travels between the map
 * screens in Bundles and is kept in the route history, so it is Serializable.
 */
public class SearchModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String city;
	private String distrct;
	private String key;
	private double latitude;
	private double longitude;
	/** True for a suggestion without a point: choosing it needs another search. */
	private boolean search;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrct() {
		return distrct;
	}

	public void setDistrct(String distrct) {
		this.distrct = distrct;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public boolean isSearch() {
		return search;
	}

	public void setSearch(boolean search) {
		this.search = search;
	}
}
