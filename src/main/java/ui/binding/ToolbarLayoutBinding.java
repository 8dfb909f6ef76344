/*
 * Binds a coordinator-based screen with an app bar, header and title text, a logo image, a Toolbar
 * and two frames. Both inflate overloads end in bind. bind looks up seven children in a fixed
 * order, reuses the root itself as contentCoordinator and throws, naming the first missing id. The
 * title id comes from a library resource class; the other ids are literals.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout bottomFrame;

  private ToolbarLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView headerText, @NonNull AppBarLayout appBar,
      @NonNull AppCompatImageView logoImage, @NonNull FrameLayout topFrame,
      @NonNull CoordinatorLayout contentCoordinator, @NonNull TextView titleText,
      @NonNull Toolbar toolbar, @NonNull FrameLayout bottomFrame) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.appBar = appBar;
    this.logoImage = logoImage;
    this.topFrame = topFrame;
    this.contentCoordinator = contentCoordinator;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.bottomFrame = bottomFrame;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false separates inflation from attachment; with attachToParent true, a null parent
    // fails at addView.
    View root = inflater.inflate(2131623982, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break leaves id on the lookup that just failed, so the throw after the block names that
    // view and none of the later ones.
    missingId: {
      id = 2131427411;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131427445;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131427478;
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131427936;
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so the root is cast and reused; a root
      // that is not a CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      // This id comes from a library resource class, so the layout's title view must use that
      // shared id.
      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131428930;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131428950;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as contentCoordinator, so both fields
      // point to the same view.
      return new ToolbarLayoutBinding((CoordinatorLayout) rootView, headerText, appBar, logoImage,
          topFrame, contentCoordinator, titleText, toolbar, bottomFrame);
    }
    // Only reached through a break; the resource name makes the missing view identifiable in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
