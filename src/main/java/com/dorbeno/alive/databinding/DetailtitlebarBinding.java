/*
 * Binds the detailtitlebar layout: a RelativeLayout root, also exposed as detailtb, and the
 * backtocoup container inside it. bind looks up backtocoup and throws a NullPointerException
 * carrying its resource name when it is absent; otherwise it casts the root and builds the
 * binding.
 */
package com.dorbeno.alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbeno.alive.R;

public final class DetailtitlebarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backtocoup;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout detailtb;

  private DetailtitlebarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backtocoup, @NonNull RelativeLayout detailtb) {
    this.rootView = rootView;
    this.backtocoup = backtocoup;
    this.detailtb = detailtb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailtitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailtitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so bind sees this layout's own root. With attachToParent true, the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.detailtitlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailtitlebarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.backtocoup;
      RelativeLayout backtocoup = rootView.findViewById(R.id.backtocoup);
      if (backtocoup == null) {
        break missingId;
      }

      // Cast after the lookup, so a non-RelativeLayout root throws ClassCastException.
      RelativeLayout detailtb = (RelativeLayout) rootView;

      return new DetailtitlebarBinding((RelativeLayout) rootView, backtocoup, detailtb);
    }
    // Only backtocoup can be missing here, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
