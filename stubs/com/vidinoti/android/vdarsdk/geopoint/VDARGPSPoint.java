// Stand-in for the AR SDK (not served by any registry): a GPS point on the device that leads to a
// context, with the radius in which it is near, and its distance from the last position asked about.
package com.vidinoti.android.vdarsdk.geopoint;

public class VDARGPSPoint {
    private final String contextID;
    private final String label;
    private final double lat;
    private final double lon;
    private final float radius;
    private float distanceFromCurrentPos = -1;

    public VDARGPSPoint(String contextID, String label, double lat, double lon, float radius) {
        this.contextID = contextID;
        this.label = label;
        this.lat = lat;
        this.lon = lon;
        this.radius = radius;
    }

    VDARGPSPoint withDistance(float distance) {
        VDARGPSPoint point = new VDARGPSPoint(contextID, label, lat, lon, radius);
        point.distanceFromCurrentPos = distance;
        return point;
    }

    public String getContextID() {
        return contextID;
    }

    public String getLabel() {
        return label;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public float getRadius() {
        return radius;
    }

    public float getDistanceFromCurrentPos() {
        return distanceFromCurrentPos;
    }
}
