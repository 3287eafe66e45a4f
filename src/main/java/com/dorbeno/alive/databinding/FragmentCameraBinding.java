/*
 * Holds typed references to the views of the fragment_camera layout, so callers do not need to
 * look them up again. Callers get an instance from an inflate overload, which inflates the layout
 * and passes its root to bind, or by calling bind on a root they have already inflated. bind
 * resolves each required view by id in a fixed order and builds the instance only when every
 * lookup succeeds. Otherwise it throws a NullPointerException naming the first id it could not
 * find.
 */
package com.dorbeno.alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbeno.alive.R;
import com.dorbeno.alive.util.BasicWebView;

/**
 * Every field is final and set once in the constructor, so one instance stays tied to one inflated
 * view tree.
 */
public final class FragmentCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView channel;

  @NonNull
  public final TextView close;

  @NonNull
  public final RelativeLayout closeBar;

  @NonNull
  public final FrameLayout frl;

  @NonNull
  public final ImageView gps;

  @NonNull
  public final TextView helpTV;

  @NonNull
  public final ImageView history;

  /**
   * Typed as the app's BasicWebView, so the view with the hunt_webview id must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final BasicWebView huntWebview;

  @NonNull
  public final ImageView overlay;

  @NonNull
  public final RelativeLayout previewClose;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView progresstv;

  @NonNull
  public final RelativeLayout rel;

  @NonNull
  public final ImageView v3d;

  /**
   * Private: instances come only from bind, which has already checked every argument against null.
   */
  private FragmentCameraBinding(@NonNull RelativeLayout rootView, @NonNull ImageView channel,
      @NonNull TextView close, @NonNull RelativeLayout closeBar, @NonNull FrameLayout frl,
      @NonNull ImageView gps, @NonNull TextView helpTV, @NonNull ImageView history,
      @NonNull BasicWebView huntWebview, @NonNull ImageView overlay,
      @NonNull RelativeLayout previewClose, @NonNull ProgressBar progressBar1,
      @NonNull TextView progresstv, @NonNull RelativeLayout rel, @NonNull ImageView v3d) {
    this.rootView = rootView;
    this.channel = channel;
    this.close = close;
    this.closeBar = closeBar;
    this.frl = frl;
    this.gps = gps;
    this.helpTV = helpTV;
    this.history = history;
    this.huntWebview = huntWebview;
    this.overlay = overlay;
    this.previewClose = previewClose;
    this.progressBar1 = progressBar1;
    this.progresstv = progresstv;
    this.rel = rel;
    this.v3d = v3d;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root, while false keeps the
    // root detached; it is added by hand below instead. When attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id it is about to look up before calling findViewById. When a lookup
    // returns null and breaks out of this block, id still names the missing view for the message
    // below. findViewById searches the root and its descendants, and a match of the wrong type
    // fails with ClassCastException at the assignment.
    missingId: {
      id = R.id.channel;
      ImageView channel = rootView.findViewById(id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.close_bar;
      RelativeLayout closeBar = rootView.findViewById(id);
      if (closeBar == null) {
        break missingId;
      }

      id = R.id.frl;
      FrameLayout frl = rootView.findViewById(id);
      if (frl == null) {
        break missingId;
      }

      id = R.id.gps;
      ImageView gps = rootView.findViewById(id);
      if (gps == null) {
        break missingId;
      }

      id = R.id.helpTV;
      TextView helpTV = rootView.findViewById(id);
      if (helpTV == null) {
        break missingId;
      }

      id = R.id.history;
      ImageView history = rootView.findViewById(id);
      if (history == null) {
        break missingId;
      }

      id = R.id.hunt_webview;
      BasicWebView huntWebview = rootView.findViewById(id);
      if (huntWebview == null) {
        break missingId;
      }

      id = R.id.overlay;
      ImageView overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.preview_close;
      RelativeLayout previewClose = rootView.findViewById(id);
      if (previewClose == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = rootView.findViewById(id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.progresstv;
      TextView progresstv = rootView.findViewById(id);
      if (progresstv == null) {
        break missingId;
      }

      // rel is the root itself rather than a child lookup, so it is the same object as getRoot().
      // The cast throws ClassCastException if the root is not a RelativeLayout, and no id is
      // recorded because this step cannot be missing.
      RelativeLayout rel = (RelativeLayout) rootView;

      id = R.id.v3d;
      ImageView v3d = rootView.findViewById(id);
      if (v3d == null) {
        break missingId;
      }

      return new FragmentCameraBinding((RelativeLayout) rootView, channel, close, closeBar, frl, gps,
          helpTV, history, huntWebview, overlay, previewClose, progressBar1, progresstv, rel, v3d);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so a missing close_bar is reported by its resource name rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
