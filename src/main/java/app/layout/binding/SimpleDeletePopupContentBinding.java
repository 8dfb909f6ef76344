/*
 * Binds the nid_simple_delete_popup_content_view layout, requiring a single AppCompatTextView with
 * the id message under a ConstraintLayout root; inflate builds the tree and bind checks for that
 * view.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class SimpleDeletePopupContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * AppCompatTextView is a TextView subclass, so a plain TextView with the message id throws
   * ClassCastException in the lookup instead of breaking to the missing-view error.
   */
  @NonNull
  public final AppCompatTextView message;

  private SimpleDeletePopupContentBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView message
  ) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleDeletePopupContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so a given parent still supplies layout params, then adds the root
   * when asked; attachToParent true requires a non-null parent.
   */
  @NonNull
  public static SimpleDeletePopupContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nid_simple_delete_popup_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleDeletePopupContentBinding bind(@NonNull View rootView) {
    // Only one id is checked, so any missing-view error names message.
    int id;
    missingId: {
      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a missing message view is reported before a wrong
      // root type would be.
      return new SimpleDeletePopupContentBinding((ConstraintLayout) rootView, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
