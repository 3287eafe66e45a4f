/*
 * Full-screen activity that shows an AR preview of one model. onCreate starts the VDAR SDK,
 * attaches this activity, turns off code recognition and fills the window with an annotation view.
 * It then reads the "model" extra and requests that model's preview. onResume requests the same
 * preview again each time the activity returns to the foreground.
 */
package com.dorbeno.alive.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vidinoti.android.vdarsdk.VDARAnnotationView;
import com.vidinoti.android.vdarsdk.VDARSDKController;

public class PreviewActivity extends Activity {
    String model;
    HistoryFragment.PresentContextListener listener;

    @Override
    protected void onResume() {
        super.onResume();
        VDARSDKController.getInstance().previewContext(model, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The SDK is started first because every getInstance() call below depends on it.
        VDARSDKController.startSDK(this, getApplicationContext().getFilesDir().getAbsolutePath(), "YOUR_VDAR_LICENSE_KEY");


		VDARSDKController.getInstance().setActivity(this);
		VDARSDKController.getInstance().setEnableCodesRecognition(false);
        VDARSDKController.getInstance().registerEventReceiver(null);

        FrameLayout container = new FrameLayout(this);

        //annotationview
        final VDARAnnotationView annotationView = new VDARAnnotationView(this);
        annotationView.setZOrderMediaOverlay(true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams (
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT
        );
        annotationView.setLayoutParams(layoutParams);
        container.addView(annotationView);


        setContentView(container);
        // The launching intent must carry extras; if "model" is missing, model stays null and no
        // preview is requested here.
        Bundle b = getIntent().getExtras();
        model = b.getString("model");
        if(model != null) {
            VDARSDKController.getInstance().previewContext(model, null);
        }

    }
}
