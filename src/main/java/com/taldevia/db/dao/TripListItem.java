/*
 * Holds a short scenic-spot summary with a key number, name, brief text and picture URL, all plain
 * strings set through constructors or setters; DaoSession registers it under TripListItemDao.
 */
package com.taldevia.db.dao;

public class TripListItem {

    private String scenicspotNumber;
    private String tourismName;
    private String tourismBrief;
    private String tourismPicUrl;

    /**
     * The no-argument and key-only constructors leave the remaining fields null; nothing checks
     * that scenicspotNumber is set.
     */
    public TripListItem() {
    }

    public TripListItem(String scenicspotNumber) {
        this.scenicspotNumber = scenicspotNumber;
    }

    /**
     * Parameters follow field order, so callers passing values positionally must keep name, brief
     * and picture URL in that sequence.
     */
    public TripListItem(String scenicspotNumber, String tourismName, String tourismBrief, String tourismPicUrl) {
        this.scenicspotNumber = scenicspotNumber;
        this.tourismName = tourismName;
        this.tourismBrief = tourismBrief;
        this.tourismPicUrl = tourismPicUrl;
    }

    public String getScenicspotNumber() {
        return scenicspotNumber;
    }

    public void setScenicspotNumber(String scenicspotNumber) {
        this.scenicspotNumber = scenicspotNumber;
    }

    public String getTourismName() {
        return tourismName;
    }

    public void setTourismName(String tourismName) {
        this.tourismName = tourismName;
    }

    public String getTourismBrief() {
        return tourismBrief;
    }

    public void setTourismBrief(String tourismBrief) {
        this.tourismBrief = tourismBrief;
    }

    public String getTourismPicUrl() {
        return tourismPicUrl;
    }

    public void setTourismPicUrl(String tourismPicUrl) {
        this.tourismPicUrl = tourismPicUrl;
    }

}
