/*
 * Holds one scenic-spot record for the t_trip_info table. scenicspotNumber is the text primary key
 * and the other eight fields are optional text columns, read and written by TripBaseInfoDao
 * through the constructors and accessors.
 */
package com.taldevia.db.dao;

/**
 * Entity mapped to table "t_trip_info".
 */
public class TripBaseInfo {

    /**
     * TripBaseInfoDao uses this as the key in getKey and updateKeyAfterInsert, so it must be set
     * before insert; changing it afterward makes later updates target the row with the new key.
     */
    private String scenicspotNumber;
    private String tourismName;
    private String tourismPicUrl;
    private String tourismAddress;
    private String tourismDescription;
    /**
     * Opening time and price are kept as plain text with no parsing or checks, so whatever format
     * the source supplies is stored unchanged.
     */
    private String tourismopenTime;
    private String tourismPrice;
    private String tourismContact;
    private String tourismTraffic;

    /**
     * The no-argument and key-only constructors leave the other fields null, and TripBaseInfoDao
     * leaves null fields unbound so they are stored as SQL NULL.
     */
    public TripBaseInfo() {
    }

    public TripBaseInfo(String scenicspotNumber) {
        this.scenicspotNumber = scenicspotNumber;
    }

    /**
     * Argument order matches the column order 0 to 8 that TripBaseInfoDao.readEntity passes, so
     * reordering these parameters would silently swap columns.
     */
    public TripBaseInfo(String scenicspotNumber, String tourismName, String tourismPicUrl, String tourismAddress, String tourismDescription, String tourismopenTime, String tourismPrice, String tourismContact, String tourismTraffic) {
        this.scenicspotNumber = scenicspotNumber;
        this.tourismName = tourismName;
        this.tourismPicUrl = tourismPicUrl;
        this.tourismAddress = tourismAddress;
        this.tourismDescription = tourismDescription;
        this.tourismopenTime = tourismopenTime;
        this.tourismPrice = tourismPrice;
        this.tourismContact = tourismContact;
        this.tourismTraffic = tourismTraffic;
    }

    /**
     * Not-null value.
     */
    public String getScenicspotNumber() {
        return scenicspotNumber;
    }

    /**
     * Not-null value; ensure this value is available before it is saved to the database.
     */
    public void setScenicspotNumber(String scenicspotNumber) {
        this.scenicspotNumber = scenicspotNumber;
    }

    public String getTourismName() {
        return tourismName;
    }

    public void setTourismName(String tourismName) {
        this.tourismName = tourismName;
    }

    public String getTourismPicUrl() {
        return tourismPicUrl;
    }

    public void setTourismPicUrl(String tourismPicUrl) {
        this.tourismPicUrl = tourismPicUrl;
    }

    public String getTourismAddress() {
        return tourismAddress;
    }

    public void setTourismAddress(String tourismAddress) {
        this.tourismAddress = tourismAddress;
    }

    public String getTourismDescription() {
        return tourismDescription;
    }

    public void setTourismDescription(String tourismDescription) {
        this.tourismDescription = tourismDescription;
    }

    public String getTourismopenTime() {
        return tourismopenTime;
    }

    public void setTourismopenTime(String tourismopenTime) {
        this.tourismopenTime = tourismopenTime;
    }

    public String getTourismPrice() {
        return tourismPrice;
    }

    public void setTourismPrice(String tourismPrice) {
        this.tourismPrice = tourismPrice;
    }

    public String getTourismContact() {
        return tourismContact;
    }

    public void setTourismContact(String tourismContact) {
        this.tourismContact = tourismContact;
    }

    public String getTourismTraffic() {
        return tourismTraffic;
    }

    public void setTourismTraffic(String tourismTraffic) {
        this.tourismTraffic = tourismTraffic;
    }

}
