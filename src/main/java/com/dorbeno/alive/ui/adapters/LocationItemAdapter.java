/*
 * List adapter that binds location items to rows with a label, a distance and a thumbnail, reading
 * its own copy of the items, which refresh replaces. The VDAR context comes from the item itself.
 * If that context lists "thumbnail.jpg", the image comes from the item's stored path or from a
 * context download handled by Obs, which stores the path. Otherwise Glide loads the thumbnail URL
 * for the context id, and the context, if any, is also asked for its thumbnail through ObsAsync.
 * Both observers drop callbacks once the ImageView's context-id tag has changed.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbeno.alive.R;
import com.dorbeno.alive.model.LocationItem;
import com.dorbeno.alive.util.GlideApp;
import com.dorbeno.alive.util.Log;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vidinoti.android.vdarsdk.VDARContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class LocationItemAdapter extends ArrayAdapter<LocationItem> {

    private static final String TAG = "LocationItemAdapter";
    Context context;
    int layoutResourceId;
    Obs observer;
    ObsAsync asyncObserver;
    VDARContext vdarContext;
    TextView textView;


    /**
     * Private copy read by getCount and getView; refresh changes only this list.
     */
    private ArrayList<LocationItem> data = null;

    public LocationItemAdapter(Context context, int textViewResourceId, ArrayList<LocationItem> objects) {
        super(context, textViewResourceId, objects);
        this.layoutResourceId = textViewResourceId;
        this.context = context;
        data = new ArrayList<>();
        data.addAll(objects);
    }

    public void refresh(ArrayList<LocationItem> l){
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
        final Holder holder;
        // Read once here, so the label, distance and context in this bind all come from the same
        // item.
        LocationItem item = data.get(position);

        if (convertView == null) {


            // The context must be an Activity for this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new Holder();
            holder.name = (TextView) row.findViewById(R.id.name);

            holder.distance = (TextView) row.findViewById(R.id.description);

            holder.name.setText(item.getLabel());
            holder.thumbnail = (ImageView) row.findViewById(R.id.thumbnail);




            row.setTag(holder);
        } else {
            row = convertView;
            holder = (Holder) row.getTag();
        }

        String distanceString = "";
        // A distance of -1 marks it as unknown and leaves the text empty; 12.5 becomes "12.500000
        // m", since %f prints six decimals using the default locale.
        if(item.getDistanceFromCurrentPos()!=-1) {
            distanceString = String.format("%f m", item.getDistanceFromCurrentPos());
        }
        // Set on every bind, so recycled rows show this item's distance.
        holder.distance.setText(distanceString);

        // Null when the item carries no context, which sends the bind to the URL branch.
        vdarContext = item.getContext();

        // Set before the observers are built, since their constructors capture it; the context id
        // must be non-null for their toString() calls.
        holder.thumbnail.setTag(R.id.thumbnail, item.getContextId());
        observer = new Obs(holder.thumbnail, position);
        asyncObserver = new ObsAsync(holder.thumbnail);


        String filename = "thumbnail.jpg";


        if (vdarContext != null && vdarContext.getContextFiles().contains(filename)) {
            // A null path means no file has been fetched for this item yet; Obs stores the path so
            // later binds load the image from disk.
            if (data.get(position).imgThumbPath == null) {
                // Drops the recycled row's image and any load still pending for it.
                GlideApp.with(context).clear(holder.thumbnail);
                vdarContext.getContextFile(filename, observer);
            } else {
                Log.d(TAG, String.format("Found image %s locally, trying to load from there!", item.imgThumbPath));
                GlideApp
                        .with(context)
                        .load(new File(data.get(position).imgThumbPath))
                        .into(holder.thumbnail);
            }
        } else {
            // The transparent placeholder covers the recycled row's previous image while the URL
            // loads.
            GlideApp.with(getContext())
                    .load("https://armanager.vidinoti.com/api/api.php?getImageThumbnail=" + item.getContextId())
                    .placeholder(R.drawable.transparent)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.thumbnail);
            // Even without the thumbnail file, the context can deliver an image thumbnail
            // asynchronously; ObsAsync shows it only if the row still holds this context id.
            if (vdarContext != null) {
                vdarContext.getContextImageThumbnailAsynchronously(asyncObserver);
            }
        }


        holder.position = position;

        holder.name.setText(data.get(position).getLabel());

        return row;

    }

    static class Holder {
        TextView name;
        TextView distance;
        ImageView thumbnail;
        int position;
    }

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
     * Shows a downloaded thumbnail file and stores its path on the item bound at that time.
     */
    class Obs implements Observer {
        ImageView imageView;
        private int position;
        private LocationItem item;

        String tag;

        public Obs(ImageView imageView, int position) {
            this.position = position;
            this.item = data.get(position);
            this.imageView = imageView;
            tag = imageView.getTag(R.id.thumbnail).toString();
        }

        @Override
        public void update(Observable observable, Object arg) {
            // A row rebound to another context id fails this check, so the stale download is
            // neither shown nor stored.
            if (imageView.getTag(R.id.thumbnail).toString().equals(tag)) {
                VDARContext.ContextObserverUpdateInfo event = (VDARContext.ContextObserverUpdateInfo) arg;
                Log.d(TAG, String.format("Downloaded image file is located at: %s", event.getDownloadedFilePath()));
                imageView.setImageDrawable(new BitmapDrawable(event.getDownloadedFilePath()));
                // The item from bind time keeps the path even if refresh() has moved or dropped it.
                item.imgThumbPath = event.getDownloadedFilePath();
            }
        }

    }
}
