// Stand-in for the AR SDK (not served by any registry): selects the content that all its priors select.
package com.vidinoti.android.vdarsdk;

import java.util.ArrayList;

public class VDARIntersectionPrior extends VDARPrior {
    private ArrayList<VDARPrior> priors = new ArrayList<>();

    public void setPriors(ArrayList<VDARPrior> priors) {
        this.priors = priors;
    }

    public ArrayList<VDARPrior> getPriors() {
        return priors;
    }
}
