package com.taldevia.db.dao;

import java.io.Serializable;

/**
 * 地铁站点，lineId为所属线路的id（表 t_subway_site_info）
 */
public class SubWaySiteInfo implements Serializable {

    private static final long serialVersionUID = 3141592653589793002L;

    private Long id;
    private String lineId;
    private String platform;
    private String latitude;
    private String longitude;
    private String subwayOrder;
    private String submitTime;

    public SubWaySiteInfo() {
    }

    public SubWaySiteInfo(Long id) {
        this.id = id;
    }

    public SubWaySiteInfo(Long id, String lineId, String platform, String latitude, String longitude, String subwayOrder, String submitTime) {
        this.id = id;
        this.lineId = lineId;
        this.platform = platform;
        this.latitude = latitude;
        this.longitude = longitude;
        this.subwayOrder = subwayOrder;
        this.submitTime = submitTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSubwayOrder() {
        return subwayOrder;
    }

    public void setSubwayOrder(String subwayOrder) {
        this.subwayOrder = subwayOrder;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

}
