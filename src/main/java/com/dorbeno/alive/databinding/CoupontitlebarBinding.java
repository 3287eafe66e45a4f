/*
 * Binds the coupontitlebar layout: a RelativeLayout root, also exposed as coupontb, holding the
 * coupons and sort toggle buttons. bind resolves coupons, casts the root, then resolves sort,
 * throwing with the missing view's resource name if either toggle is absent.
 */
package com.dorbeno.alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbeno.alive.R;

public final class CoupontitlebarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToggleButton coupons;

  /**
   * The root itself, not a looked-up child.
   */
  @NonNull
  public final RelativeLayout coupontb;

  @NonNull
  public final ToggleButton sort;

  private CoupontitlebarBinding(@NonNull RelativeLayout rootView, @NonNull ToggleButton coupons,
      @NonNull RelativeLayout coupontb, @NonNull ToggleButton sort) {
    this.rootView = rootView;
    this.coupons = coupons;
    this.coupontb = coupontb;
    this.sort = sort;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoupontitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoupontitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coupontitlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoupontitlebarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id looked up, so if coupons is found but sort is not, the message
    // names sort.
    missingId: {
      id = R.id.coupons;
      ToggleButton coupons = rootView.findViewById(R.id.coupons);
      if (coupons == null) {
        break missingId;
      }

      // This cast runs between the two lookups. A root of the wrong type throws ClassCastException
      // before sort is checked, but only after a missing coupons has had its chance to cause a
      // break.
      RelativeLayout coupontb = (RelativeLayout) rootView;

      id = R.id.sort;
      ToggleButton sort = rootView.findViewById(R.id.sort);
      if (sort == null) {
        break missingId;
      }

      return new CoupontitlebarBinding((RelativeLayout) rootView, coupons, coupontb, sort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
