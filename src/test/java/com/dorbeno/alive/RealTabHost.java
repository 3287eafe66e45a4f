package com.dorbeno.alive;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs in a list and never adds their indicators to the
 * TabWidget; these empty shadows replace it and its TabSpec shadow (robolectric.properties), so the
 * real TabHost runs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * Replaces the TabSpec shadow too. Neither shadow declares any method, so the real code runs.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
