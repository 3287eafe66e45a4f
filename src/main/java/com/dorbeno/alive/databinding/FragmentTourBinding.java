/*
 * Wraps the fragment_tour layout, whose LinearLayout root holds one required TextView exposed as
 * textView2. inflate builds the tree and calls bind, which looks up that view and either
 * constructs the binding or throws a NullPointerException naming the missing id.
 */
package com.dorbeno.alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbeno.alive.R;

@SuppressWarnings("AndroidJdkLibsChecker")
public final class FragmentTourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView2;

  private FragmentTourBinding(@NonNull LinearLayout rootView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTourBinding bind(@NonNull View rootView) {
    String missingId;
    // The resource name is resolved inside the block before breaking, so the throw below only
    // needs the stored string.
    missingId: {
      TextView textView2 = rootView.findViewById(R.id.textView2);
      if (textView2 == null) {
        missingId = rootView.getResources().getResourceName(R.id.textView2);
        break missingId;
      }
      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new FragmentTourBinding((LinearLayout) rootView, textView2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
