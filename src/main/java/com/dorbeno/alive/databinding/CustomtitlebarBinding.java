/*
 * Binds the customtitlebar layout, exposing its RelativeLayout root twice, as rootView and
 * customtb, plus the back and delete containers, which are RelativeLayouts too. bind finds back,
 * casts the root, then finds delete, and throws a NullPointerException naming the first missing
 * id.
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

public final class CustomtitlebarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout back;

  @NonNull
  public final RelativeLayout customtb;

  @NonNull
  public final RelativeLayout delete;

  private CustomtitlebarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout back,
      @NonNull RelativeLayout customtb, @NonNull RelativeLayout delete) {
    this.rootView = rootView;
    this.back = back;
    this.customtb = customtb;
    this.delete = delete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomtitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomtitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customtitlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomtitlebarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if back exists but delete does not, id is R.id.delete at the break, and the message
    // carries that view's resource name.
    missingId: {
      id = R.id.back;
      RelativeLayout back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      // The root cast sits between the lookups, so its ClassCastException for a wrong root type
      // occurs only once back has been found.
      RelativeLayout customtb = (RelativeLayout) rootView;

      id = R.id.delete;
      RelativeLayout delete = rootView.findViewById(R.id.delete);
      if (delete == null) {
        break missingId;
      }

      // rootView appears twice, once as the root and once as customtb.
      return new CustomtitlebarBinding((RelativeLayout) rootView, back, customtb, delete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
