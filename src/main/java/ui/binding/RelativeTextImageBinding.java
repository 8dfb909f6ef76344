/*
 * Binds a layout rooted in a RelativeLayout that holds a container, an icon, a text label and a
 * triangle image, giving each a final typed field. inflate builds the layout and passes its root
 * to bind, which checks the four children in order and throws a NullPointerException naming the
 * first absent ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelativeTextImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child RelativeLayout found by its own ID, separate from the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final AppCompatImageView triangle;

  private RelativeTextImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull AppCompatImageView icon, @NonNull TextView label,
      @NonNull AppCompatImageView triangle) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.label = label;
    this.triangle = triangle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeTextImageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break the code below the block names the view
    // that was not found.
    missingId: {
      id = 2131427483;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131427618;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The label and triangle IDs come from library R classes rather than numeric constants, so
      // the layout must use those library-defined IDs for bind to find these views.
      id = R.id.text;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = com.google.android.material.R.id.triangle;
      AppCompatImageView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all four lookups succeed; a root of
      // another type fails with ClassCastException at this point.
      return new RelativeTextImageBinding((RelativeLayout) rootView, container, icon, label,
          triangle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RelativeTextImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeTextImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root, which bind
    // needs; attaching happens separately and then requires a non-null parent.
    View root = inflater.inflate(2131624128, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
