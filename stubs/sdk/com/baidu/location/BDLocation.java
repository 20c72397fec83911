// Stand-in for the Baidu Location SDK's BDLocation: one position fix reported by the LocationClient stand-in.
package com.baidu.location;

public class BDLocation {

    /** GPS fix. */
    public static final int TypeGpsLocation = 61;
    /** Network fix. */
    public static final int TypeNetWorkLocation = 161;
    /** No usable basis for a fix. */
    public static final int TypeCriteriaException = 62;
    /** The network failed. */
    public static final int TypeNetWorkException = 63;
    /** The server failed to locate. */
    public static final int TypeServerError = 167;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final int locType;

    BDLocation(double latitude, double longitude, float radius, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    /** 61 GPS fix, 161 network fix; 62, 63 and 167 failures. */
    public int getLocType() {
        return locType;
    }
}
