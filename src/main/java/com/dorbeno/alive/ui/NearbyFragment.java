/*
 * Hosts a nearby list or a map as a child fragment, picked by a radio group toggle. It also starts
 * location scanning through LocationHandler when its view is created. Each toggle change builds a
 * fresh child, and the fragment passes location callbacks on to whichever child is shown.
 */
package com.dorbeno.alive.ui;

import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorbeno.alive.R;
import com.dorbeno.alive.gps.LocationHandler;
import com.dorbeno.alive.model.LocationConfigListener;

public class NearbyFragment extends Fragment implements LocationConfigListener,
        NearbyListFragment.OnFragmentInteractionListener,
        NearbyMapFragment.OnFragmentInteractionListener {

    private ViewGroup nearbyContentParent;
    private RadioGroup toggle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_nearby, container, false);
        nearbyContentParent = (ViewGroup) v.findViewById(R.id.nearby_content_parent);
        toggle = (RadioGroup) v.findViewById(R.id.toggle);
        // LocationHandler is given this fragment as the callback target for permission and
        // location events.
        LocationHandler.init(getActivity(), this);
        LocationHandler.scan(3000);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToggles();
        // Loads the child for the initially checked button once the view exists and the toggle
        // listener is set.
        loadFragment(toggle.getCheckedRadioButtonId());
    }

    public void loadFragment(int id) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment existingtab = getChildFragmentManager().findFragmentById(R.id.nearby_content_parent);
        Fragment newtab = null;
        switch (id) {
            case R.id.toggle_nearby:
                // fallthrough
            case R.id.toggle_map:
                // Both ids share this case; the ternary picks the list for toggle_nearby and the
                // map otherwise.
                newtab = (id == R.id.toggle_nearby) ? new NearbyListFragment() : new NearbyMapFragment();
                break;
        }

        // Later switches replace the child and add a back stack entry, so Back returns to the
        // previous child; the first load adds it with no entry.
        if (existingtab != null)
            ft.replace(R.id.nearby_content_parent, newtab).addToBackStack(null).commit();
        else
            ft.add(R.id.nearby_content_parent, newtab).commit();

    }

    private void initToggles() {
        toggle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                loadFragment(checkedId);
            }
        });
    }

    /**
     * Child interaction callbacks are accepted and ignored.
     */
    @Override
    public void nearbyListInteraction(Uri uri) {
    }

    @Override
    public void nearbyMapInteraction(Uri uri) {
    }

    // Forward LocationConfigListener calls to the currently shown child fragment
    @Override
    public void locationPermissionJustGranted() {
        // instanceof is false for null, so nothing is forwarded while no child is attached.
        final Fragment nearbyContentFragment = getChildFragmentManager().findFragmentById(R.id.nearby_content_parent);
        if(nearbyContentFragment instanceof LocationConfigListener) {
            ((LocationConfigListener) nearbyContentFragment).locationPermissionJustGranted();
        }
    }

    @Override
    public void locationChanged(Location loc) {
        final Fragment nearbyContentFragment = getChildFragmentManager().findFragmentById(R.id.nearby_content_parent);
        if(nearbyContentFragment instanceof LocationConfigListener) {
            ((LocationConfigListener) nearbyContentFragment).locationChanged(loc);
        }
    }
}
