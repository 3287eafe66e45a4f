/*
 * List adapter that binds history items to rows with a name, a description and a thumbnail,
 * reading its own copy of the items, which refresh replaces. Each bind looks up the item's VDAR
 * context by id. If that context lists "thumbnail.jpg", the image comes from the path stored on
 * the item or, when none is stored yet, from a context download handled by Obs, which shows the
 * file and stores its path. Otherwise Glide loads the thumbnail URL for the id. Obs compares the
 * ImageView's id tag with the bind-time tag to ignore stale callbacks.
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
import com.dorbeno.alive.model.HistoryItem;
import com.dorbeno.alive.util.GlideApp;
import com.dorbeno.alive.util.Log;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vidinoti.android.vdarsdk.VDARContext;
import com.vidinoti.android.vdarsdk.VDARSDKController;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class HistoryAdapter extends ArrayAdapter<HistoryItem> {

    private static final String TAG = "HistoryAdapter";
    Context context;
    int layoutResourceId;
    Obs observer;
    ObsAsync asyncObserver;
    VDARContext vdarContext;
    TextView textView;


    /**
     * Private copy used by getCount and getView; refresh does not update the list given to the
     * superclass.
     */
    private ArrayList<HistoryItem> data = null;

    public HistoryAdapter(Context context, int textViewResourceId, ArrayList<HistoryItem> objects) {
        super(context, textViewResourceId, objects);
        this.layoutResourceId = textViewResourceId;
        this.context = context;
        data = new ArrayList<>();
        data.addAll(objects);
    }

    /**
     * Replaces the copy, then notifyDataSetChanged makes the list rebind its visible rows.
     */
    public void refresh(ArrayList<HistoryItem> l){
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

        // Name and description are set below on every bind, so recycled rows show this item.
        if (convertView == null) {


            // Requires an Activity context for this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new Holder();
            holder.name = (TextView) row.findViewById(R.id.name);

            holder.description = (TextView) row.findViewById(R.id.description);



            holder.name.setText(data.get(position).getName());
            holder.thumbnail = (ImageView) row.findViewById(R.id.thumbnail);




            row.setTag(holder);
        } else {
            row = convertView;
            holder = (Holder) row.getTag();
        }

        // Null when the SDK holds no context for this id, which sends the bind to the URL branch.
        vdarContext = VDARSDKController.getInstance().getContext(data.get(position).getId());

        // Set before the observers are built, since their constructors capture it; the id must be
        // non-null because they call toString() on the tag.
        holder.thumbnail.setTag(R.id.thumbnail, data.get(position).getId());
        observer = new Obs(holder.thumbnail, position);
        asyncObserver = new ObsAsync(holder.thumbnail);


        String filename = "thumbnail.jpg";


        if (vdarContext != null && vdarContext.getContextFiles().contains(filename)) {
            // With no stored path yet, the file is fetched from the context and Obs records where
            // it landed, so the next bind of this item loads it from disk.
            if (data.get(position).getImgThumbPath() == null) {
                // Drops the recycled row's image and any load still pending for it.
                GlideApp.with(context).clear(holder.thumbnail);
                vdarContext.getContextFile(filename, observer);
            } else {
                Log.d(TAG, String.format("Found image %s locally, trying to load from there!", data.get(position).getImgThumbPath()));
                GlideApp
                        .with(context)
                        .load(new File(data.get(position).getImgThumbPath()))
                        .into(holder.thumbnail);
            }
        } else {
            // Loads from the thumbnail service by id; the transparent placeholder covers the
            // recycled row's old image until the load finishes.
            String url = "https://armanager.vidinoti.com/api/api.php?getImageThumbnail=" + data.get(position).getId();

            GlideApp.with(getContext())
                    .load(url)
                    .placeholder(R.drawable.transparent)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.thumbnail);
        }


        holder.position = position;

        holder.name.setText(data.get(position).getName());
        holder.description.setText(data.get(position).getDescription());

        return row;

    }

    /**
     * View lookups cached in the row's tag, so recycled rows skip findViewById.
     */
    static class Holder {
        TextView name;
        TextView description;
        ImageView thumbnail;
        int position;
    }

    /**
     * Sets a bitmap only while the ImageView's id tag still matches the tag captured at
     * construction.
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

    class Obs implements Observer {
        ImageView imageView;
        private int position;
        private HistoryItem item;

        String tag;

        public Obs(ImageView imageView, int position) {
            this.imageView = imageView;
            this.position = position;
            this.item = data.get(position);
            tag = imageView.getTag(R.id.thumbnail).toString();
        }

        @Override
        public void update(Observable observable, Object arg) {
            // A row rebound to another id fails this check, so neither the image nor the path is
            // applied for the old item.
            if (imageView.getTag(R.id.thumbnail).toString().equals(tag)) {
                VDARContext.ContextObserverUpdateInfo event = (VDARContext.ContextObserverUpdateInfo) arg;
                Log.d(TAG, String.format("Downloaded image file is located at: %s for position %d", event.getDownloadedFilePath(), position));

                // Uses the item bound at that time, which a refresh in between does not move.
                item.setImgThumbPath(event.getDownloadedFilePath());
                imageView.setImageDrawable(new BitmapDrawable(event.getDownloadedFilePath()));
            }
        }

    }
}
