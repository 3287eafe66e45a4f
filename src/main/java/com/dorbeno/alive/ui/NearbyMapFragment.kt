package com.dorbeno.alive.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.dorbeno.alive.gps.LocationHandler
import com.dorbeno.alive.model.LocationConfigListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [NearbyMapFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class NearbyMapFragment : SupportMapFragment(), OnMapReadyCallback, LocationConfigListener {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    private lateinit var mMap:GoogleMap
    private var mMarkers:Array<Marker> = arrayOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getMapAsync(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is OnFragmentInteractionListener) {
            listener = parentFragment as OnFragmentInteractionListener
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // Shows the device location layer, which needs location permission already granted.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            mMap.isMyLocationEnabled = true
        addGPSPoints()
    }

    fun addGPSPoints(){
        // Old markers are removed first so repeated calls do not stack duplicates.
        mMarkers.forEach { it.remove() }
        mMarkers = arrayOf()
        // A null point list (no location permission yet) adds no markers, as in the list fragment.
        LocationHandler.getPoints()?.forEach {
            val position = LatLng(it.lat, it.lon)
            mMarkers += mMap.addMarker(MarkerOptions().position(position).title(it.label))
        }
    }


    override fun locationChanged(location: Location) {
        // Markers are rebuilt only once the map is available
        if(::mMap.isInitialized && (mMarkers.isEmpty() || mMarkers.size != LocationHandler.getPoints().size))
            mMap.run { addGPSPoints() }
    }

    override fun locationPermissionJustGranted() {
    }


    interface OnFragmentInteractionListener {
        fun nearbyMapInteraction(uri: Uri)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment NearbyMapFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            NearbyMapFragment().apply {
                // Values are stored in arguments so they are restored when the fragment is
                // recreated.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
