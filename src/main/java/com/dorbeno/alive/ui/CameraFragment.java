/*
 * Hosts the AR camera view: it adds a VDARAnnotationView to its layout and hands itself to
 * LaunchActivity, which calls the on... methods for SDK events. Its buttons go to the activity
 * through ActivityNeededListener. Recognized codes subscribe new channel tags, which
 * LaunchActivity saves and synchronizes, and each context entered is recorded in HistorySingleton.
 * The annotation view follows the fragment's resume and pause, and on resume a context chosen
 * elsewhere is previewed.
 */
package com.dorbeno.alive.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dorbeno.alive.R;
import com.dorbeno.alive.databinding.FragmentCameraBinding;
import com.dorbeno.alive.gps.LocationHandler;
import com.dorbeno.alive.util.HistorySingleton;
import com.vidinoti.android.vdarsdk.VDARAnnotationView;
import com.vidinoti.android.vdarsdk.VDARCode;
import com.vidinoti.android.vdarsdk.VDARContext;
import com.vidinoti.android.vdarsdk.VDARPrior;
import com.vidinoti.android.vdarsdk.VDARSDKController;
import com.vidinoti.android.vdarsdk.VDARTagPrior;

import java.util.ArrayList;

/**
 * Camera tab: shows the AR view and handles the SDK events that LaunchActivity forwards to it.
 */
public class CameraFragment extends Fragment {

    /**
     * What the camera needs from its activity.
     */
    public interface ActivityNeededListener {
        void onHelpSelected();

        String checkHistoryForward();

        void onChannelButtonClick();

        void onHistoryButtonClick();
    }

    /**
     * Created in onCreateView, so it is null until the view exists; onResume and onPause depend on
     * that order.
     */
    public VDARAnnotationView annotationView;
    public ImageView mGps;
    private FragmentCameraBinding binding;
    private ActivityNeededListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ActivityNeededListener; otherwise this cast throws
        // ClassCastException on attach.
        listener = (ActivityNeededListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCameraBinding.inflate(inflater, container, false);

        annotationView = new VDARAnnotationView(getActivity());
        binding.frl.addView(annotationView);
        ((LaunchActivity) getActivity()).setCamFrag(this);

        mGps = binding.gps;
        // LaunchActivity.shouldShowGps is read only when the view is created; changing it later
        // does not hide or show an existing button.
        if (!LaunchActivity.shouldShowGps) {
            mGps.setVisibility(View.GONE);
        }
        mGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the location permission, init only asks for it.
                LocationHandler.init(getActivity());
                if (LocationHandler.isInitialized()) {
                    LocationHandler.present();
                }
            }
        });
        binding.channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChannelButtonClick();
            }
        });
        binding.history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHistoryButtonClick();
            }
        });
        binding.helpTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHelpSelected();
            }
        });
        // One listener serves both the close bar and the preview close, since each ends the SDK's
        // current presentation.
        View.OnClickListener endPresentation = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VDARSDKController.getInstance().endPresentation();
            }
        };
        binding.close.setOnClickListener(endPresentation);
        binding.previewClose.setOnClickListener(endPresentation);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        annotationView.onResume();
        // Asked on each resume, so a context picked in history while the camera was away is
        // previewed on return; null means there is nothing to show.
        String contextID = listener.checkHistoryForward();
        if (contextID != null) {
            presentHistoryForward(contextID);
        }
    }

    @Override
    public void onPause() {
        // The annotation view is paused before the fragment itself, the reverse of the order in
        // onResume.
        annotationView.onPause();
        super.onPause();
    }

    /**
     * Previews a context chosen outside the camera; its close bar ends the preview.
     */
    public void presentHistoryForward(String contextID) {
        // Made visible here and hidden again in onAnnotationsHidden.
        binding.previewClose.setVisibility(View.VISIBLE);
        VDARSDKController.getInstance().previewContext(contextID, null);
    }

    public void onEnterContext(VDARContext context) {
        HistorySingleton.addItem(context);
    }

    public void onExitContext(VDARContext context) {
    }

    public void onPresentAnnotations() {
        binding.closeBar.setVisibility(View.VISIBLE);
    }

    public void onAnnotationsHidden() {
        // Also hides the preview close, so the bar shown by presentHistoryForward does not outlive
        // the preview.
        binding.closeBar.setVisibility(View.GONE);
        binding.previewClose.setVisibility(View.GONE);
    }

    public void onTrackingStarted(int trackedModels, int totalModels) {
    }

    public void onFatalError(String errorMessage) {
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage(errorMessage)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Each code's data is a channel tag; the channels not yet subscribed are added, saved and
     * synchronized.
     */
    public void onCodesRecognized(ArrayList<VDARCode> codes) {
        // Worked case: codes with data "a", null and "b", where "a" is already a prior, add a tag
        // prior for "b" only; the whole prior list is then saved under "priors" and synchronized
        // once. If no code is new, nothing is saved or synchronized.
        LaunchActivity activity = (LaunchActivity) getActivity();
        boolean subscribed = false;
        for (VDARCode code : codes) {
            String tag = code.getCodeData();
            if (tag != null && !activity.findPrior(tag)) {
                activity.priors.add(new VDARTagPrior(tag));
                subscribed = true;
            }
        }
        if (subscribed) {
            activity.savePriors("priors");
            activity.synchronize(activity.priors);
        }
    }

    public void onRequireSynchronization(ArrayList<VDARPrior> priors) {
        ((LaunchActivity) getActivity()).synchronize(priors);
    }
}
