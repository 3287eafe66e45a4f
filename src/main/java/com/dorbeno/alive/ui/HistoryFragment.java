/*
 * Shows the user's visited content as a list in a dialog, backed by HistorySingleton through a
 * HistoryAdapter kept in a static field. onAttach takes the PresentContextListener from the
 * hosting LaunchActivity. Tapping a row logs an analytics event and hands the row's context id to
 * that listener. The clear button empties the history and reloads the adapter. onResume styles the
 * list and sizes the dialog window relative to the screen.
 */
package com.dorbeno.alive.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorbeno.alive.R;
import com.dorbeno.alive.model.HistoryItem;
import com.dorbeno.alive.ui.adapters.HistoryAdapter;
import com.dorbeno.alive.util.HistorySingleton;
import com.dorbeno.alive.util.Log;

import java.io.Serializable;

/**
 * Abstrakt: Holt die vom User besuchten Alive Inhalte (history)
 * und stellt sie in einer Liste (ListView) dar.
 *
 * History Fragment
 */
public class HistoryFragment extends DialogFragment implements AdapterView.OnItemClickListener
{
    /**
     * Serializable so an implementation can travel in a Bundle.
     */
    public interface PresentContextListener extends Serializable {
        public void presentContext(String contextId);
    }

    public static final int FORWARDED_FROM_HISTORY = 12345;
    boolean isUnused = true;

    public TextView tv;
    public RelativeLayout history_empty;

    /**
     * Static, so other code can refresh the list; a new adapter replaces it on each onCreateView.
     */
    public static HistoryAdapter adapter;

    private ListView mListView;
    private Button clear;
    private boolean first = true;

    private PresentContextListener listener = null;

    public static HistoryFragment newInstance() {
        HistoryFragment fragment = new HistoryFragment();
        return fragment;
    }
    ViewGroup rootContainer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails when the host is not a LaunchActivity, and the exception is rethrown
            // with a clearer message.
            listener = ((LaunchActivity) context).getPresentContextListener();
        } catch(ClassCastException e) {
            throw new ClassCastException(context.toString() + " must contain PresentContextListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removes the dialog title bar while keeping the Holo dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog); // Sollte den TitleBar removen

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("test", "create CouponFragment");
        tv = new TextView(getActivity());
        rootContainer = container;
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setVisibility(TextView.VISIBLE);

        // The adapter is built from the current HistorySingleton list at view creation.
        adapter = new HistoryAdapter(getActivity(),R.layout.history_list_cell, HistorySingleton.getHistory());

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_history, null);



        // Get a handle to the list
        mListView = (ListView) rootView.findViewById(android.R.id.list);

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);

        clear = (Button) rootView.findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the stored history, then hands the adapter the now-empty list so the
                // empty view appears.
                HistorySingleton.clearHistory();
                adapter.refresh(HistorySingleton.getHistory());
                LaunchActivity.mFirebaseAnalytics.logEvent("history_cleared", null);
            }
        });

        history_empty = (RelativeLayout) rootView.findViewById(R.id.history_empty);

        return rootView;

    }

    @Override
    public void onResume () {
        super.onResume();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.tab_background)));
        mListView.setDividerHeight(1);
        // history_empty is shown in place of the list whenever the adapter has no rows.
        mListView.setEmptyView(history_empty);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The window is 90% of the screen width and 85% of its height, truncated; a 1080x1920
        // screen gives 972x1632, pinned to the top centre.
        int width = Double.valueOf(getResources().getDisplayMetrics().widthPixels * .9).intValue();
        int height = Double.valueOf(getResources().getDisplayMetrics().heightPixels * .85).intValue();
        window.setLayout(width, height);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int index, long arg) {
        // History Item ausgewählt
        if (listener != null) {
            // The row index is used directly as the HistorySingleton index, so the adapter order
            // must match the singleton's list.
            HistoryItem historyItem = HistorySingleton.getItem(index);

            Bundle eventPayload = new Bundle();
            eventPayload.putString("item_name", historyItem.getName());
            eventPayload.putString("context_id", historyItem.getContextId());
            LaunchActivity.mFirebaseAnalytics.logEvent("history_item_clicked", eventPayload);

            listener.presentContext(historyItem.getContextId());
        }
    }
}
