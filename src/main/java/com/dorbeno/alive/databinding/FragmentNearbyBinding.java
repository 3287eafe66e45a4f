/*
 * Binds the fragment_nearby layout, rooted in a LinearLayout, to a content container, a radio
 * group and two radio buttons. inflate creates the tree and delegates to bind. bind finds each
 * required view by id and either constructs the instance or throws, naming the first one that is
 * missing.
 */
package com.dorbeno.alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbeno.alive.R;

public final class FragmentNearbyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed LinearLayout, so a view with this id of another layout class fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout nearbyContentParent;

  @NonNull
  public final RadioGroup toggle;

  @NonNull
  public final RadioButton toggleMap;

  @NonNull
  public final RadioButton toggleNearby;

  private FragmentNearbyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout nearbyContentParent, @NonNull RadioGroup toggle,
      @NonNull RadioButton toggleMap, @NonNull RadioButton toggleNearby) {
    this.rootView = rootView;
    this.nearbyContentParent = nearbyContentParent;
    this.toggle = toggle;
    this.toggleMap = toggleMap;
    this.toggleNearby = toggleNearby;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_nearby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearbyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order the fields are declared. If toggle_map is absent, for example,
    // nearby_content_parent and toggle are found first and the exception names toggle_map.
    missingId: {
      id = R.id.nearby_content_parent;
      LinearLayout nearbyContentParent = rootView.findViewById(id);
      if (nearbyContentParent == null) {
        break missingId;
      }

      id = R.id.toggle;
      RadioGroup toggle = rootView.findViewById(id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toggle_map;
      RadioButton toggleMap = rootView.findViewById(id);
      if (toggleMap == null) {
        break missingId;
      }

      id = R.id.toggle_nearby;
      RadioButton toggleNearby = rootView.findViewById(id);
      if (toggleNearby == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed.
      return new FragmentNearbyBinding((LinearLayout) rootView, nearbyContentParent, toggle,
          toggleMap, toggleNearby);
    }
    // id still holds the failed lookup's value, which getResourceName turns into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
