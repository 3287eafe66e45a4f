/*
 * Binds the tabs_layout layout: a RelativeLayout root containing a TabHost, a TabWidget and two
 * FrameLayouts, realtabcontent and tabcontent. inflate builds the tree, and bind resolves the four
 * children by id in a fixed order, throwing a NullPointerException that names the first missing
 * one. The root is stored twice, as rootView and as RelativeLayout1. Three of the ids come from
 * the platform's android.R rather than the app's R, so the layout must declare them with those
 * platform ids.
 */
package com.dorbeno.alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbeno.alive.R;

@SuppressWarnings("AndroidJdkLibsChecker")
public final class TabsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final FrameLayout realtabcontent;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  private TabsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull FrameLayout realtabcontent,
      @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.realtabcontent = realtabcontent;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tabs_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsLayoutBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last, reported if that view is missing
    int id;
    missingId: {
      // Casting the root first means a root that is not a RelativeLayout fails with a
      // ClassCastException before any id is checked.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.realtabcontent;
      FrameLayout realtabcontent = rootView.findViewById(id);
      if (realtabcontent == null) {
        break missingId;
      }

      // tabcontent and tabs are the platform ids that TabHost.setup uses to locate its content
      // frame and widget, so renaming them in the layout would break the host as well as this
      // lookup.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = rootView.findViewById(id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      TabHost tabhost = rootView.findViewById(id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      return new TabsLayoutBinding((RelativeLayout) rootView, relativeLayout, realtabcontent,
          tabcontent, tabhost, tabs);
    }
    // getResources resolves both app and android.R ids, so the message names whichever view was
    // missing, such as android:id/tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
