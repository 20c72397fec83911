/*
 * Serializable holder for one route record with five nullable String fields, which RoadLineInfoDao
 * copies to and from its table in constructor order, id first.
 */
package com.taldevia.db.dao;

import java.io.Serializable;

/**
 * 有轨电车线路（往返两个方向各一条，id为线路序号）（表 t_road_line_info）
 */
public class RoadLineInfo implements Serializable {

    /**
     * Fixed serial version; changing it stops earlier serialized copies from deserializing.
     */
    private static final long serialVersionUID = 3141592653589793001L;

    /**
     * The text primary key of the row; RoadLineInfoDao never generates it, so it must be set
     * before an insert.
     */
    private String id;
    private String railRoalCarName;
    private String beginEndPlatform;
    /**
     * Times are kept as the given text and are not parsed here.
     */
    private String startTime;
    private String endTime;

    public RoadLineInfo() {
    }

    public RoadLineInfo(String id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order that RoadLineInfoDao.readEntity reads.
     */
    public RoadLineInfo(String id, String railRoalCarName, String beginEndPlatform, String startTime, String endTime) {
        this.id = id;
        this.railRoalCarName = railRoalCarName;
        this.beginEndPlatform = beginEndPlatform;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRailRoalCarName() {
        return railRoalCarName;
    }

    public void setRailRoalCarName(String railRoalCarName) {
        this.railRoalCarName = railRoalCarName;
    }

    public String getBeginEndPlatform() {
        return beginEndPlatform;
    }

    public void setBeginEndPlatform(String beginEndPlatform) {
        this.beginEndPlatform = beginEndPlatform;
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

}
