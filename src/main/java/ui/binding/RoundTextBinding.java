/*
 * Wraps a RelativeLayout root containing a RoundColoredTextView and a divider view. inflate builds
 * the layout from its resource and passes the root to bind. bind finds both children or throws
 * with the resource name of the first one missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smartboard.components.RoundColoredTextView;

public final class RoundTextBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull
  public final RoundColoredTextView roundText;

  @NonNull
  public final View divider;

  private RoundTextBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundColoredTextView roundText, @NonNull View divider) {
    this.rootView = rootView;
    this.roundText = roundText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done by addView below. Setting
    // attachToParent to true requires a non-null parent.
    View root = inflater.inflate(2131624057, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundTextBinding bind(@NonNull View rootView) {
    // Each step records the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The divider is looked up before roundText, so if both are absent the exception names the
      // divider's ID.
      id = 2131427844;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131428924;
      RoundColoredTextView roundText = ViewBindings.findChildViewById(rootView, id);
      if (roundText == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both lookups succeed. A root of the wrong type
      // with both children present fails with ClassCastException.
      return new RoundTextBinding((RelativeLayout) rootView, roundText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
