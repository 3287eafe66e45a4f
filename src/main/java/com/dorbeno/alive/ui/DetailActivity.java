/*
 * Shows one coupon passed in through the intent extras "coupon" and "position", and lets the user
 * redeem or delete it. Its preview and full images come from the AR SDK context named by the
 * coupon id, from a file path saved on the coupon, or from the voucher's URLs through Glide.
 * Redeeming moves the coupon from CouponFragment.unused to CouponFragment.used, and deleting drops
 * it from unused and couponID. After each change the static adapters can and caa are refreshed.
 * The observers record downloaded file paths on the coupon, and the back button writes the coupon
 * into unused so those paths are kept.
 */
package com.dorbeno.alive.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbeno.alive.R;
import com.dorbeno.alive.model.Coupon;
import com.dorbeno.alive.util.GlideApp;
import com.dorbeno.alive.util.LoadImage;
import com.dorbeno.alive.util.Log;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vidinoti.android.vdarsdk.VDARContext;
import com.vidinoti.android.vdarsdk.VDARSDKController;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

/**
 * Erstellt Übersicht über Details des Coupons
 */
public class DetailActivity extends Activity {

    TextView title;
    TextView description;
    ImageButton einloesen;
    RelativeLayout loeschen;
    ImageView img;
    ImageView thumbView;
    /**
     * Index in CouponFragment.unused that the coupon was opened from; the back button uses it to
     * put the coupon back in place.
     */
    int position;
    /**
     * Lets the anonymous listeners below use this activity as dialog context and owner, and finish
     * it.
     */
    DetailActivity inst;
    Coupon coupon;
    ImageObs imageObserver;
    ThumbObs thumbObserver;

    VDARContext vdarContext;
    private static final String TAG = "DetailActivity";
    /**
     * Becomes true once the coupon is redeemed here; after that both buttons only show the
     * "already" failure dialog.
     */
    boolean isChanged = false;
    String id;
    /**
     * Set by the redeem and delete handlers to the list index whose full id matches this coupon.
     */
    int unusedIndex;
    WebView imageWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inst = this;

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);


        setContentView(R.layout.activity_detail);
        // Custom title layouts are set only after the content view exists.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.customtitlebar);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.detailtitlebar);

        // The detail title bar stays hidden until the coupon is redeemed; the redeem handler shows
        // it and hides customtb.
        this.findViewById(R.id.detailtb).setVisibility(View.INVISIBLE);

        // Leaves without writing the coupon back, so paths recorded by the observers during this
        // visit don't reach the shared list.
        findViewById(R.id.backtocoup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishing current activity
                inst.finish();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the coupon back at the index it was opened from, so path fields set by
                // ThumbObs or ImageObs reach the shared list; only while that index still holds
                // this coupon, which is no longer so once it has been redeemed.
                if (position < CouponFragment.unused.size()
                        && CouponFragment.unused.get(position).getFullId().equals(coupon.getFullId())) {
                    CouponFragment.unused.remove(position);
                    CouponFragment.unused.add(position, coupon);
                }
                // Both adapters are refreshed every time, whether or not anything changed on this
                // screen.
                CouponFragment.can.refresh(CouponFragment.unused);
                CouponFragment.caa.refresh(CouponFragment.used);
                // finishing current activity
                inst.finish();
            }
        });

        thumbView = (ImageView) findViewById(R.id.detailThumb);
        title = (TextView) findViewById(R.id.title);
        description = (TextView) findViewById(R.id.descr);
        einloesen = (ImageButton) findViewById(R.id.deinloesen);
        loeschen = (RelativeLayout) findViewById(R.id.delete);
        img = (ImageView) findViewById(R.id.detailImage);
        imageWebView = (WebView) findViewById(R.id.imageWebView);

        // getExtras() must be non-null and hold a Serializable Coupon, or onCreate throws.
        coupon = (Coupon) getIntent().getExtras().getSerializable("coupon");
        position = getIntent().getExtras().getInt("position");

        description.setText(coupon.description);
        title.setText(coupon.name);

        id = coupon.id;

        // Null when the SDK has no context for this id; the voucher branch is then tried, and if
        // voucherDto is also null no images are loaded.
        vdarContext = VDARSDKController.getInstance().getContext(id);

        // The preview name depends on subId: null gives "preview.jpg", and subId "7" gives
        // "7_preview.jpg".
        String previewFilename = coupon.subId == null  ? "preview.jpg" : coupon.subId + "_preview.jpg";


        if (vdarContext != null) {
            // Three cases apply here. A listed file with no saved path is fetched through
            // ThumbObs(false), which records the path. A listed file with a saved path is loaded
            // straight from disk by Glide. A file that isn't listed falls back to the context
            // thumbnail, delivered as a Bitmap to ThumbObs(true).
            if (vdarContext.getContextFiles().contains(previewFilename)) {
                // If the file is in the cache and we have a path saved, display it using the saved path
                if (coupon.imgPreviewPath == null) {
                    thumbObserver = new ThumbObs(false);
                    vdarContext.getContextFile(previewFilename, thumbObserver);
                } else {
                    Log.d(TAG, String.format("Found image %s locally, trying to load from there!", coupon.imgPreviewPath));
                    GlideApp.with(this).load(new File(coupon.imgPreviewPath)).into(thumbView);
                }
            } else {
                thumbObserver = new ThumbObs(true);
                vdarContext.getContextImageThumbnailAsynchronously(thumbObserver);
            }

            // Same naming rule as the preview: subId "7" gives "7_coupon.jpg", null gives
            // "coupon.jpg".
            String couponFileName = coupon.subId == null ? "coupon.jpg" : coupon.subId + "_coupon.jpg";

            if (vdarContext.getContextFiles().contains(couponFileName)) {
                // If the file is in the cache and we have a path saved, display it using the saved path
                if (coupon.imgCouponPath == null) {
                    imageObserver = new ImageObs(false);
                    vdarContext.getContextFile(couponFileName, imageObserver);
                } else {
                    Log.d(TAG, String.format("Found image %s locally, trying to load from there!", coupon.imgCouponPath));
                    GlideApp.with(this).load(new File(coupon.imgCouponPath)).into(img);
                }
            } else {
                imageObserver = new ImageObs(true);
                // The image URL is built from the context's remote id and stored as the view's tag
                // before the view is handed to LoadImage.
                img.setTag("https://armanager.vidinoti.com/api/api.php?getImage=" + vdarContext.getRemoteID());
                new LoadImage(img).execute();
            }
        } else if (coupon.voucherDto != null) {
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, and
            // the transparent placeholder leaves the view blank until loading ends.
            GlideApp.with(this)
                    .load(coupon.voucherDto.getPreviewUrl())
                    .placeholder(R.drawable.transparent)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(thumbView);
            GlideApp.with(this)
                    .load(coupon.voucherDto.getImageUrl())
                    .placeholder(R.drawable.transparent)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(img);
        }

        einloesen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isChanged) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(inst);
                    alert.setTitle(getResources().getString(R.string.done));
                    alert.setMessage(getResources().getString(R.string.redeemcoupon));
                    alert.setCancelable(false);
                    alert.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isChanged = true;
                            CouponFragment.used.add(coupon);
                            // The matching index is found by comparing getFullId values, not by
                            // using position.
                            for (Coupon a : CouponFragment.unused) {
                                if (a.getFullId().equals(coupon.getFullId())) {
                                    unusedIndex = CouponFragment.unused.indexOf(a);
                                    break;
                                }
                            }
                            // Removes by index, so unusedIndex must point at this coupon's entry.
                            CouponFragment.unused.remove(unusedIndex);
                            CouponFragment.can.refresh(CouponFragment.unused);
                            CouponFragment.caa.refresh(CouponFragment.used);
                            dialog.dismiss();
                            // After redeeming, the full image is made visible and the detail title
                            // bar replaces the custom one.
                            img.setVisibility(View.VISIBLE);
                            findViewById(R.id.detailtb).setVisibility(View.VISIBLE);
                            findViewById(R.id.customtb).setVisibility(View.INVISIBLE);

                            Bundle eventPayload = new Bundle();
                            eventPayload.putString("item_name", coupon.name);
                            eventPayload.putString("content_type", "coupon");
                            eventPayload.putString("context_id", coupon.getFullId());
                            // Relies on the static LaunchActivity.mFirebaseAnalytics having been
                            // set before this point.
                            LaunchActivity.mFirebaseAnalytics.logEvent("coupon_redeemed", eventPayload);

                        }

                    });
                    alert.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = alert.create();
                    // Ties the dialog to this activity before showing it.
                    dialog.setOwnerActivity(inst);
                    dialog.show();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(inst);
                    alert.setTitle(getResources().getString(R.string.failure));
                    alert.setCancelable(false);
                    alert.setMessage(getResources().getString(R.string.couponalready));
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = alert.create();
                    dialog.setOwnerActivity(inst);
                    dialog.show();
                }
            }
        });

        loeschen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isChanged) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(inst);
                    alert.setTitle(getResources().getString(R.string.delete));
                    alert.setCancelable(false);
                    alert.setMessage(getResources().getString(R.string.deletecoupon));
                    alert.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deleting removes the full id from couponID and the entry from
                            // unused, does not add it to used, refreshes only the unused adapter,
                            // and closes the screen.
                            CouponFragment.couponID.remove(coupon.getFullId());
                            for (Coupon a : CouponFragment.unused) {
                                if (a.getFullId().equals(coupon.getFullId())) {
                                    unusedIndex = CouponFragment.unused.indexOf(a);
                                    break;
                                }
                            }
                            CouponFragment.unused.remove(unusedIndex);
                            CouponFragment.can.refresh(CouponFragment.unused);
                            dialog.dismiss();
                            inst.finish();
                        }
                    });
                    alert.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = alert.create();
                    dialog.setOwnerActivity(inst);
                    dialog.show();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(inst);
                    alert.setTitle(getResources().getString(R.string.failure));
                    alert.setCancelable(false);
                    alert.setMessage(getResources().getString(R.string.couponalready));
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = alert.create();
                    dialog.setOwnerActivity(inst);
                    dialog.show();

                }
            }
        });
    }

    /**
     * Receives the full coupon image. In the non-async mode, o is a ContextObserverUpdateInfo: the
     * image is decoded from the downloaded file path, and that path is saved as imgCouponPath so
     * later visits load it from disk. In async mode, o is used directly as a Bitmap.
     */
    public class ImageObs implements Observer {

        boolean async;

        public ImageObs(boolean async) {
            this.async = async;
        }


        @Override
        public void update(Observable observable, Object o) {
            if (!async) {
                VDARContext.ContextObserverUpdateInfo updateInfo = (VDARContext.ContextObserverUpdateInfo) o;
                img.setImageDrawable(new BitmapDrawable(updateInfo.getDownloadedFilePath()));
                Log.d(TAG, String.format("Downloaded image file is located at: %s", updateInfo.getDownloadedFilePath()));
                coupon.imgCouponPath = updateInfo.getDownloadedFilePath();
            } else {
                img.setImageBitmap((Bitmap)o);
            }
        }
    }


    /**
     * Same as ImageObs but for the thumbnail: a downloaded path is decoded and saved as
     * imgPreviewPath, and an async result is set as a Bitmap.
     */
    public class ThumbObs implements Observer {

        boolean async;

        ThumbObs(boolean async) {
            this.async = async;
        }

        @Override
        public void update(Observable observable, Object o) {
            if (!async) {
                VDARContext.ContextObserverUpdateInfo updateInfo = (VDARContext.ContextObserverUpdateInfo) o;
                thumbView.setImageDrawable(new BitmapDrawable(updateInfo.getDownloadedFilePath()));
                Log.d(TAG, String.format("Downloaded image file is located at: %s", updateInfo.getDownloadedFilePath()));
                coupon.imgPreviewPath = updateInfo.getDownloadedFilePath();
            } else {
                thumbView.setImageBitmap((Bitmap)o);
            }
        }
    }
}
