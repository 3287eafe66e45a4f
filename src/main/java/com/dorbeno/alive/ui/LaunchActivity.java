/*
 * Runs the app's main screen: four tab fragments hosted in a TabHost, plus the setup and event
 * wiring of the Vidinoti AR SDK. onCreate starts the SDK, restores the tag priors and the coupon
 * lists from private files, and builds the tabs. It also handles notification extras and, on first
 * launch, opens the info tab. Each onResume registers this activity as the SDK's event receiver
 * and may start a remote sync filtered by the priors and the device language; onPause writes the
 * state back to files and unregisters. SDK events are forwarded to the camera fragment when one is
 * known, and tab switches go through onTabChanged, which attaches one fragment at a time.
 */
package com.dorbeno.alive.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabContentFactory;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.multidex.MultiDex;

import com.dorbeno.alive.R;
import com.dorbeno.alive.gps.LocationHandler;
import com.dorbeno.alive.model.Coupon;
import com.dorbeno.alive.model.LocationConfigListener;
import com.dorbeno.alive.util.HistorySingleton;
import com.dorbeno.alive.util.Log;
import com.dorbeno.alive.util.PreferenceUtil;
import com.dorbeno.alive.util.SyncUtil;
import com.dorbeno.alive.util.TreasureHunterSingleton;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vidinoti.android.vdarsdk.NotificationFactory;
import com.vidinoti.android.vdarsdk.VDARCode;
import com.vidinoti.android.vdarsdk.VDARContext;
import com.vidinoti.android.vdarsdk.VDARIntersectionPrior;
import com.vidinoti.android.vdarsdk.VDARLocalizationManagerEventReceiver;
import com.vidinoti.android.vdarsdk.VDARLocalizationPrior;
import com.vidinoti.android.vdarsdk.VDARPrior;
import com.vidinoti.android.vdarsdk.VDARRemoteController;
import com.vidinoti.android.vdarsdk.VDARRemoteControllerListener;
import com.vidinoti.android.vdarsdk.VDARSDKController;
import com.vidinoti.android.vdarsdk.VDARSDKControllerEventReceiver;
import com.vidinoti.android.vdarsdk.VDARTagPrior;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * Main activity. Hosts the tabs and handles the communication between
 * the fragments of the different tabs and the AR SDK.
 * 
 * The actual AR capabilities are done in the CameraFragment
 * 
 */
public class LaunchActivity extends FragmentActivity implements
		OnTabChangeListener, VDARSDKControllerEventReceiver,
		VDARLocalizationManagerEventReceiver, VDARRemoteControllerListener,
		CameraFragment.ActivityNeededListener, ChannelFragment.OnChannelDeletedListener {

	private static final String GOOGLE_API_PROJECT_ID_FOR_NOTIFICATIONS = "YOUR_PROJECT_ID";
	/**
	 * License key passed to VDARSDKController.startSDK together with the models directory.
	 */
	protected static final String MY_SDK_LICENSE_KEY = "YOUR_SDK_LICENSE_KEY";
	private static final String TAG = "LaunchActivity";

	private View tab;
	private CameraFragment camfrag;
	/**
	 * Static, so it survives activity recreation; onPause sets it from restart, and onResume
	 * starts a sync only while it is true.
	 */
	private static boolean shouldSync = true;
	/**
	 * Context ID handed over by the history listener when no camera fragment exists yet;
	 * checkHistoryForward returns it once and clears it.
	 */
	private String selectedContext;

	private HistoryFragment.PresentContextListener listener;
	Intent i;

	/**
	 * Reset to false in onResume just before a sync is requested.
	 */
	public static boolean synced = false;

	public static boolean locationPermJustGranted = false;
	public static boolean shouldShowGps = true;
	public static boolean storagePermissionJustGranted = false;
	/**
	 * Request codes matched in onRequestPermissionsResult; any other code goes to the SDK.
	 */
	public static final int FINE_LOCATION_PERMITTED = 95;
	public static final int WRITE_STORAGE_PERMITTED = 105;

	/**
	 * Help URL on first launch, index URL afterwards; copied into InfoFragment.URL whenever the
	 * info tab is selected.
	 */
	public String InfoURL;

	public static FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Prior list that filters which remote contexts are synced; filled from the "priors" file in
	 * onCreate and written back in onPause.
	 */
	protected ArrayList<VDARPrior> priors = new ArrayList<>();

	/**
	 * Guard for synchronize; it is read and written only while holding the lock on this activity.
	 */
	public boolean syncInProgress = false;

	private TabHost mTabHost;
	/**
	 * Keyed by the tab name string, which is also the TabSpec tag and the fragment tag.
	 */
	private HashMap<String, TabInfo> mapTabInfo = new HashMap<>();
	/**
	 * Tab whose fragment is currently attached; it is null until the first onTabChanged, and the
	 * icon click handler ignores clicks while it is null.
	 */
	private TabInfo mLastTab = null;

	/**
	 * With weight 0.25 in a horizontal LinearLayout, each of the four tab indicators takes a
	 * quarter of the width.
	 */
	private static final ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT, 0.25f);

	/**
	 * Name of the selected tab; onRequestPermissionsResult also uses it as a fragment tag to find
	 * the visible fragment.
	 */
	private String tabSel = "";
	/**
	 * Static inflater assigned in onCreate; configureTab depends on it being set before
	 * initialiseTabHost runs.
	 */
	private static LayoutInflater inflater;
	public boolean gotoCamera = true;
	private boolean installRequested;

	private boolean restart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Created first so that getPresentContextListener returns a listener even if onCreate
		// returns early below.
		initPresentContextListener();
        TreasureHunterSingleton.loadData(this);


        i = getIntent();

		Log.LEVEL = android.util.Log.VERBOSE;

		// On an unsupported device, hasSDKSupport has already shown the exit dialog, so onCreate
		// stops here without a content view or tabs.
		if (!startSDK(this)) {
			return;
		}
		VDARSDKController.getInstance().setActivity(this);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Restored tags go into priors before the first-launch branch, so on first launch the
		// sample tag is appended after any restored ones.
		if (fileExists("priors")) {
			loadPriors("priors");
		}

		SyncUtil.init(this);

		// getPreferences is private to this activity, so the "first" flag is not shared with other
		// activities.
		SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);

		// The missing "first" key marks a first launch. It selects the info tab with the help URL
		// and adds the sample tag prior. commit writes the key synchronously, so the next launch
		// takes the else branch.
		if (!settings.contains("first")) {

			tabSel = getString(R.string.tab_info);

			priors.add(new VDARTagPrior("aliveSamples"));

			InfoURL = getResources().getString(R.string.helpURL);

			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("first", true);
			editor.commit();
		} else {
			InfoURL = getResources().getString(R.string.indexURL);
			tabSel = getString(R.string.tab_alive);
		}

		// Theme and window feature are set before setContentView; requestWindowFeature called
		// after content is added throws an AndroidRuntimeException.
		setTheme(R.style.CameraTheme);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabs_layout);
		// Builds the four tabs and selects tabSel, so tabSel must be decided above this call.
		initialiseTabHost(savedInstanceState);

		// Coupon data lives in static lists on CouponFragment; when a file is missing, the list
		// keeps whatever it already holds.
		if (fileExists("couponids")) {
			CouponFragment.couponID = (ArrayList<String>) CouponFragment
					.loadCoupons("couponids", this);
		}
		/*------Debugging: Read saved data-----*/

		for (String ID : CouponFragment.couponID) {

			Log.d("seria", ID + "---ausgelesen");
		}
		// Deserialize the unused coupons
		if (fileExists("unusedcoupons")) {
			CouponFragment.unused = (ArrayList<Coupon>) CouponFragment
					.loadCoupons("unusedcoupons", this);
		}
		for (Coupon c : CouponFragment.unused) {

			Log.d("seria", c.name + "---ausgelesen unused");
		}
		// Deserialize the used coupons
		if (fileExists("usedcoupons")) {
			CouponFragment.used = (ArrayList<Coupon>) CouponFragment
					.loadCoupons("usedcoupons", this);
		}
		for (Coupon c : CouponFragment.used) {

			Log.d("seria", c.name + "---ausgelesen used");
		}

		// A notification id is processed only after the SDK has finished loading, through
		// addNewAfterLoadingTask; the "remote" flag is read from the same intent when the task
		// runs.
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {

			if (intent.getExtras().getString("nid") != null) {
				final String nid = intent.getExtras().getString("nid");
				VDARSDKController.getInstance()
						.addNewAfterLoadingTask(new Runnable() {
							@Override
							public void run() {
								VDARSDKController.getInstance().processNotification(nid, intent.getExtras().getBoolean("remote"));
							}
						});
			}
			// Runs after initialiseTabHost, so the coupons tab already exists in mapTabInfo and
			// can be attached.
			if (intent.getExtras().getBundle("alarm") != null) {

				onTabChanged(getString(R.string.tab_coupons));
			}

		}

	}

    /**
     * Uses the Play Core update API: if an update is available, or a developer-triggered update is
     * already in progress, it starts the immediate (blocking) update flow with request code 0; a
     * failed launch is only printed.
     */
    private void checkAppVersion() {

        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {

            if(appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                    || appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE){

                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 0);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }

        });
    }

	@Override
	protected void onResume() {

		super.onResume();

		// Shows the unsupported-device dialog again and skips the SDK calls below, since the
		// controller was never started.
		if (!hasSDKSupport(this)){
			return;
		}
		checkAppVersion();

		HistorySingleton.init(this);
		// When no sync is due, the camera fragment is looked up by its tab tag and dark screen
		// mode is turned off on its annotation view.
		if (shouldSync) {
			synced = false;
			synchronize(priors);
		} else {
			camfrag = (CameraFragment) getSupportFragmentManager()
					.findFragmentByTag(getString(R.string.tab_alive));
			if (camfrag != null) {
				camfrag.annotationView.setDarkScreenMode(false);
			}

		}

        // Registration here pairs with the unregister in onPause, so SDK callbacks reach this
        // activity only between onResume and onPause.
        VDARSDKController.getInstance().setActivity(this);
        VDARSDKController.getInstance().registerEventReceiver(this);
        checkNetworkAvailability();
        // GPS notifications and nearby detection run only when the priors contain the geo tag;
        // onPause and onChannelDeleted stop them again.
        if (hasGeoTag()) {
            VDARSDKController.getInstance().startGPSNotifications();

            VDARSDKController.getInstance().startNearbyGPSDetection(2000, 5, 100 * 60 * 1000, 200);
        }
    }

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	public void onStop() {

		// Location updates are stopped before super.onStop, and only when LocationHandler was
		// initialized.
		if (LocationHandler.isInitialized()) {
			LocationHandler.onStop();
		}
		super.onStop();
	}

	@Override
	public void onLowMemory() {

		super.onLowMemory();

		if (VDARSDKController.getInstance() != null) {
			VDARSDKController.getInstance().releaseMemory();
		}
	}

	/**
	 * setup() must come before addTab for a TabHost that is not inside a TabActivity. The order
	 * info, alive, coupons, nearby gives indices 0 to 3, which are the indices colorTabContents
	 * uses. onTabChanged runs before the listener is set, so the initial selection is applied only
	 * once.
	 */
	private void initialiseTabHost(Bundle args) {

		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();

		configureTab(tab, mTabHost, R.drawable.button_home,
				getString(R.string.tab_info), InfoFragment.class, args);

		configureTab(tab, mTabHost, R.drawable.button_alive,
				getString(R.string.tab_alive), CameraFragment.class, args);

		configureTab(tab, mTabHost, R.drawable.button_coupon,
				getString(R.string.tab_coupons), CouponFragment.class, args);

		configureTab(tab, mTabHost, R.drawable.button_nearby,
				getString(R.string.tab_nearby), NearbyFragment.class, args);

		onTabChanged(tabSel);

		mTabHost.setOnTabChangedListener(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Inflates one indicator with icon and label and registers a TabInfo under tabName. A click on
	 * the icon switches to that tab; clicking the tab that is already active calls onOwnTabClicked
	 * on its fragment when that fragment implements ParentToFragmentListener.
	 */
	private void configureTab(View tab, TabHost mTabHost, int resource,
			final String tabName, Class cls, Bundle args) {

		View tabIndicator = inflater.inflate(R.layout.tab,
				mTabHost.getTabWidget(), false);
		tabIndicator.setLayoutParams(params);
		ImageView iconView = (ImageView) tabIndicator
				.findViewById(R.id.tabIcon);
		iconView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mLastTab == null) {
					return;
				}
				if (!mLastTab.tag.equals(tabName)){
					onTabChanged(tabName);
				} else {
					if (mLastTab.fragment instanceof ParentToFragmentListener) {
						((ParentToFragmentListener) mLastTab.fragment)
								.onOwnTabClicked();
					}
				}

			}
		});
		iconView.setImageResource(resource);
		TextView text = (TextView) tabIndicator.findViewById(R.id.tabText);
		text.setText(tabName);

		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabName).setIndicator(
				tabIndicator);

		TabInfo tabInfo = new TabInfo(tabName, cls, args);

		LaunchActivity.addTab(this, this.mTabHost, tabSpec, tabInfo);
		mapTabInfo.put(tabInfo.tag, tabInfo);
	}

	private static void addTab(LaunchActivity activity,
			TabHost tabHost, TabHost.TabSpec tabSpec, TabInfo tabInfo) {

		// The TabHost content is an empty placeholder view; the real fragment is placed in
		// R.id.realtabcontent by onTabChanged.
		tabSpec.setContent(activity.new TabFactory(
				activity));
		String tag = tabSpec.getTag();

		// After recreation, the FragmentManager may already hold a fragment with this tag. It is
		// detached and applied at once, so that only onTabChanged attaches a fragment and two tabs
		// never show together.
		tabInfo.fragment = activity
				.getSupportFragmentManager().findFragmentByTag(tag);
		if (tabInfo.fragment != null && !tabInfo.fragment.isDetached()) {
			FragmentTransaction ft = activity
					.getSupportFragmentManager().beginTransaction();
			ft.detach(tabInfo.fragment);
			ft.commit();
			activity.getSupportFragmentManager()
					.executePendingTransactions();
		}

		tabHost.addTab(tabSpec);
	}

	@Override
	public void onTabChanged(String tabId) {
		// Keeps the TabHost's current tab in step with the tab shown here. The listener is off
		// meanwhile, so a switch that did not come from the TabHost is not handled twice.
		mTabHost.setOnTabChangedListener(null);
		mTabHost.setCurrentTabByTag(tabId);
		mTabHost.setOnTabChangedListener(this);
		clearTabStyles();
		// Called on every tab switch, whichever tab is chosen.
		VDARSDKController.getInstance().setPreventNotification(true);

		// Each tab maps to an icon index: info 0, alive 1, coupons 2, nearby 3, tours 4, 3D
		// library 3. With four tabs configured, the tours index 4 makes colorTabContents return at
		// once, so the icon colors stay as they were.
		if (tabId.equals(getString(R.string.tab_coupons))) {
			tabSel = tabId;

			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "GUTSCHEINE");
			mFirebaseAnalytics.logEvent("tab_changed", bundle);

			colorTabContents(2);
		} else if (tabId.equals(getString(R.string.tab_alive))) {
			tabSel = tabId;

			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "SCANNER");
			mFirebaseAnalytics.logEvent("tab_changed", bundle);

			colorTabContents(1);
		} else if (tabId.equals(getString(R.string.tab_info))) {
			tabSel = tabId;
			// Set before the fragment is attached, so InfoFragment reads the current URL when it
			// loads.
			InfoFragment.URL = InfoURL;

			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "INFO");
			mFirebaseAnalytics.logEvent("tab_changed", bundle);

			colorTabContents(0);
		} else if (tabId.equals(getString(R.string.tab_nearby))) {
			tabSel = tabId;

			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "NEARBY");
			mFirebaseAnalytics.logEvent("tab_changed", bundle);

			colorTabContents(3);
		} else if (tabId.equals(getString(R.string.tab_tours))) {
			tabSel = tabId;

			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "TOURS");
			mFirebaseAnalytics.logEvent("tab_changed", bundle);
            colorTabContents(4);
		}else if (tabId.equals(getString(R.string.tab_3d))) {
			tabSel = tabId;

			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "3D Library");
			mFirebaseAnalytics.logEvent("tab_changed", bundle);

			colorTabContents(3);
		}

		// The lookup gives null for tabs that were never configured (only info, alive, coupons and
		// nearby are). In that case the previous fragment is still detached and mLastTab becomes null,
		// which disables the icon click handler until a known tab is chosen.
		TabInfo tabInfo = mapTabInfo.get(tabId);

		// Example: going from info to alive for the first time detaches the info fragment, creates
		// CameraFragment from its class name and args, and adds it with the alive tab name as tag.
		// Switching back later re-attaches the existing info fragment instead of creating a new
		// one.
		if (mLastTab != tabInfo) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();

			if (mLastTab != null && mLastTab.fragment != null) {
				fragmentTransaction.detach(mLastTab.fragment);
			}

			if (tabInfo != null) {
				if (tabInfo.fragment == null) {
					tabInfo.fragment = Fragment.instantiate(this,
							tabInfo.clss.getName(), tabInfo.args);
					fragmentTransaction.add(R.id.realtabcontent,
							tabInfo.fragment, tabInfo.tag);
				} else {
					fragmentTransaction.attach(tabInfo.fragment);
				}
			}
			mLastTab = tabInfo;
			// commitAllowingStateLoss does not throw when the state was already saved;
			// executePendingTransactions applies the change at once, so findFragmentByTag calls
			// made right after see the new fragment.
			fragmentTransaction.commitAllowingStateLoss();

			getSupportFragmentManager().executePendingTransactions();
		}
	}

	/**
	 * Tints the icon and label of index active with the highlight color and every other tab with
	 * the normal color; an index past the last tab changes nothing.
	 */
	private void colorTabContents(int active) {
		// Color Tab Icons
		if (mTabHost.getTabWidget().getTabCount() <= active){
			return;
		}
		for (int i = 0; i < mTabHost.getTabWidget().getTabCount(); i++) {

			if (i == active) {
				((ImageView) mTabHost.getTabWidget().getChildAt(i)
						.findViewById(R.id.tabIcon))
						.setColorFilter(ContextCompat.getColor(this,
								R.color.tab_highlight));
				((TextView) mTabHost.getTabWidget().getChildAt(i)
						.findViewById(R.id.tabText))
						.setTextColor(ContextCompat.getColor(this,
								R.color.tab_highlight));
			} else {
				((ImageView) mTabHost.getTabWidget().getChildAt(i)
						.findViewById(R.id.tabIcon))
						.setColorFilter(ContextCompat.getColor(this,
								R.color.tab_normal));
				((TextView) mTabHost.getTabWidget().getChildAt(i)
						.findViewById(R.id.tabText))
						.setTextColor(ContextCompat.getColor(this,
								R.color.tab_normal));
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Every pause writes history, priors, sync data, the three coupon lists and the treasure
		// data; this happens before the controller check, so it runs even without the SDK.
		HistorySingleton.saveHistory(this);
		savePriors("priors");
		SyncUtil.save(this);
        CouponFragment.saveCoupons(
                CouponFragment.couponID, "couponids", this);
        CouponFragment.saveCoupons(
                CouponFragment.unused, "unusedcoupons", this);
        CouponFragment.saveCoupons(
                CouponFragment.used, "usedcoupons", this);
        TreasureHunterSingleton.saveData();


        // The receiver is unregistered here and registered again in onResume, so SDK events reach
        // this activity only while it is in the foreground. Without SDK support there is no
        // controller, and nothing was registered.
        if (VDARSDKController.getInstance() == null) {
            return;
        }
        VDARSDKController.getInstance().unregisterEventReceiver(this);
		// The sync flag for the next onResume comes from restart: false when restart is set, true
		// otherwise.
		if (restart) {
			shouldSync = false;
		} else {
			shouldSync = true;
		}
        VDARSDKController.getInstance().stopGPSNotifications();
        VDARSDKController.getInstance().stopNearbyGPSDetection();
	}

	/**
	 * Resets the icon background of every tab; as a side effect, the tab field ends up holding the
	 * last tab's view.
	 */
	private void clearTabStyles() {
		// Tab styles
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
			tab = mTabHost.getTabWidget().getChildAt(i);
			View imageView = tab.findViewById(R.id.tabIcon);
			imageView.setBackgroundColor(ContextCompat.getColor(this,
					R.color.tab_background));
		}

	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation; only Yes calls the inherited onBackPressed, and the dialog
		// cannot be cancelled outside its buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.leave))
				.setCancelable(false)
				.setNegativeButton(getResources().getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();

							}
						})
				.setPositiveButton(getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								LaunchActivity.super.onBackPressed();
								dialog.dismiss();

							}
						});
		AlertDialog alert = builder.create();
		alert.show();

	}

	public void checkNetworkAvailability() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active default network; only then is
		// the non-cancelable notice shown, and nothing is retried.
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getResources().getString(R.string.network))
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();

						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}

	}

	/**
	 * Perform synchronization against the server
	 */
	public void synchronize(final ArrayList<VDARPrior> priors) {
		// A call made while a sync is running returns at once and is not queued. The check and set
		// happen under the same lock, so two calls cannot both start a sync.
		synchronized (this) {
			if (syncInProgress) {
				return;
			}
			syncInProgress = true;
		}
		// The prior list is built only after the SDK finishes loading. Each prior is intersected
		// with a language tag. Example: a device language of "fr" with the prior "aliveSamples"
		// gives the intersection {aliveSamples, lang_fr}, while "it" falls back to lang_en. A null
		// or empty list syncs with an empty prior list.
		VDARSDKController.getInstance().addNewAfterLoadingTask(new Runnable() {
			@Override
			public void run() {

				ArrayList<VDARPrior> newPriors = new ArrayList<VDARPrior>();
				if (priors != null) {
					for (VDARPrior prior : priors) {
						VDARIntersectionPrior intersectionPrior = new VDARIntersectionPrior();
						ArrayList<VDARPrior> child_priors = new ArrayList<>();
						child_priors.add(prior);
						String deviceLanguage = Locale.getDefault().getLanguage();
						Log.d("LaunchActivity", "Device Language is: " + deviceLanguage);
						if (deviceLanguage.equals("de")) {
							child_priors.add(new VDARTagPrior("lang_de"));
						} else if (deviceLanguage.equals("fr")) {
							child_priors.add(new VDARTagPrior("lang_fr"));
						} else if (deviceLanguage.equals("es")) {
							child_priors.add(new VDARTagPrior("lang_es"));
						} else {
							child_priors.add(new VDARTagPrior("lang_en"));
						}
						intersectionPrior.setPriors(child_priors);
						newPriors.add(intersectionPrior);
					}
				}

				android.util.Log.v("LaunchActivity", "Starting sync");
				VDARRemoteController.getInstance()
						.syncRemoteContextsAsynchronouslyWithPriors(newPriors,
								new Observer() {
									@Override
									public void update(Observable o, Object arg) {
										VDARRemoteController.ObserverUpdateInfo info = (VDARRemoteController.ObserverUpdateInfo) arg;
										// syncInProgress is cleared only here, when the observer
										// reports completion; progress updates before that leave
										// the guard set.
										if (info.isCompleted()) {
											android.util.Log.v("LaunchActivity",
													"Done syncing. Synced "
															+ info.getFetchedContexts()
																	.size()
															+ " models.");
											// The fetched contexts are stored in SyncUtil before
											// HistorySingleton.update runs.
											SyncUtil.setList(info
													.getFetchedContexts());

											HistorySingleton.update();
											synchronized (LaunchActivity.this) {
												syncInProgress = false;
											}
										}
									}
								});
			}
		});
	}

	/**
	 * A notification id takes precedence; the openContext preview runs only when no "nid" extra is
	 * present. A missing "remote" extra reads as false.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (intent != null && intent.getExtras() != null) {

			String nid = intent.getExtras().getString("nid");
			boolean remote = intent.getExtras().getBoolean("remote");
			String type = intent.getExtras().getString("type");
			String contextID = intent.getExtras().getString("contextID");

			if (nid != null) {
				VDARSDKController.getInstance().processNotification(nid, remote);
			} else if ("openContext".equals(type) && contextID != null) {
				VDARSDKController.getInstance().previewContext(contextID, null);
			}
		}



	}

	public boolean fileExists(String filename) {
		// getFileStreamPath resolves the name inside the app's private files directory, the same
		// place openFileInput and openFileOutput use.
		File file = getBaseContext().getFileStreamPath(filename);
		if (file.exists()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The file holds one serialized ArrayList of tag strings, each of which is appended to priors
	 * as a VDARTagPrior. An empty or truncated file ends in EOFException, and the other read
	 * errors are printed; in every case the stream is closed in finally.
	 */
	public void loadPriors(String filename) {

		ArrayList<String> tags = new ArrayList<>();
		ObjectInputStream input = null;

		try {
			input = new ObjectInputStream(openFileInput(filename));
			tags = (ArrayList<String>) input.readObject();
			for (String tag : tags) {
				priors.add(new VDARTagPrior(tag));
			}
		} catch (EOFException e) {
			System.out.println("End of file reached.");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Every entry in priors is cast to VDARTagPrior, so only tag priors can be saved. The tag
	 * strings are written as one serialized list and replace the previous file contents.
	 */
	public void savePriors(String filename) {
		ArrayList<String> tags = new ArrayList<>();
		for (VDARPrior prior : priors) {
			VDARTagPrior temp = (VDARTagPrior) prior;
			tags.add(temp.getTag());
		}

		ObjectOutputStream output = null;

		try {
			output = new ObjectOutputStream(openFileOutput(filename,
					MODE_PRIVATE));
			output.writeObject(tags);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.flush();
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Linear search by tag text; an empty list returns false without entering the loop.
	 */
	public boolean findPrior(String tag) {
		if (priors.isEmpty()) {
			return false;
		}

		for (VDARPrior prior : priors) {
			VDARTagPrior temp = (VDARTagPrior) prior;
			if (temp.getTag().equals(tag)) {
				return true;
			}
		}
		return false;
	}

	// ok, gps location has been updated.
	@Override
	public void onLocalizationUpdate(float latitude, float longitude, float scale) {
		VDARLocalizationPrior localisationPrior = new VDARLocalizationPrior(latitude, longitude, scale);
		// A location update triggers the same sync with the current tag priors; it is dropped if a
		// sync is already running.
		synchronize(priors);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);
		// FORWARDED_FROM_HISTORY is the request code this activity expects back; when it returns
		// RESULT_OK, the camera tab is shown.
		if (requestCode == HistoryFragment.FORWARDED_FROM_HISTORY && resultCode == RESULT_OK) {
			onTabChanged(getString(R.string.tab_alive));
		} else if (intent != null && intent.getExtras() != null) {
			if (intent.getExtras().getBoolean("locationIntent", false)){
				locationPermJustGranted = true;
			}
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// The old flag is kept so that the location result is forwarded to the SDK only when the
		// flag changes. Example: already true and granted again means no forward. Denial while the
		// system will no longer show a rationale (the user chose not to be asked again) hides the
		// GPS button and clears shouldShowGps.
		boolean before = locationPermJustGranted;
		switch (requestCode) {

		case FINE_LOCATION_PERMITTED:
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				locationPermJustGranted = true;

				// check which fragment is currently attached and notify
				Fragment frag = getSupportFragmentManager().findFragmentByTag(
						tabSel);
				if (frag instanceof LocationConfigListener) {
					((LocationConfigListener) frag)
							.locationPermissionJustGranted();
				}

			}

			else {

				locationPermJustGranted = false;
				// permission denied, boo! Disable the
				// functionality that depends on this permission.
				if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.ACCESS_FINE_LOCATION)) {
					shouldShowGps = false;
					if (camfrag != null) {
						camfrag.mGps.setVisibility(View.GONE);
					}
				}

			}

			if (locationPermJustGranted != before) {
				VDARSDKController.getInstance().onRequestPermissionsResult(
						requestCode, permissions, grantResults);
			}
			break;

			case WRITE_STORAGE_PERMITTED:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED){
					storagePermissionJustGranted = true;
				} else {
					storagePermissionJustGranted = false;
				}
				break;

		default:
			VDARSDKController.getInstance().onRequestPermissionsResult(
					requestCode, permissions, grantResults);
		}

	}

	/**
	 * SDK callbacks reach the camera fragment only after setCamFrag or the lookup in onResume has
	 * set camfrag; before that they are dropped.
	 */
	@Override
	public void onAnnotationsHidden() {
		if (camfrag != null) {
			camfrag.onAnnotationsHidden();
		}
	}

	@Override
	public void onCodesRecognized(ArrayList<VDARCode> codes) {
		if (camfrag != null) {
			camfrag.onCodesRecognized(codes);
		}
	}

	@Override
	public void onFatalError(String errorMessage) {
		if (camfrag != null) {
			camfrag.onFatalError(errorMessage);
		}
	}

	@Override
	public void onPresentAnnotations() {
		if (camfrag != null) {
			camfrag.onPresentAnnotations();
		}
	}

	@Override
	public void onTrackingStarted(int trackedModels, int totalModels) {
		if (camfrag != null) {
			camfrag.onTrackingStarted(trackedModels, totalModels);
		}
	}

	/**
	 * Sync progress is ignored here; completion is handled by the observer in synchronize.
	 */
	@Override
	public void onSyncProgress(VDARRemoteController controller,
			float progress, boolean completed, String errorMessage) {

	}

	/**
	 * On an unsupported device it shows a non-cancelable dialog whose button finishes the activity
	 * and ends the process with System.exit. If c is not an Activity, the cast throws, the
	 * exception is swallowed and no dialog appears; false is returned either way.
	 */
	static boolean hasSDKSupport(final Context c) {
		if (!VDARSDKController.isDeviceSupported()) {
			try {

				final Activity activity = (Activity) c;

				final AlertDialog.Builder builder = new AlertDialog.Builder(c);
				builder.setTitle(c.getString(R.string.device_support_title));
				builder.setMessage(c.getString(R.string.device_support_message));
				builder.setCancelable(false);

				builder.setPositiveButton(
						c.getString(R.string.device_support_confirm),
						(dialogInterface, i) -> {
							dialogInterface.dismiss();
							activity.finish();
							System.exit(0);
						});

				final AlertDialog dialog = builder.create();
				dialog.setOwnerActivity(activity);
				dialog.show();
			} catch (Exception e) {
			}

			return false;
		}
		Log.d("LaunchActivity", "Device supports the SDK!");
		return true;
	}

	/**
	 * Returns early once a controller instance exists, so repeated calls start the SDK only once.
	 * Models are stored in a "models" folder under the app's files directory.
	 */
	public static boolean startSDK(final Context c) {
		if (VDARSDKController.getInstance() != null) {
			return true;
		}

		if (!hasSDKSupport(c)) {
			return false;
		}

		VDARSDKController.startSDK(c, c.getApplicationContext().getFilesDir()
				.getAbsolutePath() + "/models", MY_SDK_LICENSE_KEY);

		// A push token previously stored in preferences is handed to the SDK; nothing happens when
		// none is stored.
		String pushToken = PreferenceUtil.fetchString(c,
				c.getString(R.string.pref_firebase_token));
		if (pushToken != null) {
			VDARSDKController.getInstance().updatePushNotificationToken(
					pushToken);
		} 
		VDARSDKController.getInstance().setEnableCodesRecognition(true);

		// Enable the notifications support and set our notification factory.
		VDARSDKController.getInstance().setNotificationsSupport(true);
		VDARSDKController
				.getInstance()
				.setNotificationFactory(new NotificationFactory() {
					@Override
					public Notification createNotification(String title,
							String content, String nid) {
						// Intent for displaying the notification in our
						// activity.
						Intent intent = new Intent(c, LaunchActivity.class);
						intent.putExtra("nid", nid);
						intent.putExtra("remote", false);
						// Request code 0 with FLAG_UPDATE_CURRENT gives every notification an
						// equal PendingIntent, so its extras are updated to the latest nid.
						PendingIntent pendingIntent = PendingIntent.getActivity(
								c, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

						Notification n;

						NotificationCompat.Builder builder = new NotificationCompat.Builder(
								c).setSmallIcon(R.drawable.notification)
								.setLargeIcon(BitmapFactory.decodeResource(c.getResources(), 
										R.drawable.ic_launcher))
										.setContentTitle(title)
										.setContentText(content)
										.setContentIntent(pendingIntent)
										.setAutoCancel(true)
										.setVibrate(new long[] {100, 400, 200, 800})
										.setLights(Color.GREEN, 500, 1500);

						builder.setSound(RingtoneManager
								.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
						n = builder.build();
						return n;
					}

				});

		return true;
	}

	@Override
	public void onEnterContext(VDARContext arg0) {
		if (camfrag != null) {
			camfrag.onEnterContext(arg0);
		}
	}

	@Override
	public void onExitContext(VDARContext arg0) {
		if (camfrag != null) {
			camfrag.onExitContext(arg0);
		}
	}

	@Override
	public void onRequireSynchronization(ArrayList<VDARPrior> arg0) {
		if (camfrag != null) {
			camfrag.onRequireSynchronization(arg0);
		}

	}

	// ActivityNeededlistener stuff
	@Override
	public void onHelpSelected() {
		// The camera fragment's help request switches straight to the info tab.
		onTabChanged(getString(R.string.tab_info));

	}

	@Override
	public String checkHistoryForward() {
		// Read-once handoff: the pending context ID is returned and cleared, so a second call
		// returns null.
		String temp = selectedContext;
		selectedContext = null;
		return temp;
	}

	@Override
	public void onChannelButtonClick() {
		// Any earlier fragment tagged "dialog" is removed in the same transaction. addToBackStack
		// lets Back remove the new dialog, and show commits the transaction.
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		DialogFragment newFragment = ChannelFragment
				.newInstance();
		newFragment.show(ft, "dialog");

	}

	@Override
	public void onHistoryButtonClick() {
		// Same replace-and-show sequence as the channel dialog, sharing the "dialog" tag, so only
		// one of the two dialogs is shown at a time.
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
        DialogFragment newFragment = HistoryFragment.newInstance();
		newFragment.show(ft, "dialog");

	}

	public HistoryFragment.PresentContextListener getPresentContextListener() {
		return listener;
	}

	private void initPresentContextListener() {
		// The ID is stored first. If the camera fragment exists, the dialog is dismissed, the
		// context is presented at once and the ID is cleared; otherwise it stays until the camera
		// fragment fetches it through checkHistoryForward.
		listener = new HistoryFragment.PresentContextListener() {
			@Override
			public void presentContext(String contextID) {
				selectedContext = contextID;
				CameraFragment frag = (CameraFragment) getSupportFragmentManager()
						.findFragmentByTag(getString(R.string.tab_alive));
				if (frag != null) {
					DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("dialog");
					if (dialog != null){
						dialog.dismiss();
					}
					frag.presentHistoryForward(contextID);
					selectedContext = null;
				}
			}

		};
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex is installed right after the base context is attached, before other code in the
		// app's secondary dex files is loaded.
		MultiDex.install(this);
	}

	// Creates the empty content views of the tabs
	class TabFactory implements TabContentFactory {

		/**
		 * Placeholders required by TabHost; they take no space because the visible fragment is
		 * placed in a separate container.
		 */
		private final Context mContext;

		public TabFactory(Context context) {
			mContext = context;
		}

		@Override
		public View createTabContent(String tag) {
			View v = new View(mContext);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}

	}

	/**
	 * Per-tab record: tag and class to instantiate, creation args, and the fragment, which is null
	 * until onTabChanged creates it or addTab finds a restored one.
	 */
	private class TabInfo {

		private String tag;
		private Class clss;
		private Bundle args;
		private Fragment fragment;

		TabInfo(String tag, Class clazz, Bundle bundle) {

			this.tag = tag;
			this.clss = clazz;
			this.args = bundle;
		}
	}

	@Override
	public void onChannelDeleted(String id) {
		// Deleting the geo-tag channel stops the GPS notifications and nearby detection that
		// onResume started for that tag.
		if (id.equals(getString(R.string.geo_tag))){
			VDARSDKController.getInstance().stopGPSNotifications();
            VDARSDKController.getInstance().stopNearbyGPSDetection();
		}

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		// Detaching and re-attaching the current fragment in one transaction rebuilds its view, so
		// it reflects the deleted channel.
		ft.detach(mLastTab.fragment);
		ft.attach(mLastTab.fragment);
		ft.commit();
	}

	public void setCamFrag(CameraFragment cam){
		// Called by the camera fragment so that SDK events can be forwarded to it.
		camfrag = cam;
	}

	/**
	 * Returns true when any tag prior equals the geo tag string; priors of other types are
	 * skipped.
	 */
	private boolean hasGeoTag(){
		for (VDARPrior prior : priors){
			if (prior instanceof VDARTagPrior){
				if (((VDARTagPrior) prior).getTag().equals(getString(R.string.geo_tag))){
					return true;
				}
			}
		}
		return false;
	}

}
