/*
 * List adapter that binds treasure hunts to rows with a name, a description, an image loaded by
 * Glide from the hunt's image link, and an optional delete button. It reads its own copy of the
 * hunts, which refresh replaces. Deleting removes the hunt from CouponFragment.hunts and then
 * copies that list back in.
 */
package com.dorbeno.alive.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbeno.alive.R;
import com.dorbeno.alive.model.TreasureHunt;
import com.dorbeno.alive.ui.CouponFragment;
import com.dorbeno.alive.util.GlideApp;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class TreasureHuntAdapter extends ArrayAdapter<TreasureHunt> {
    private static final String TAG = "CouponAdapter";
    Context context;
    int layoutResourceId;
    TextView textView;
    boolean showDeleteButton;
    /**
     * Private copy read by getCount and getView; refresh does not change the list given to the
     * superclass.
     */
    private List<TreasureHunt> data = null;

    public TreasureHuntAdapter(Context context, int textViewResourceId, List<TreasureHunt> objects, boolean delbutton) {
        super(context, textViewResourceId, objects);
        layoutResourceId = textViewResourceId;
        this.context = context;
        data = new ArrayList<>();
        data.addAll(objects);
        showDeleteButton = delbutton;
    }

    public void refresh(List<TreasureHunt> l){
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

        // Description and name are set below on every bind, so reused rows show this hunt.
        if (convertView == null) {


            // Requires an Activity context for this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new Holder();
            holder.name = (TextView) row.findViewById(R.id.name);
            holder.deleteButton = (Button) row.findViewById(R.id.loeschen);
            // INVISIBLE keeps the button's space; it is set only when a row is inflated, which
            // holds because showDeleteButton is fixed for the adapter.
            if(!showDeleteButton) {
                holder.deleteButton.setVisibility(View.INVISIBLE);
            }
            holder.description = (TextView) row.findViewById(R.id.description);



            holder.name.setText(data.get(position).getName());
            holder.thumbnail = (ImageView) row.findViewById(R.id.thumbnail);

            // Made once per inflated row, so the listener reads the index from the button tag that
            // each bind refreshes. Removing by int index from CouponFragment.hunts assumes the
            // rows show that list in the same order.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    CouponFragment.hunts.remove(pos);
                    refresh(CouponFragment.hunts);
                }
            });




            row.setTag(holder);
        } else {
            row = convertView;
            holder = (Holder) row.getTag();
        }

        // The hunt's int id is stored as a string, so 42 becomes "42".
        holder.thumbnail.setTag(R.id.thumbnail, Integer.toString(data.get(position).getId()));


        String url = data.get(position).getImageLink();

        // The placeholder replaces the recycled row's old image while the link loads.
        GlideApp.with(getContext())
                .load(url)
                .placeholder(R.drawable.transparent)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);



        // Updated on every bind, so a delete tap removes the position this row now shows.
        holder.deleteButton.setTag(position);
        holder.position = position;

        holder.name.setText(data.get(position).getName());
        holder.description.setText(data.get(position).getDescription());

        return row;

    }

    static class Holder {
        TextView name;
        TextView description;
        ImageView thumbnail;
        Button deleteButton;
        int position;
    }
}
