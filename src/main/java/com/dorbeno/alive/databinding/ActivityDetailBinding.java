/*
 * Gives typed access to the views of the activity_detail layout, whose root is a FrameLayout. Both
 * inflate overloads end in bind, which resolves each child by id and constructs the binding only
 * once all seven children are found. Otherwise it throws, naming the first absent id.
 */
package com.dorbeno.alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbeno.alive.R;

public final class ActivityDetailBinding implements ViewBinding {
  /**
   * Same object as FrameLayout1, and getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root view itself, cast in bind, not a separate child.
   */
  @NonNull
  public final FrameLayout FrameLayout1;

  @NonNull
  public final ImageButton deinloesen;

  @NonNull
  public final TextView descr;

  @NonNull
  public final ImageView detailImage;

  @NonNull
  public final ImageView detailThumb;

  @NonNull
  public final ImageButton dloeschen;

  @NonNull
  public final WebView imageWebView;

  @NonNull
  public final TextView title;

  /**
   * Private so instances come only from bind, which ensures every argument is non-null.
   */
  private ActivityDetailBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout FrameLayout1,
      @NonNull ImageButton deinloesen, @NonNull TextView descr, @NonNull ImageView detailImage,
      @NonNull ImageView detailThumb, @NonNull ImageButton dloeschen,
      @NonNull WebView imageWebView, @NonNull TextView title) {
    this.rootView = rootView;
    this.FrameLayout1 = FrameLayout1;
    this.deinloesen = deinloesen;
    this.descr = descr;
    this.detailImage = detailImage;
    this.detailThumb = detailThumb;
    this.dloeschen = dloeschen;
    this.imageWebView = imageWebView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root-level layout_ attributes of the layout are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, passing parent only so its layout params are applied. Attaching is
    // done separately, so bind runs on the layout's own root either way.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so on a break id names the view that was missing. The first
    // absent view in this order wins: for example, with descr and title both missing, the message
    // names descr.
    missingId: {
      // This cast throws ClassCastException if the root is not a FrameLayout, before any id is
      // checked.
      FrameLayout FrameLayout1 = (FrameLayout) rootView;

      id = R.id.deinloesen;
      // findViewById searches the root and all of its descendants.
      ImageButton deinloesen = rootView.findViewById(R.id.deinloesen);
      if (deinloesen == null) {
        break missingId;
      }

      id = R.id.descr;
      TextView descr = rootView.findViewById(R.id.descr);
      if (descr == null) {
        break missingId;
      }

      id = R.id.detailImage;
      ImageView detailImage = rootView.findViewById(R.id.detailImage);
      if (detailImage == null) {
        break missingId;
      }

      id = R.id.detailThumb;
      ImageView detailThumb = rootView.findViewById(R.id.detailThumb);
      if (detailThumb == null) {
        break missingId;
      }

      id = R.id.dloeschen;
      ImageButton dloeschen = rootView.findViewById(R.id.dloeschen);
      if (dloeschen == null) {
        break missingId;
      }

      id = R.id.imageWebView;
      WebView imageWebView = rootView.findViewById(R.id.imageWebView);
      if (imageWebView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as FrameLayout1.
      return new ActivityDetailBinding((FrameLayout) rootView, FrameLayout1, deinloesen, descr,
          detailImage, detailThumb, dloeschen, imageWebView, title);
    }
    // Turns the numeric id into its full resource name, package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
