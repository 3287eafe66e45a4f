// Stand-in for the AR SDK (not served by any registry): selects the content near a position.
package com.vidinoti.android.vdarsdk;

public class VDARLocalizationPrior extends VDARPrior {
    private final float latitude;
    private final float longitude;
    private final float scale;

    public VDARLocalizationPrior(float latitude, float longitude, float scale) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.scale = scale;
    }
}
