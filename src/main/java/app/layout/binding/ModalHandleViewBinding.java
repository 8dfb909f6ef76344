/*
 * Binds the nid_modal_handle_view layout, resolving the bar, handle and outside views under a
 * ConstraintLayout root through bind, which inflate calls after creating the tree.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class ModalHandleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods from this field, and the lookup
   * accepts any view class that has this id.
   */
  @NonNull
  public final View bar;

  @NonNull
  public final RelativeLayout handle;

  @NonNull
  public final LinearLayout outside;

  private ModalHandleViewBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View bar,
      @NonNull RelativeLayout handle,
      @NonNull LinearLayout outside
  ) {
    this.rootView = rootView;
    this.bar = bar;
    this.handle = handle;
    this.outside = outside;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, then attaches by hand when asked, so a supplied parent still
   * shapes the root's layout params; attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static ModalHandleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nid_modal_handle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalHandleViewBinding bind(@NonNull View rootView) {
    // Records which id is being looked up so that the throw after the labeled block can name the
    // missing view.
    int id;
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.handle;
      RelativeLayout handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.outside;
      LinearLayout outside = ViewBindings.findChildViewById(rootView, id);
      if (outside == null) {
        break missingId;
      }

      // Reached only when bar, handle and outside all exist; a root that is not a ConstraintLayout
      // fails the cast here.
      return new ModalHandleViewBinding((ConstraintLayout) rootView, bar, handle, outside);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
