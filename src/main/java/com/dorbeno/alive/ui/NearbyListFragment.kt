/*
 * Shows a two-section list of nearby places: one section from the AR SDK's nearby beacons and one
 * from LocationHandler's GPS points. onViewCreated builds a SeparatedListAdapter and seeds both
 * sections through initAdapters. Afterwards, updateAdapterLists finds each section by its name,
 * refills it with freshly built items and notifies the outer adapter. Refreshes come from the
 * swipe gesture, from location changes and from the permission-grant callback, which also
 * registers this fragment with LocationHandler and starts a scan.
 */
package com.dorbeno.alive.ui

import android.app.Activity
import android.content.Context
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorbeno.alive.R
import com.dorbeno.alive.databinding.FragmentNearbyListBinding
import com.dorbeno.alive.gps.LocationHandler
import com.dorbeno.alive.model.LocationConfigListener
import com.dorbeno.alive.model.LocationItem
import com.dorbeno.alive.ui.adapters.LocationItemAdapter
import com.dorbeno.alive.ui.adapters.SeparatedListAdapter
import com.vidinoti.android.vdarsdk.VDARSDKController

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
/**
 * These section names are passed to addSection and later used to index the adapter's sections, so
 * both sides must use the same strings.
 */
private const val section_beacon = "Beacon"
private const val section_gps = "GPS"

/**
 * A simple [Fragment] subclass listing nearby beacon and GPS locations.
 */
class NearbyListFragment : Fragment(), LocationConfigListener {

    private var _binding: FragmentNearbyListBinding? = null
    /**
     * Valid only between onCreateView and the view's teardown; the !! throws if read outside that
     * window.
     */
    private val binding get() = _binding!!
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Created in onViewCreated; updateAdapterLists dereferences it with !!, so refreshes must come
     * after the view exists.
     */
    private var separatedListAdapter: SeparatedListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNearbyListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        separatedListAdapter = SeparatedListAdapter(activity as Context)
        initAdapters(separatedListAdapter!!)
        binding.nearbyList.adapter = separatedListAdapter
        binding.nearbyList.setOnItemClickListener { _, _, _, _ -> }
        // A pull starts a scan, then rebuilds both sections after a 3000 ms delay and clears the
        // spinner.
        binding.nearbySwipe.setOnRefreshListener {
            LocationHandler.scan(3000)
            Handler().postDelayed({
                updateAdapterLists()
                binding.nearbySwipe.isRefreshing = false
            },3000)
        }

    }


    /**
     * Each section gets its own LocationItemAdapter using the coupon_list_cell layout, seeded with
     * the items available at this moment.
     */
    fun initAdapters(separatedListAdapter: SeparatedListAdapter){
        val beaconAdapter = LocationItemAdapter(activity as Context, R.layout.coupon_list_cell, getBeaconLocationItems())
        val gpsAdapter = LocationItemAdapter(activity as Context, R.layout.coupon_list_cell, getGPSLocationItems())
        separatedListAdapter.addSection(
            section_beacon,
            beaconAdapter
        )
        separatedListAdapter.addSection(
            section_gps,
            gpsAdapter
        )
    }

    /**
     * Builds a new list on each call, with one LocationItem per nearby beacon wrapping the SDK
     * context for that beacon; no beacons gives an empty list.
     */
    fun getBeaconLocationItems(): ArrayList<LocationItem> {
        val items = ArrayList<LocationItem>()
        VDARSDKController.getInstance().nearbyBeacons.forEach {
            items.add(
                LocationItem(
                    VDARSDKController.getInstance().getContext(it)
                )
            )
        }
        return items
    }

    /**
     * A null result from getPoints yields an empty list rather than null, so callers can pass it
     * straight to an adapter.
     */
    fun getGPSLocationItems(): ArrayList<LocationItem> {
        val items = ArrayList<LocationItem>()
        LocationHandler.getPoints()?.forEach {
            items.add(
                LocationItem(
                    it
                )
            )
        }
        return items
    }

    /**
     * The order matters: LocationHandler is initialised with this fragment as listener before the
     * scan, and the list is refreshed at once with whatever is already known.
     */
    override fun locationPermissionJustGranted() {
        LocationHandler.init(activity as Activity, this)
        LocationHandler.scan(3000)
        updateAdapterLists()
    }

    /**
     * The new location itself is not used; any change simply rebuilds both sections.
     */
    override fun locationChanged(location: Location) {
        updateAdapterLists()
    }

    /**
     * The casts rely on initAdapters having registered LocationItemAdapter instances under both
     * names; the final notify makes the combined list redraw.
     */
    fun updateAdapterLists(){
        val beaconAdapter =
            separatedListAdapter!!.sections[section_beacon] as LocationItemAdapter
        val gpsAdapter =
            separatedListAdapter!!.sections[section_gps] as LocationItemAdapter
        beaconAdapter.refresh(getBeaconLocationItems())
        gpsAdapter.refresh(getGPSLocationItems())
        separatedListAdapter!!.notifyDataSetChanged()
    }


    interface OnFragmentInteractionListener {
        fun nearbyListInteraction(uri: Uri)
    }

    /**
     * The host must be a parent fragment implementing the interface; attaching directly to an
     * activity throws here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is OnFragmentInteractionListener) {
            listener = parentFragment as OnFragmentInteractionListener
        } else {
            throw RuntimeException("The parent fragment must implement OnChildFragmentInteractionListener")
        }
    }

    /**
     * Dropping the reference on detach keeps this fragment from holding on to its parent.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
