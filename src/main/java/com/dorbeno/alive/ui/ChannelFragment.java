/*
 * Dialog listing the tags of LaunchActivity's priors, read from the activity each time the view is
 * created. Confirming a delete removes the tag from the activity's priors, saves them under
 * "priors" (the key CameraFragment also saves to), drops the row from the adapter and tells the
 * host through OnChannelDeletedListener.
 */
package com.dorbeno.alive.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.fragment.app.DialogFragment;

import com.dorbeno.alive.R;
import com.dorbeno.alive.databinding.FragmentChannelListBinding;
import com.vidinoti.android.vdarsdk.VDARPrior;
import com.vidinoti.android.vdarsdk.VDARTagPrior;

import java.util.ArrayList;

/**
 * Lists the subscribed channel tags; tapping one asks whether to unsubscribe it. The plus closes
 * the dialog, back to the camera, where a channel's code is scanned.
 */
public class ChannelFragment extends DialogFragment {

    public interface OnChannelDeletedListener {
        void onChannelDeleted(String id);
    }

    private OnChannelDeletedListener listener;
    private ArrayAdapter<String> adapter;

    public static ChannelFragment newInstance() {
        return new ChannelFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnChannelDeletedListener, or attaching throws
        // ClassCastException.
        listener = (OnChannelDeletedListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentChannelListBinding binding = FragmentChannelListBinding.inflate(inflater, container, false);

        ArrayList<String> tags = new ArrayList<>();
        // Every prior is cast to VDARTagPrior, so a prior of any other kind makes this loop throw.
        for (VDARPrior prior : ((LaunchActivity) getActivity()).priors) {
            tags.add(((VDARTagPrior) prior).getTag());
        }
        adapter = new ArrayAdapter<>(getActivity(), R.layout.custom_simple_list_item, tags);
        binding.list.setAdapter(adapter);
        // The empty view replaces the list while it has no rows, including after the last tag is
        // deleted.
        binding.list.setEmptyView(binding.empty);
        binding.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(adapter.getItem(position));
            }
        });
        binding.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return binding.getRoot();
    }

    private void confirmDelete(final String tag) {
        // The tag is shown as the message; Yes deletes it, while No has no listener and only
        // closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delete)
                .setMessage(tag)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteChannel(tag);
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    private void deleteChannel(String tag) {
        LaunchActivity activity = (LaunchActivity) getActivity();
        // Only the first prior with this tag is removed; the break ends the for-each right after
        // the removal, before its iterator would throw ConcurrentModificationException.
        for (VDARPrior prior : activity.priors) {
            if (((VDARTagPrior) prior).getTag().equals(tag)) {
                activity.priors.remove(prior);
                break;
            }
        }
        // Saved whether or not a prior matched.
        activity.savePriors("priors");
        // ArrayAdapter.remove drops the row and notifies the list, so the dialog updates without
        // being rebuilt.
        adapter.remove(tag);
        listener.onChannelDeleted(tag);
    }
}
