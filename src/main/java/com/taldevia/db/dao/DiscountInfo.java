/*
 * Plain serializable holder for one discount record; every field is a nullable String with a
 * getter and setter, and DiscountInfoDao copies the fields to and from the table columns in
 * constructor order, id first.
 */
package com.taldevia.db.dao;

import java.io.Serializable;

/**
 * 优惠信息（表 t_discount_info）
 */
public class DiscountInfo implements Serializable {

    /**
     * Fixed serial version, so Java serialization of an instance stays readable while the fields
     * stay compatible; changing it makes earlier serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = 3141592653589793004L;

    /**
     * Primary key of the row; DiscountInfoDao binds it as a text key and never generates it, so it
     * must be set before an insert.
     */
    private String id;
    private String title;
    private String description;
    private String picUrl;
    private String listPicUrl;
    private String exchangeCode;
    /**
     * Start and end times are kept as text exactly as given; nothing here parses or compares them.
     */
    private String startTime;
    private String endTime;
    private String type;

    public DiscountInfo() {
    }

    public DiscountInfo(String id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order read by DiscountInfoDao.readEntity; reordering these
     * parameters would shift values into the wrong fields.
     */
    public DiscountInfo(String id, String title, String description, String picUrl, String listPicUrl, String exchangeCode, String startTime, String endTime, String type) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.picUrl = picUrl;
        this.listPicUrl = listPicUrl;
        this.exchangeCode = exchangeCode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getListPicUrl() {
        return listPicUrl;
    }

    public void setListPicUrl(String listPicUrl) {
        this.listPicUrl = listPicUrl;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
