/*
 * Drives the camera tab of a started LaunchActivity through the AR SDK controller singleton and
 * checks what reaches the shared history, the activity's subscribed priors and the remote
 * controller's last sync request. Each test resets shared state and marks the app as started
 * before. With that mark the activity opens on the camera tab, which the cast in setUp relies on.
 * It then registers two contexts, ctx-1 and ctx-2, which the tests preview by id. Dialogs are
 * looked up by the fragment tag "dialog" after idling the main looper. The default locale is
 * restored after every test because some tests change it to choose the sync language.
 */
package com.dorbeno.alive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorbeno.alive.AppStart;
import com.dorbeno.alive.R;
import com.dorbeno.alive.TestSupport;
import com.dorbeno.alive.gps.LocationHandler;
import com.dorbeno.alive.util.HistorySingleton;
import com.vidinoti.android.vdarsdk.VDARCode;
import com.vidinoti.android.vdarsdk.VDARIntersectionPrior;
import com.vidinoti.android.vdarsdk.VDARPrior;
import com.vidinoti.android.vdarsdk.VDARRemoteController;
import com.vidinoti.android.vdarsdk.VDARSDKController;
import com.vidinoti.android.vdarsdk.VDARTagPrior;
import com.vidinoti.android.vdarsdk.geopoint.VDARGPSPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/** The camera tab, the channel and history dialogs, and the sync. */
@RunWith(RobolectricTestRunner.class)
public class CameraFragmentTest {

    /**
     * Captured when the test instance is built so restoreLocale can undo Locale.setDefault calls;
     * the default locale is JVM-wide and would otherwise carry into later tests.
     */
    private final Locale locale = Locale.getDefault();
    private LaunchActivity activity;
    private CameraFragment camera;
    private VDARSDKController sdk;

    @Before
    public void setUp() {
        // The reset and the started-before mark come before start, because the mark decides which
        // tab the new activity shows first.
        TestSupport.reset();
        TestSupport.markStartedBefore();
        activity = TestSupport.start().get();
        // realtabcontent holds the fragment of the selected tab, so this cast holds only while the
        // camera tab is the one shown.
        camera = (CameraFragment) activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        // Tests call previewContext on this controller to act as if the SDK had entered a context.
        sdk = VDARSDKController.getInstance();
        // Contexts are registered after start. The history test expects the row for ctx-2 to read
        // "Statue description", so the names matter as well as the ids.
        TestSupport.addContext("ctx-1", "Poster");
        TestSupport.addContext("ctx-2", "Statue");
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Searches only the fragment's own view tree, so an id outside the camera layout gives null.
     */
    private View view(int id) {
        return camera.getView().findViewById(id);
    }

    /**
     * Idles first because showing or dismissing the dialog fragment is posted, not immediate.
     * Returns null when no fragment is attached under the tag, which the tests use to check that a
     * dialog closed.
     */
    private DialogFragment dialog() {
        TestSupport.idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /**
     * Turns priors into their tag strings for list comparison. Every element must be a
     * VDARTagPrior, or the cast throws ClassCastException.
     */
    private static ArrayList<String> tags(ArrayList<VDARPrior> priors) {
        ArrayList<String> tags = new ArrayList<>();
        for (VDARPrior prior : priors) {
            tags.add(((VDARTagPrior) prior).getTag());
        }
        return tags;
    }

    @Test
    public void enteringContextsAddsThemToHistoryNewestFirstOnce() {
        // Previewing a context shows the close bar, and pressing close hides it again before the
        // next previews.
        sdk.previewContext("ctx-1", null);
        assertEquals(View.VISIBLE, view(R.id.close_bar).getVisibility());
        view(R.id.close).performClick();
        assertEquals(View.GONE, view(R.id.close_bar).getVisibility());

        // ctx-1 is entered twice in total, yet the history ends with two items and ctx-1 first. A
        // repeat moves the entry to the front instead of adding a second copy.
        sdk.previewContext("ctx-2", null);
        sdk.previewContext("ctx-1", null);

        assertEquals(2, HistorySingleton.getHistory().size());
        assertEquals("ctx-1", HistorySingleton.getItem(0).getContextId());
        assertEquals("ctx-2", HistorySingleton.getItem(1).getContextId());
    }

    @Test
    public void recognisedCodeSubscribesItsChannelOnceAndSyncsInDeviceLanguage() {
        // With a French default locale, the sync pairs the channel tag with lang_fr.
        Locale.setDefault(Locale.FRENCH);
        sdk.previewContext("ctx-1", null);
        // Cleared so that a sync is requested when the code arrives, as the assertions on the
        // remote controller expect.
        activity.syncInProgress = false;

        // The same code twice in one batch must produce a single "museum" prior.
        camera.onCodesRecognized(new ArrayList<>(Arrays.asList(new VDARCode("museum"), new VDARCode("museum"))));
        TestSupport.idle();

        assertEquals(Arrays.asList("museum"), tags(activity.priors));
        // getLastPriors holds what the last sync asked for: one intersection prior per channel,
        // made of the channel tag followed by the language tag.
        ArrayList<VDARPrior> asked = VDARRemoteController.getInstance().getLastPriors();
        assertEquals(1, asked.size());
        assertEquals(Arrays.asList("museum", "lang_fr"), tags(((VDARIntersectionPrior) asked.get(0)).getPriors()));
        // The refused sync completes nothing, so the history is kept as it was.
        assertEquals(1, HistorySingleton.getHistory().size());

        // Clearing the list and reloading it from the "priors" key shows that the subscription was
        // saved, not only kept in memory.
        activity.priors.clear();
        activity.loadPriors("priors");
        assertEquals(Arrays.asList("museum"), tags(activity.priors));
    }

    @Test
    public void syncFallsBackToEnglishForOtherLanguages() {
        // Italian is one of the other languages, so the language tag falls back to lang_en.
        Locale.setDefault(Locale.ITALIAN);
        activity.syncInProgress = false;
        activity.priors.add(new VDARTagPrior("a"));
        activity.priors.add(new VDARTagPrior("b"));

        // Priors [a, b] give intersections in the same order, so index 1 is b paired with lang_en.
        camera.onRequireSynchronization(activity.priors);
        TestSupport.idle();

        ArrayList<VDARPrior> asked = VDARRemoteController.getInstance().getLastPriors();
        assertEquals(Arrays.asList("b", "lang_en"), tags(((VDARIntersectionPrior) asked.get(1)).getPriors()));
    }

    @Test
    public void channelDialogListsTagsAndDeletesOne() {
        activity.priors.add(new VDARTagPrior("museum"));
        // The second channel is the app's geo tag string. Having it subscribed is what makes
        // onResume turn GPS notifications on.
        activity.priors.add(new VDARTagPrior(activity.getString(R.string.geo_tag)));
        activity.onResume();
        assertTrue(sdk.isGPSNotificationsEnabled());

        view(R.id.channel).performClick();
        ListView list = dialog().getView().findViewById(android.R.id.list);
        // populateItems makes the ListView build its rows under Robolectric, so getCount and
        // performItemClick see them.
        shadowOf(list).populateItems();
        assertEquals(2, list.getCount());
        // Row 1 is the geo tag. Its confirmation's positive button removes it from the priors, the
        // list and storage, and turns GPS notifications off.
        shadowOf(list).performItemClick(1);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();

        assertEquals(Arrays.asList("museum"), tags(activity.priors));
        assertEquals(1, list.getCount());
        assertFalse(sdk.isGPSNotificationsEnabled());
        activity.priors.clear();
        activity.loadPriors("priors");
        assertEquals(Arrays.asList("museum"), tags(activity.priors));
    }

    @Test
    public void channelDialogShowsEmptyTextAndPlusCloses() {
        view(R.id.channel).performClick();
        DialogFragment channels = dialog();
        // No channel is subscribed, so the list's empty view is visible.
        assertEquals(View.VISIBLE, channels.getView().findViewById(android.R.id.empty).getVisibility());

        channels.getView().findViewById(R.id.plus).performClick();

        // After plus is clicked, no dialog fragment remains under the "dialog" tag.
        assertNull(dialog());
    }

    @Test
    public void historyDialogPreviewsTappedContextAndClears() {
        sdk.previewContext("ctx-2", null);
        sdk.previewContext("ctx-1", null);
        // The close bar is dismissed before the history dialog is opened.
        view(R.id.close).performClick();

        view(R.id.history).performClick();
        ListView list = dialog().getView().findViewById(android.R.id.list);
        shadowOf(list).populateItems();
        assertEquals(2, list.getCount());
        // Binding position 1 into row 0's view checks that the adapter rewrites a recycled row
        // rather than keeping its old text.
        View recycled = list.getAdapter().getView(1, list.getChildAt(0), list);
        assertEquals("Statue description", ((TextView) recycled.findViewById(R.id.description)).getText().toString());
        // Row 1 is ctx-2, the older entry. Tapping it presents that context, shows the preview
        // close button and dismisses the dialog.
        shadowOf(list).performItemClick(1);
        TestSupport.idle();

        assertEquals("ctx-2", sdk.getPresentedContext().getRemoteID());
        assertEquals(View.VISIBLE, view(R.id.preview_close).getVisibility());
        assertNull(dialog());

        // Closing the preview clears the presented context. Clear in a newly opened history dialog
        // then empties the shared history.
        view(R.id.preview_close).performClick();
        assertNull(sdk.getPresentedContext());
        view(R.id.history).performClick();
        dialog().getView().findViewById(R.id.clear).performClick();
        assertTrue(HistorySingleton.getHistory().isEmpty());
    }

    @Test
    public void helpOpensInfoTabAndFatalErrorIsShown() {
        // The error text must appear unchanged as the alert's message.
        camera.onFatalError("Camera unavailable");
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals("Camera unavailable", message.getText().toString());

        view(R.id.helpTV).performClick();
        // Idling lets the tab change caused by the help button take effect before the selected tab
        // is read.
        TestSupport.idle();
        assertEquals("Info", AppStart.selectedTab(activity));
    }

    @Test
    public void gpsButtonPresentsNearbyListBeforeAnyFixAndPausesDisconnected() {
        // The fine location grant and the geo tag are both in place before onResume, so location
        // handling is active when the GPS button is pressed.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.priors.add(new VDARTagPrior(activity.getString(R.string.geo_tag)));
        activity.onResume();
        // A point for ctx-1 gives the nearby list something to present before any location fix
        // exists.
        sdk.addGPSPoint(new VDARGPSPoint("ctx-1", "Poster", 0, 0, 50));

        view(R.id.gps).performClick();
        // The handler is paused right after the button press, and exactly one notification must
        // still be posted.
        LocationHandler.onPause();

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
