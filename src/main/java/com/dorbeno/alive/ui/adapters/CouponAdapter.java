/*
 * List adapter that binds coupons to rows with a name, a description, a thumbnail and an optional
 * delete button. It keeps its own copy of the coupons, which getCount and getView read and refresh
 * replaces. Each bind picks a thumbnail source: a path already stored on the coupon, a file
 * fetched from the coupon's VDAR context through an Obs that then stores the path, or a Glide URL
 * load plus an asynchronous context thumbnail through an ObsAsync. Both observers compare the
 * ImageView's id tag with the tag set at bind time, so callbacks for a recycled row are dropped.
 */
package com.dorbeno.alive.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbeno.alive.R;
import com.dorbeno.alive.model.Coupon;
import com.dorbeno.alive.ui.CouponFragment;
import com.dorbeno.alive.util.GlideApp;
import com.dorbeno.alive.util.Log;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vidinoti.android.vdarsdk.VDARContext;
import com.vidinoti.android.vdarsdk.VDARSDKController;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class CouponAdapter extends ArrayAdapter<Coupon> {

    private static final String TAG = "CouponAdapter";
    Context context;
    int layoutResourceId;
    /**
     * These hold only the most recent bind's observers and context; each getView call overwrites
     * them.
     */
    Obs observer;
    ObsAsync asyncObserver;
    VDARContext vdarContext;
    TextView textView;
    boolean showDeleteButton;


    /**
     * Private copy read by getCount and getView instead of the list handed to the superclass; only
     * refresh changes it.
     */
    private ArrayList<Coupon> data = null;

    public CouponAdapter(Context context, int textViewResourceId, ArrayList<Coupon> objects, boolean delbutton) {
        super(context, textViewResourceId, objects);
        this.layoutResourceId = textViewResourceId;
        this.context = context;
        data = new ArrayList<>();
        data.addAll(objects);
        showDeleteButton = delbutton;
    }

    public void refresh(ArrayList<Coupon> l){
        data.clear();
        data.addAll(l);

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row;
        Holder holder = null;

        // Name and description are set further down on every bind, so a reused row shows this item.
        if (convertView == null) {


            // The context must be an Activity, or this cast throws on the first inflated row.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new Holder();
            holder.name = (TextView) row.findViewById(R.id.name);
            holder.deleteButton = (Button) row.findViewById(R.id.loeschen);
            // INVISIBLE keeps the button's space, so rows line up either way; it is set only when
            // a row is inflated, which holds because showDeleteButton is fixed for the adapter.
            if(!showDeleteButton) {
                holder.deleteButton.setVisibility(View.INVISIBLE);
            }
            holder.description = (TextView) row.findViewById(R.id.description);



            holder.name.setText(data.get(position).name);
            holder.thumbnail = (ImageView) row.findViewById(R.id.thumbnail);

            // Created once per inflated row, so the listener reads the index from the button tag
            // that every bind updates. It removes by int index from CouponFragment.used, not from
            // data, and refresh then copies that list back in. This assumes the rows show that
            // list in the same order: a tap on the row at position 2 removes used.get(2).
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    CouponFragment.used.remove(pos);
                    refresh(CouponFragment.used);
                }
            });




            row.setTag(holder);
        } else {
            row = convertView;
            holder = (Holder) row.getTag();
        }

        // Null when the SDK has no context for this coupon id, which sends the bind to the URL
        // branch.
        vdarContext = VDARSDKController.getInstance().getContext(data.get(position).id);

        // Set before the observers are built, because their constructors capture this tag; the id
        // must be non-null since they call toString() on it.
        holder.thumbnail.setTag(R.id.thumbnail, data.get(position).id);
        observer = new Obs(holder.thumbnail, position);
        asyncObserver = new ObsAsync(holder.thumbnail);

        String filename;
        // A coupon with subId "A" looks for "A_thumbnail.jpg"; a coupon without a subId uses the
        // plain "thumbnail.jpg".
        if(data.get(position).subId == null) {
            filename = "thumbnail.jpg";
        }
        else {
            filename = data.get(position).subId + "_thumbnail.jpg";
        }

        if (vdarContext != null && vdarContext.getContextFiles().contains(filename)) {
            // A null path means the file has not been fetched for this coupon yet; once Obs stores
            // the path, later binds load the image from disk.
            if (data.get(position).imgThumbPath == null) {
                // Drops the recycled row's image and any load still pending for it.
                GlideApp.with(context).clear(holder.thumbnail);
                vdarContext.getContextFile(filename, observer);
            } else {
                Log.d(TAG, String.format("Found image %s locally, trying to load from there!", data.get(position).imgThumbPath));
                GlideApp
                        .with(context)
                        .load(new File(data.get(position).imgThumbPath))
                        .into(holder.thumbnail);
            }
        } else {
            // The image comes from the voucher's third image URL when the coupon has a voucherDto,
            // and otherwise from the thumbnail service by id.
            String url = "https://armanager.vidinoti.com/api/api.php?getImageThumbnail=" + data.get(position).id;
            if (data.get(position).voucherDto != null) {
                url = data.get(position).voucherDto.getThirdImageUrl();
            }

            GlideApp.with(getContext())
                    .load(url)
                    .placeholder(R.drawable.transparent)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.thumbnail);
            // A context without the thumbnail file can still supply its image thumbnail; ObsAsync
            // shows it only if the row still holds this coupon.
            if (vdarContext != null) {
                vdarContext.getContextImageThumbnailAsynchronously(asyncObserver);
            }
        }


        holder.deleteButton.setTag(position);
        holder.position = position;

        holder.name.setText(data.get(position).name);
        holder.description.setText(data.get(position).description);

        return row;

    }

    static class Holder {
        TextView name;
        TextView description;
        ImageView thumbnail;
        Button deleteButton;
        int position;
    }

    /**
     * Shows the bitmap from an asynchronous context thumbnail request, but only while the
     * ImageView's tag still equals the id captured at construction.
     */
    class ObsAsync implements Observer {

        ImageView imageView;
        String tag;

        public ObsAsync(ImageView imageView) {
            this.imageView = imageView;
            tag = imageView.getTag(R.id.thumbnail).toString();
        }

        @Override
        public void update(Observable observable, Object o) {
            if (imageView.getTag(R.id.thumbnail).toString().equals(tag)) {
                imageView.setImageBitmap((Bitmap) o);
            }
        }
    }

    /**
     * Handles a finished context-file download: shows the file and remembers its path on the item
     * that was at this position when the row was bound.
     */
    class Obs implements Observer {
        ImageView imageView;
        private int position;
        private Coupon item;

        String tag;

        public Obs(ImageView imageView, int position) {
            this.position = position;
            this.item = data.get(position);
            this.imageView = imageView;
            tag = imageView.getTag(R.id.thumbnail).toString();
        }

        @Override
        public void update(Observable observable, Object arg) {
            // Example: a row is bound to id 7 and then rebound to id 9 before the download ends.
            // The callback sees tag "9" here, so it neither shows the file nor stores its path,
            // and id 7 downloads again on its next bind.
            if (imageView.getTag(R.id.thumbnail).toString().equals(tag)) {
                VDARContext.ContextObserverUpdateInfo event = (VDARContext.ContextObserverUpdateInfo) arg;
                Log.d(TAG, String.format("Downloaded image file is located at: %s", event.getDownloadedFilePath()));
                imageView.setImageDrawable(new BitmapDrawable(event.getDownloadedFilePath()));
                // The item from bind time keeps the path even if the list was refreshed since.
                item.imgThumbPath = event.getDownloadedFilePath();
            }
        }

    }
}
