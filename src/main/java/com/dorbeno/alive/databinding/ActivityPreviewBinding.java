/*
 * Binds the activity_preview layout: a RelativeLayout root exposed as both rootView and rel, plus
 * the close button, the close_bar container and frl. bind looks up the three children in that
 * order and throws naming the first missing one, so an instance always holds all of them.
 */
package com.dorbeno.alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbeno.alive.R;

public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final RelativeLayout closeBar;

  @NonNull
  public final FrameLayout frl;

  /**
   * Same object as rootView, taken from the root cast rather than a lookup.
   */
  @NonNull
  public final RelativeLayout rel;

  private ActivityPreviewBinding(@NonNull RelativeLayout rootView, @NonNull Button close,
      @NonNull RelativeLayout closeBar, @NonNull FrameLayout frl, @NonNull RelativeLayout rel) {
    this.rootView = rootView;
    this.close = close;
    this.closeBar = closeBar;
    this.frl = frl;
    this.rel = rel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so the exception after the block names the missing view.
    // For example, if close_bar is absent, id still holds R.id.close_bar when the break exits.
    missingId: {
      id = R.id.close;
      Button close = rootView.findViewById(R.id.close);
      if (close == null) {
        break missingId;
      }

      id = R.id.close_bar;
      RelativeLayout closeBar = rootView.findViewById(R.id.close_bar);
      if (closeBar == null) {
        break missingId;
      }

      id = R.id.frl;
      FrameLayout frl = rootView.findViewById(R.id.frl);
      if (frl == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, so a root of the wrong type surfaces as
      // ClassCastException rather than the missing-id message.
      RelativeLayout rel = (RelativeLayout) rootView;

      return new ActivityPreviewBinding((RelativeLayout) rootView, close, closeBar, frl, rel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
