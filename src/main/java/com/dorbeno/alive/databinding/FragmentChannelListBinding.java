/*
 * Binds the fragment_channel_list layout to typed references for its five required children and
 * keeps the root as a plain View. Unlike the other bindings here, which cast their root, this one
 * accepts a root of any View type. inflate creates the tree and delegates to bind, which checks
 * every child and throws on the first one that is absent.
 */
package com.dorbeno.alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbeno.alive.R;

public final class FragmentChannelListBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, so getRoot() returns whatever view the layout's root
   * is and bind needs no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ListView list;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final TextView textView;

  private FragmentChannelListBinding(@NonNull View rootView, @NonNull TextView empty,
      @NonNull RelativeLayout header, @NonNull ListView list, @NonNull ImageView plus,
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
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_channel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A null result from any lookup jumps past the return with id still set to that lookup's id.
      // android.R.id.empty and android.R.id.list resolve in the platform namespace, not the app's.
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
      // The target type is ListView, so a view with this id of another type, such as a GridView,
      // fails with ClassCastException.
      ListView list = rootView.findViewById(id);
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

      return new FragmentChannelListBinding(rootView, empty, header, list, plus, textView);
    }
    // getResourceName converts the id of the failed lookup into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
