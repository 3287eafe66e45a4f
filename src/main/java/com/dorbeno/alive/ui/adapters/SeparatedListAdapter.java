/*
 * Flattens several section adapters into one list, each section a header followed by its rows.
 * Every position method walks the sections in order, subtracting each section's size (its items
 * plus one header) until the position falls inside one. Headers are drawn by an ArrayAdapter of
 * titles indexed by section order, and they are disabled so they cannot be clicked.
 */
package com.dorbeno.alive.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.dorbeno.alive.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A list of titled sections: each section is a header row from R.layout.nearby_list_header,
 * followed by the rows of its adapter. Sections keep the order in which they were added.
 */
public class SeparatedListAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;

    public final Map<String, Adapter> sections = new LinkedHashMap<>();
    private final ArrayAdapter<String> headers;

    public SeparatedListAdapter(Context context) {
        headers = new ArrayAdapter<>(context, R.layout.nearby_list_header);
    }

    public void addSection(String section, Adapter adapter) {
        headers.add(section);
        sections.put(section, adapter);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Adapter adapter : sections.values()) {
            // Each section adds one header row, so sections of 2 and 1 items give 5 rows.
            count += adapter.getCount() + 1;
        }
        return count;
    }

    /**
     * The section's title for a header row, otherwise the item of the section's adapter.
     */
    @Override
    public Object getItem(int position) {
        for (Map.Entry<String, Adapter> section : sections.entrySet()) {
            int size = section.getValue().getCount() + 1;
            // Example with sections A (2 items) and B (1): position 4 skips A's 3 rows and becomes
            // 1, which is B's first item, B.getItem(0); a position past the end gives null.
            if (position == 0) {
                return section.getKey();
            }
            if (position < size) {
                return section.getValue().getItem(position - 1);
            }
            position -= size;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is the header; each section gets its own block of types after it.
        int total = 1;
        for (Adapter adapter : sections.values()) {
            total += adapter.getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for (Adapter adapter : sections.values()) {
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position < size) {
                // If A has one view type and B has two, A's rows are type 1 and B's rows types 2
                // and 3, so the list recycles views only among rows of the same section's layout.
                return type + adapter.getItemViewType(position - 1);
            }
            position -= size;
            type += adapter.getViewTypeCount();
        }
        // -1 for a position outside the list.
        return -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionIndex = 0;
        for (Adapter adapter : sections.values()) {
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return headers.getView(sectionIndex, convertView, parent);
            }
            if (position < size) {
                return adapter.getView(position - 1, convertView, parent);
            }
            position -= size;
            sectionIndex++;
        }
        return null;
    }
}
