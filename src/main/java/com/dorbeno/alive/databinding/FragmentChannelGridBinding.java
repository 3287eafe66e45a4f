/*
 * Binds the fragment_channel_grid layout to typed references for five required children, with the
 * root cast to LinearLayout. inflate builds the view tree and hands its root to bind. bind looks
 * up each child by id and either returns a complete instance or throws, naming the first id it
 * could not find.
 */
package com.dorbeno.alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbeno.alive.R;

public final class FragmentChannelGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final GridView list;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final TextView textView;

  private FragmentChannelGridBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
      @NonNull RelativeLayout header, @NonNull GridView list, @NonNull ImageView plus,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.empty = empty;
    this.header = header;
    this.list = list;
    this.plus = plus;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards only when attachToParent is true. A null
    // parent in that case makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_channel_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelGridBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // empty and list use the platform's android.R.id namespace instead of the app's R.id. The
      // layout must therefore declare them with @android:id, and a missing one is reported under
      // the android package.
      id = android.R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = android.R.id.list;
      // The target type is GridView, so a view with this id of another list type fails with
      // ClassCastException.
      GridView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = rootView.findViewById(id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups, so a root of another type fails
      // with ClassCastException only once every child has been found.
      return new FragmentChannelGridBinding((LinearLayout) rootView, empty, header, list, plus,
          textView);
    }
    // id holds the value from the lookup that failed, which getResourceName converts to a readable
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
