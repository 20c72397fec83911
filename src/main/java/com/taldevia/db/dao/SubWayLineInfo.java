package com.taldevia.db.dao;

import java.io.Serializable;

/**
 * 地铁线路（往返两个方向各一条，id为线路序号）（表 t_subway_line_info）
 */
public class SubWayLineInfo implements Serializable {

    private static final long serialVersionUID = 3141592653589793000L;

    private String id;
    private String subwayName;
    private String beginEndPlatform;
    private String startTime;
    private String endTime;

    public SubWayLineInfo() {
    }

    public SubWayLineInfo(String id) {
        this.id = id;
    }

    public SubWayLineInfo(String id, String subwayName, String beginEndPlatform, String startTime, String endTime) {
        this.id = id;
        this.subwayName = subwayName;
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

    public String getSubwayName() {
        return subwayName;
    }

    public void setSubwayName(String subwayName) {
        this.subwayName = subwayName;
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
