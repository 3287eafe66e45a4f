/*
 * Wraps the view tree inflated from the fragment_nearby_list layout so callers reach its list and
 * swipe-to-refresh container through typed fields instead of repeated lookups. The inflate methods
 * build the tree and hand its root to bind. bind finds each child by id, checks that it exists and
 * passes everything to the private constructor. bind can also be called directly on a tree
 * inflated elsewhere, but the root must be a FrameLayout because bind casts it.
 */
package com.dorbeno.alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dorbeno.alive.R;

@SuppressWarnings("AndroidJdkLibsChecker")
public final class FragmentNearbyListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView nearbyList;

  @NonNull
  public final SwipeRefreshLayout nearbySwipe;

  private FragmentNearbyListBinding(@NonNull FrameLayout rootView, @NonNull ListView nearbyList,
      @NonNull SwipeRefreshLayout nearbySwipe) {
    this.rootView = rootView;
    this.nearbyList = nearbyList;
    this.nearbySwipe = nearbySwipe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNearbyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNearbyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply the root's layout
    // parameters; attaching is done separately just below, so the same root is returned either
    // way.
    View root = inflater.inflate(R.layout.fragment_nearby_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearbyListBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last, reported if that view is missing
    int id;
    // Each lookup breaks out of this block on a null result, leaving id set to the missing view,
    // so one error path serves both children; a full match returns from inside the block instead.
    missingId: {
      id = R.id.nearby_list;
      ListView nearbyList = rootView.findViewById(id);
      if (nearbyList == null) {
        break missingId;
      }

      id = R.id.nearby_swipe;
      SwipeRefreshLayout nearbySwipe = rootView.findViewById(id);
      if (nearbySwipe == null) {
        break missingId;
      }

      return new FragmentNearbyListBinding((FrameLayout) rootView, nearbyList, nearbySwipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
