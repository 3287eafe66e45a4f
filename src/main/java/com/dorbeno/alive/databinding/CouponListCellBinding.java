/*
 * Binds one coupon_list_cell row: a LinearLayout root, also exposed as LinearLayout2, with the
 * description, name and thumbnail views and the loeschen button. bind checks description,
 * loeschen, name and thumbnail in that order and throws for the first that is missing, so a
 * returned binding never holds a null view.
 */
package com.dorbeno.alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbeno.alive.R;

public final class CouponListCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView.
   */
  @NonNull
  public final LinearLayout LinearLayout2;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button loeschen;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView thumbnail;

  private CouponListCellBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout2, @NonNull TextView description, @NonNull Button loeschen,
      @NonNull TextView name, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.LinearLayout2 = LinearLayout2;
    this.description = description;
    this.loeschen = loeschen;
    this.name = name;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the row gets layout params from the parent but is
    // left for the caller to attach.
    View root = inflater.inflate(R.layout.coupon_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponListCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast before any lookup, so a non-LinearLayout root throws ClassCastException before a
      // missing child can be reported.
      LinearLayout LinearLayout2 = (LinearLayout) rootView;

      id = R.id.description;
      TextView description = rootView.findViewById(R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.loeschen;
      Button loeschen = rootView.findViewById(R.id.loeschen);
      if (loeschen == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = rootView.findViewById(R.id.thumbnail);
      if (thumbnail == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as LinearLayout2.
      return new CouponListCellBinding((LinearLayout) rootView, LinearLayout2, description, loeschen,
          name, thumbnail);
    }
    // Reached only through a break, where id holds the resource id of the first absent view,
    // turned into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
