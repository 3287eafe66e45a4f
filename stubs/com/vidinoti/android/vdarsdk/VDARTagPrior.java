// Stand-in for the AR SDK (not served by any registry): selects the content that carries a tag.
package com.vidinoti.android.vdarsdk;

public class VDARTagPrior extends VDARPrior {
    private final String tag;

    public VDARTagPrior(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
