// Stand-in for the AR SDK (not served by any registry): a condition that selects content on the content server.
package com.vidinoti.android.vdarsdk;

public abstract class VDARPrior {
}
