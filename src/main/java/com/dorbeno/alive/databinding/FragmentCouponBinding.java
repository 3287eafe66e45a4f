/*
 * Gives typed access to the eleven required views of the fragment_coupon layout, whose root must
 * be a RelativeLayout. A caller gets an instance from inflate, which builds the view tree and
 * delegates to bind, or from bind on a tree it already has. bind looks the views up in a fixed
 * order and constructs the instance only once all of them are present. The first missing id aborts
 * with a NullPointerException that carries that id's resource name.
 */
package com.dorbeno.alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbeno.alive.R;
import com.dorbeno.alive.util.BasicWebView;

public final class FragmentCouponBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout couponEmpty;

  @NonNull
  public final TextView couponEmptyText;

  @NonNull
  public final ListView list;

  @NonNull
  public final RelativeLayout thBack;

  @NonNull
  public final RelativeLayout thDelete;

  @NonNull
  public final LinearLayout thLayout;

  /**
   * Typed as the app's BasicWebView, while tutorialWebview is a plain WebView. The view with
   * th_webview must be a BasicWebView or a subclass of it, or bind fails with ClassCastException.
   */
  @NonNull
  public final BasicWebView thWebview;

  @NonNull
  public final RadioGroup toggle;

  @NonNull
  public final RadioButton toggleCoupons;

  @NonNull
  public final RadioButton toggleHunts;

  @NonNull
  public final WebView tutorialWebview;

  /**
   * Private: only bind calls it, after confirming that each argument is non-null.
   */
  private FragmentCouponBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout couponEmpty, @NonNull TextView couponEmptyText,
      @NonNull ListView list, @NonNull RelativeLayout thBack, @NonNull RelativeLayout thDelete,
      @NonNull LinearLayout thLayout, @NonNull BasicWebView thWebview, @NonNull RadioGroup toggle,
      @NonNull RadioButton toggleCoupons, @NonNull RadioButton toggleHunts,
      @NonNull WebView tutorialWebview) {
    this.rootView = rootView;
    this.couponEmpty = couponEmpty;
    this.couponEmptyText = couponEmptyText;
    this.list = list;
    this.thBack = thBack;
    this.thDelete = thDelete;
    this.thLayout = thLayout;
    this.thWebview = thWebview;
    this.toggle = toggle;
    this.toggleCoupons = toggleCoupons;
    this.toggleHunts = toggleHunts;
    this.tutorialWebview = tutorialWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout parameters while keeping the root detached. The root is added
    // only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup so that, after a break out of this block, it identifies
    // the view that was not found. For example, if th_delete is absent, the lookups for
    // coupon_empty through th_back succeed and the message names th_delete.
    missingId: {
      id = R.id.coupon_empty;
      RelativeLayout couponEmpty = rootView.findViewById(id);
      if (couponEmpty == null) {
        break missingId;
      }

      id = R.id.coupon_empty_text;
      TextView couponEmptyText = rootView.findViewById(id);
      if (couponEmptyText == null) {
        break missingId;
      }

      // list uses the platform id android.R.id.list, so an error for it names a resource under the
      // android package rather than the app's.
      id = android.R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.th_back;
      RelativeLayout thBack = rootView.findViewById(id);
      if (thBack == null) {
        break missingId;
      }

      id = R.id.th_delete;
      RelativeLayout thDelete = rootView.findViewById(id);
      if (thDelete == null) {
        break missingId;
      }

      id = R.id.th_layout;
      LinearLayout thLayout = rootView.findViewById(id);
      if (thLayout == null) {
        break missingId;
      }

      id = R.id.th_webview;
      BasicWebView thWebview = rootView.findViewById(id);
      if (thWebview == null) {
        break missingId;
      }

      id = R.id.toggle;
      RadioGroup toggle = rootView.findViewById(id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toggle_coupons;
      RadioButton toggleCoupons = rootView.findViewById(id);
      if (toggleCoupons == null) {
        break missingId;
      }

      id = R.id.toggle_hunts;
      RadioButton toggleHunts = rootView.findViewById(id);
      if (toggleHunts == null) {
        break missingId;
      }

      id = R.id.tutorial_webview;
      // tutorialWebview accepts any WebView, including subclasses such as BasicWebView.
      WebView tutorialWebview = rootView.findViewById(id);
      if (tutorialWebview == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every child lookup has succeeded, so a
      // wrong root type surfaces as ClassCastException rather than a missing-view error.
      return new FragmentCouponBinding((RelativeLayout) rootView, couponEmpty, couponEmptyText,
          list, thBack, thDelete, thLayout, thWebview, toggle, toggleCoupons, toggleHunts,
          tutorialWebview);
    }
    // Reached only through a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
