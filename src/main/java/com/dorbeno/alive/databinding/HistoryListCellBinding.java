/*
 * Binds one cell of the history list: a LinearLayout root holding a name, a description and a
 * thumbnail image. inflate creates the tree, and bind resolves the three children by id, stopping
 * at the first missing one and throwing a NullPointerException that names it. The root is used
 * twice, as the returned root and as the LinearLayout2 field, so both refer to the same view
 * object.
 */
package com.dorbeno.alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbeno.alive.R;

@SuppressWarnings("AndroidJdkLibsChecker")
public final class HistoryListCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout2;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView thumbnail;

  private HistoryListCellBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout2, @NonNull TextView description, @NonNull TextView name,
      @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.LinearLayout2 = LinearLayout2;
    this.description = description;
    this.name = name;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryListCellBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last, reported if that view is missing
    int id;
    missingId: {
      // The root is cast here before any lookup, so a root that is not a LinearLayout fails with a
      // ClassCastException rather than the missing-id error.
      LinearLayout linearLayout = (LinearLayout) rootView;

      // Lookups run in the order description, name, thumbnail; if description and thumbnail were
      // both absent, only description would be reported.
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      return new HistoryListCellBinding((LinearLayout) rootView, linearLayout, description, name,
          thumbnail);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
