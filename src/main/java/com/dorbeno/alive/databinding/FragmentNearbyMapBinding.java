/*
 * Wraps the root of the fragment_nearby_map layout, which exposes no child views, so the binding
 * only carries that root. inflate builds the tree and passes its root to bind, which checks it
 * against null and stores it as is. No cast is made, so any View type is accepted as the root.
 */
package com.dorbeno.alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbeno.alive.R;

/**
 * ViewBinding implementation for {@link R.layout#fragment_nearby_map}.
 */
@SuppressWarnings("AndroidJdkLibsChecker")
public final class FragmentNearbyMapBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentNearbyMapBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNearbyMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNearbyMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nearby_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearbyMapBinding bind(@NonNull View rootView) {
    // This check is explicit because no child lookup dereferences rootView before it is stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentNearbyMapBinding(rootView);
  }
}
