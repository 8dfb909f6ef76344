/*
 * Binds the nid_simple_alert_popup layout, whose root is a FrameLayout and not a ConstraintLayout.
 * bind resolves the message and positive TextViews, and both inflate overloads reach it.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class SimpleAlertPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView positive;

  private SimpleAlertPopupBinding(
      @NonNull FrameLayout rootView,
      @NonNull TextView message,
      @NonNull TextView positive
  ) {
    this.rootView = rootView;
    this.message = message;
    this.positive = positive;
  }

  /**
   * Narrows getRoot's return type to FrameLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching by delegating to the three-argument form.
   */
  @NonNull
  public static SimpleAlertPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleAlertPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nid_simple_alert_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleAlertPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // message is checked first, so if both views are missing the error names message.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      // A root that is not a FrameLayout or a subclass of it fails this cast, after both lookups
      // have succeeded.
      return new SimpleAlertPopupBinding((FrameLayout) rootView, message, positive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
