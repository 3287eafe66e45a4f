/*
 * Callback contract for location permission grants and location updates.
 */
package com.dorbeno.alive.model

import android.location.Location

interface LocationConfigListener {
    fun locationPermissionJustGranted()
    fun locationChanged(location: Location)
}
