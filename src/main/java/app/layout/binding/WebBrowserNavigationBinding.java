/*
 * Binds the nid_web_browser_navigation_view layout, a ConstraintLayout holding four image
 * controls: back, exit, forward and refresh. inflate builds the tree and passes it to bind. bind
 * finds each control in order and builds the holder only when all four exist, so no field of a
 * returned holder is null. A missing control ends the search and is reported through its resource
 * name in a NullPointerException.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class WebBrowserNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatImageView exit;

  @NonNull
  public final AppCompatImageView forward;

  @NonNull
  public final AppCompatImageView refresh;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after all four
   * controls are found.
   */
  private WebBrowserNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatImageView exit,
      @NonNull AppCompatImageView forward, @NonNull AppCompatImageView refresh) {
    this.rootView = rootView;
    this.back = back;
    this.exit = exit;
    this.forward = forward;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebBrowserNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only supplies LayoutParams. A true
    // attachToParent adds the root through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.nid_web_browser_navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebBrowserNavigationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Controls are checked in the order back, exit, forward, refresh. If exit and refresh are
      // both missing, only exit is reported, since the search stops at the first failure.
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.exit;
      AppCompatImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.forward;
      AppCompatImageView forward = ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.refresh;
      AppCompatImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast of the root comes last, so a root
      // that is not a ConstraintLayout throws ClassCastException here.
      return new WebBrowserNavigationBinding((ConstraintLayout) rootView, back, exit, forward,
          refresh);
    }
    // getResourceName gives the full package:id/entry form of the id left in id by the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
