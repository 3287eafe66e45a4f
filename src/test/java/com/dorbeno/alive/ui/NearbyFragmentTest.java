/*
 * Drives the nearby tab of LaunchActivity under Robolectric. setUp starts the activity and gives
 * the SDK controller one nearby beacon and two GPS points, openNearby switches to the tab, and the
 * helpers reach into the child fragment under nearby_content_parent to read its list or map. The
 * tests cover the sectioned list (headers, nearest-first order, row text), pull-to-refresh, a late
 * location grant filling the GPS section, the list/map toggle, and when the map fragment adds and
 * removes markers. The map is a GoogleMap built over a dynamic-proxy delegate that counts markers
 * in an int array the test owns.
 */
package com.dorbeno.alive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorbeno.alive.R;
import com.dorbeno.alive.TestSupport;
import com.dorbeno.alive.gps.LocationHandler;
import com.dorbeno.alive.model.LocationItem;
import com.dorbeno.alive.ui.adapters.SeparatedListAdapter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.vidinoti.android.vdarsdk.VDARSDKController;
import com.vidinoti.android.vdarsdk.geopoint.VDARGPSPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

/** The nearby tab, its list of beacons and GPS points, and the map. */
@RunWith(RobolectricTestRunner.class)
public class NearbyFragmentTest {

    /**
     * Started afresh in each setUp; tab changes, permission checks and the permission callback all
     * go through this instance.
     */
    private LaunchActivity activity;
    /**
     * Read only after the activity has started, since getInstance can return null before anything
     * starts the SDK.
     */
    private VDARSDKController sdk;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Called before start so that its effect is already in place when the activity launches.
        TestSupport.markStartedBefore();
        activity = TestSupport.start().get();
        sdk = VDARSDKController.getInstance();
        // Each id gets a context with a label, and these labels are what the list rows report
        // through getLabel.
        TestSupport.addContext("b1", "Entrance beacon");
        TestSupport.addContext("far", "Castle");
        TestSupport.addContext("near", "Fountain");
        sdk.addNearbyBeacon("b1");
        // 0.001 degree of latitude is about 111 m and 0.01 about 1.1 km, so the tests expect
        // Fountain listed before Castle and under 200 m away.
        sdk.addGPSPoint(new VDARGPSPoint("far", "Castle", 0.01, 0, 50));
        sdk.addGPSPoint(new VDARGPSPoint("near", "Fountain", 0.001, 0, 50));
    }

    private NearbyFragment openNearby() {
        // Idling afterwards lets the fragment transaction commit; without it findFragmentById
        // would still see the old tab.
        activity.onTabChanged(activity.getString(R.string.tab_nearby));
        TestSupport.idle();
        return (NearbyFragment) activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /**
     * Either a NearbyListFragment or a NearbyMapFragment, depending on which toggle button is
     * checked.
     */
    private static Fragment child(NearbyFragment nearby) {
        return nearby.getChildFragmentManager().findFragmentById(R.id.nearby_content_parent);
    }

    private static ListView list(NearbyFragment nearby) {
        return child(nearby).getView().findViewById(R.id.nearby_list);
    }

    /**
     * This only changes the shadowed permission state and does not call
     * onRequestPermissionsResult, which is why the grant test calls that callback itself.
     */
    private void grantLocation() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private NearbyMapFragment openMap() {
        NearbyFragment nearby = openNearby();
        ((RadioGroup) nearby.getView().findViewById(R.id.toggle)).check(R.id.toggle_map);
        TestSupport.idle();
        return (NearbyMapFragment) child(nearby);
    }

    /**
     * Google Play services' map is not on this machine: a map whose delegate counts the markers added
     * (markers[0]) and still shown (markers[1]), and refuses the location layer without the
     * permission, as the real one does.
     */
    private GoogleMap map(int[] markers) {
        return new GoogleMap((IGoogleMapDelegate) delegate(IGoogleMapDelegate.class, markers));
    }

    private Object delegate(Class<?> type, int[] markers) {
        // Every call on the proxied interface is answered by method name. The int array is shared
        // by all proxies made here, so counts from markers and from the map add up in one place.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "addMarker":
                    markers[0]++;
                    markers[1]++;
                    // The marker returned is itself a proxy of addMarker's return type over the
                    // same array, so its remove reaches the remove case and lowers markers[1].
                    // markers[0] never goes down and so counts every marker ever added.
                    return delegate(method.getReturnType(), markers);
                case "remove":
                    markers[1]--;
                    return null;
                case "setMyLocationEnabled":
                    // Checked at call time through the activity, so a map used before
                    // grantLocation throws here.
                    if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        throw new SecurityException("my location needs the location permission");
                    }
                    return null;
                default:
                    return null;
            }
        });
    }

    @Test
    public void listShowsBeaconAndGpsSectionsNearestFirst() {
        grantLocation();
        ListView list = list(openNearby());
        // Makes the ListView create its child views, so getChildAt returns rows instead of null.
        shadowOf(list).populateItems();
        SeparatedListAdapter adapter = (SeparatedListAdapter) list.getAdapter();

        // Five rows: Beacon header, b1, GPS header, Fountain, Castle.
        assertEquals(5, adapter.getCount());
        assertEquals("Beacon", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Entrance beacon", ((LocationItem) adapter.getItem(1)).getLabel());
        assertEquals("GPS", ((TextView) list.getChildAt(2)).getText().toString());
        // Position 2 is the GPS header, which cannot be clicked.
        assertFalse(adapter.isEnabled(2));
        assertEquals("Fountain", ((LocationItem) adapter.getItem(3)).getLabel());
        assertEquals("Castle", ((LocationItem) adapter.getItem(4)).getLabel());
        assertTrue(((LocationItem) adapter.getItem(3)).getDistanceFromCurrentPos() < 200);
        // Position 3's row, a Fountain item, is passed as convertView for position 4. This checks
        // that a recycled item row is rebound with Castle's distance in the "%f m" format.
        View recycled = adapter.getView(4, list.getChildAt(3), list);
        assertEquals(String.format("%f m", ((LocationItem) adapter.getItem(4)).getDistanceFromCurrentPos()),
                ((TextView) recycled.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void pullToRefreshRebuildsSectionsAfterScan() throws Exception {
        grantLocation();
        NearbyFragment nearby = openNearby();
        SwipeRefreshLayout swipe = child(nearby).getView().findViewById(R.id.nearby_swipe);
        TestSupport.addContext("b2", "Exit beacon");
        sdk.addNearbyBeacon("b2");
        // b2 was registered after the list was built, so the list still shows five rows until a
        // refresh.
        assertEquals(5, list(nearby).getAdapter().getCount());

        swipe.setRefreshing(true);
        // setRefreshing(true) on its own does not call the refresh listener, so the listener is
        // read from the private mListener field and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Advances the main looper's clock by three seconds so that work posted with a delay by
        // the refresh also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        // Six rows: the earlier five plus the Exit beacon row.
        assertEquals(6, list(nearby).getAdapter().getCount());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void locationGrantFillsGpsSectionOfShownList() {
        NearbyFragment nearby = openNearby();
        // Without the permission the two GPS rows are absent.
        assertEquals(3, list(nearby).getAdapter().getCount());

        grantLocation();
        // Delivered by hand after the grant, the way the system would report the dialog's result.
        activity.onRequestPermissionsResult(LaunchActivity.FINE_LOCATION_PERMITTED,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});

        assertEquals(5, list(nearby).getAdapter().getCount());
        // The activity passes the result array on to the SDK controller.
        assertEquals(PackageManager.PERMISSION_GRANTED, sdk.getLastPermissionResults()[0]);
    }

    @Test
    public void toggleSwapsListAndMap() {
        grantLocation();
        NearbyFragment nearby = openNearby();
        RadioGroup toggle = nearby.getView().findViewById(R.id.toggle);

        toggle.check(R.id.toggle_map);
        // Each toggle commits a child-fragment transaction, so the looper must idle before the
        // child is read.
        TestSupport.idle();
        assertTrue(child(nearby) instanceof NearbyMapFragment);

        toggle.check(R.id.toggle_nearby);
        TestSupport.idle();
        assertTrue(child(nearby) instanceof NearbyListFragment);
    }

    @Test
    public void mapReadyBeforeLocationGrantShowsNoMarkers() {
        int[] markers = new int[2];
        openMap().onMapReady(map(markers));

        // No marker was added. Because the map throws without the permission, a pass also shows
        // that no SecurityException escaped onMapReady.
        assertEquals(0, markers[0]);
    }

    @Test
    public void mapWaitsForItsMapAndRebuildsMarkersOnlyWhenPointsChange() {
        grantLocation();
        NearbyMapFragment nearbyMap = openMap();
        // The handler is read from a static field, so the test feeds fixes into the same instance
        // the fragment listens to.
        LocationHandler handler = (LocationHandler) TestSupport.getStatic(LocationHandler.class, "mLocationHandler");
        // A new Location with no coordinates set sits at latitude 0, longitude 0.
        Location here = new Location("test");
        // A fix arrives before the map is ready, so markers can only be drawn once onMapReady
        // delivers the map.
        handler.onLocationChanged(here);

        int[] markers = new int[2];
        nearbyMap.onMapReady(map(markers));
        // Two markers, Castle and Fountain; b1 is a beacon, not a GPS point.
        assertEquals(2, markers[1]);

        // A third GPS point, reusing b1's id under a different label.
        sdk.addGPSPoint(new VDARGPSPoint("b1", "Gate", 0.002, 0, 50));
        handler.onLocationChanged(here);
        handler.onLocationChanged(here);
        assertEquals(3, markers[1]);
        // 2 + 3 = 5 markers added in total, so the point change caused exactly one rebuild. The
        // repeated identical fix added none; a second rebuild would have made it 8.
        assertEquals(5, markers[0]);
    }
}
