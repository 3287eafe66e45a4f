// Stand-in for the AR SDK's camera and renderer view (not served by any registry): a SurfaceView that
// draws the camera's place plainly, darker in dark screen mode.
package com.vidinoti.android.vdarsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VDARAnnotationView extends SurfaceView {

    public VDARAnnotationView(Context context) {
        this(context, null);
    }

    public VDARAnnotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDarkScreenMode(false);
    }

    public void setDarkScreenMode(boolean dark) {
        setBackgroundColor(dark ? Color.BLACK : Color.DKGRAY);
    }

    /** There is no camera here to start. */
    public void onResume() {
    }

    /** There is no camera here to stop. */
    public void onPause() {
    }
}
