/*
 * Binds the nid_modal_view_activity layout, whose ConstraintLayout root must contain one view with
 * the id outside; inflate builds the tree and bind checks for that view.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class ModalViewActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class carrying the outside id satisfies the lookup.
   */
  @NonNull
  public final View outside;

  private ModalViewActivityBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View outside
  ) {
    this.rootView = rootView;
    this.outside = outside;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching by delegating to the three-argument form, so the
   * root's own layout attributes have no parent to be resolved against.
   */
  @NonNull
  public static ModalViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalViewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nid_modal_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalViewActivityBinding bind(@NonNull View rootView) {
    // With only one lookup, a failure here always names outside.
    int id;
    missingId: {
      id = R.id.outside;
      View outside = ViewBindings.findChildViewById(rootView, id);
      if (outside == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the outside
      // view has already been found.
      return new ModalViewActivityBinding((ConstraintLayout) rootView, outside);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
