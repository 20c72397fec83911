/*
 * Serializable bean for one stored message; all fields are nullable and status is the only number.
 * MessageDao reads and writes it field by field and computes the row key from type and id, so
 * changing either of them on an object already stored makes later updates and deletes target a
 * different row.
 */
package com.taldevia.db.dao;

import java.io.Serializable;

/**
 * 消息：消息中心的消息（type为null）和各新闻栏目的条目（type为栏目名，如"important"）。
 * 栏目条目的id只在本栏目内唯一（0、1、2…），所以表的主键由type和id一起组成，见MessageDao.
 * status: 0 未读, 1 已读。
 */
public class Message implements Serializable {

    /**
     * Fixed serial version; changing it stops earlier serialized copies from deserializing.
     */
    private static final long serialVersionUID = 3141592653589793100L;

    /**
     * Required before MessageDao can build a key: with id null, getKey returns null.
     */
    private String id;
    private String title;
    private String content;
    /**
     * Boxed so an absent value can stay null; MessageDao stores it with bindLong and reads it back
     * with getInt.
     */
    private Integer status;
    private String receiveTime;
    private String url;
    private String abstracts;
    private String guideImage;
    private String source;
    /**
     * Part of the row key together with id, so two items with the same id but different type are
     * kept as separate rows.
     */
    private String type;

    public Message() {
    }

    public Message(String id) {
        this.id = id;
    }

    /**
     * Parameter order matches the columns MessageDao.readEntity reads from offset+1 to offset+10.
     */
    public Message(String id, String title, String content, Integer status, String receiveTime, String url, String abstracts, String guideImage, String source, String type) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.status = status;
        this.receiveTime = receiveTime;
        this.url = url;
        this.abstracts = abstracts;
        this.guideImage = guideImage;
        this.source = source;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAbstracts() {
        return abstracts;
    }

    public void setAbstracts(String abstracts) {
        this.abstracts = abstracts;
    }

    public String getGuideImage() {
        return guideImage;
    }

    public void setGuideImage(String guideImage) {
        this.guideImage = guideImage;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
