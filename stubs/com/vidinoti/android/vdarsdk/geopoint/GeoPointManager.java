// Stand-in for the AR SDK (not served by any registry): finds the GPS points on the device around a
// position.
package com.vidinoti.android.vdarsdk.geopoint;

import android.location.Location;

import com.vidinoti.android.vdarsdk.VDARSDKController;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GeoPointManager {

    /** The points on the device, each with its distance in metres from the position, nearest first. */
    public static List<VDARGPSPoint> getNearbyGPSPoints(float latitude, float longitude) {
        List<VDARGPSPoint> result = new ArrayList<>();
        for (VDARGPSPoint point : VDARSDKController.getInstance().getGPSPoints()) {
            float[] distance = new float[1];
            Location.distanceBetween(latitude, longitude, point.getLat(), point.getLon(), distance);
            result.add(point.withDistance(distance[0]));
        }
        result.sort(Comparator.comparingDouble(VDARGPSPoint::getDistanceFromCurrentPos));
        return result;
    }
}
