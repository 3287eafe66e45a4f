/*
 * Binds the fragment_info layout to typed references for an image button, a progress bar and a web
 * view, plus the RelativeLayout root exposed under a second name. The inflate overloads build the
 * tree and pass its root to bind. bind looks up the three children by id and throws, naming the
 * missing id, if any of them is absent.
 */
package com.dorbeno.alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbeno.alive.R;

public final class FragmentInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the root returned by getRoot(), not a separate child view.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final ImageButton bthome;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final WebView webView1;

  private FragmentInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull ImageButton bthome,
      @NonNull ProgressBar loading, @NonNull WebView webView1) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.bthome = bthome;
    this.loading = loading;
    this.webView1 = webView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; it is added to parent only when attachToParent is true, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before id is ever assigned. No id is recorded because this step cannot
      // be missing.
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

      id = R.id.bthome;
      ImageButton bthome = rootView.findViewById(id);
      if (bthome == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.webView1;
      WebView webView1 = rootView.findViewById(id);
      if (webView1 == null) {
        break missingId;
      }

      return new FragmentInfoBinding((RelativeLayout) rootView, RelativeLayout1, bthome, loading,
          webView1);
    }
    // Reached only through a break from one of the three lookups, whose id getResourceName
    // converts to a resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
