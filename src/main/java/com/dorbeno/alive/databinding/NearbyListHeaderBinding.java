/*
 * Binds the nearby_list_header layout, whose root is itself a TextView with no children. bind
 * checks the root against null, casts it and passes it twice to the constructor. As a result,
 * getRoot and listHeaderTitle return the same view object.
 */
package com.dorbeno.alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbeno.alive.R;

/**
 * ViewBinding implementation for {@link R.layout#nearby_list_header}.
 */
@SuppressWarnings("AndroidJdkLibsChecker")
public final class NearbyListHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView listHeaderTitle;

  private NearbyListHeaderBinding(@NonNull TextView rootView, @NonNull TextView listHeaderTitle) {
    this.rootView = rootView;
    this.listHeaderTitle = listHeaderTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nearby_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyListHeaderBinding bind(@NonNull View rootView) {
    // This guard runs before the cast below, so a null root is reported by name rather than
    // failing inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is needed because the title is the root; a root of any other type fails this
    // cast with a ClassCastException.
    TextView textView = (TextView) rootView;

    return new NearbyListHeaderBinding((TextView) rootView, textView);
  }
}
