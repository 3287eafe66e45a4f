/*
 * Binds the fragment_history layout, rooted in a LinearLayout, to typed references for a button, a
 * text view, a relative layout and a list view. Callers inflate through either inflate overload or
 * pass an existing root to bind. bind resolves the four children in order and throws, naming the
 * first missing id.
 */
package com.dorbeno.alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbeno.alive.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button clear;

  @NonNull
  public final TextView history;

  @NonNull
  public final RelativeLayout historyEmpty;

  @NonNull
  public final ListView list;

  /**
   * Private: bind is the only caller and has already rejected any null view.
   */
  private FragmentHistoryBinding(@NonNull LinearLayout rootView, @NonNull Button clear,
      @NonNull TextView history, @NonNull RelativeLayout historyEmpty, @NonNull ListView list) {
    this.rootView = rootView;
    this.clear = clear;
    this.history = history;
    this.historyEmpty = historyEmpty;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only when attachToParent is true; a null parent then
    // makes addView throw.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The list uses android.R.id.list from the platform namespace, while the other three ids
    // belong to the app. Each lookup records its id first, so a null result breaks out with id
    // naming that view.
    missingId: {
      id = R.id.clear;
      Button clear = rootView.findViewById(id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.history;
      TextView history = rootView.findViewById(id);
      if (history == null) {
        break missingId;
      }

      id = R.id.history_empty;
      RelativeLayout historyEmpty = rootView.findViewById(id);
      if (historyEmpty == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after the lookups, so a root of a different type fails with
      // ClassCastException only when all four children exist.
      return new FragmentHistoryBinding((LinearLayout) rootView, clear, history, historyEmpty,
          list);
    }
    // getResourceName turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
