/*
 * Wraps an AR SDK context for a location list, adding a display label and the distance from the
 * current position. Built from a GPS point, it takes the point's label and distance and resolves
 * the context from the point's context id. Built from a context, it uses the context's name and
 * leaves the distance at -1.
 */
package com.dorbeno.alive.model;

import com.vidinoti.android.vdarsdk.VDARContext;
import com.vidinoti.android.vdarsdk.VDARSDKController;
import com.vidinoti.android.vdarsdk.geopoint.VDARGPSPoint;

public class LocationItem {

    private VDARContext context;
    /**
     * -1 marks an unknown distance; only the GPS-point constructor or the setter changes it.
     */
    private float distanceFromCurrentPos = -1;
    private String label = null;
    public String imgThumbPath;
    public String imgPreviewPath;
    public String imgCouponPath;

    public LocationItem(VDARGPSPoint point) {
        this.distanceFromCurrentPos = point.getDistanceFromCurrentPos();
        this.label = point.getLabel();
        this.context = VDARSDKController.getInstance().getContext(point.getContextID());
    }

    public LocationItem(VDARContext context) {
        this.context = context;
        this.label = context.getName();
    }
    public float getDistanceFromCurrentPos() {
        return distanceFromCurrentPos;
    }

    public void setDistanceFromCurrentPos(float distanceFromCurrentPos) {
        this.distanceFromCurrentPos = distanceFromCurrentPos;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Dereferences context, so a point whose context id the SDK does not resolve makes this throw.
     */
    public String getContextId() {
        return context.getRemoteID();
    }

    public VDARContext getContext() {
        return context;
    }
}
