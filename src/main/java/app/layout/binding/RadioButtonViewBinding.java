/*
 * Binds the nid_radio_button_view layout. bind takes the ConstraintLayout root itself as
 * radioContent, without a lookup, and then resolves highlight, icon and message beneath it.
 * inflate builds the tree and delegates to bind.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class RadioButtonViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private root, so getRoot and radioContent return one view, and changes made
   * through either affect both.
   */
  @NonNull
  public final ConstraintLayout radioContent;

  @NonNull
  public final AppCompatTextView highlight;

  /**
   * An AppCompatButton, not an image view; a view of another class under the icon id fails the
   * lookup's cast.
   */
  @NonNull
  public final AppCompatButton icon;

  @NonNull
  public final AppCompatTextView message;

  private RadioButtonViewBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout radioContent,
      @NonNull AppCompatTextView highlight,
      @NonNull AppCompatButton icon,
      @NonNull AppCompatTextView message
  ) {
    this.rootView = rootView;
    this.radioContent = radioContent;
    this.highlight = highlight;
    this.icon = icon;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioButtonViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nid_radio_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioButtonViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is also exposed as the content view.
      ConstraintLayout radioContent = (ConstraintLayout) rootView;

      // The root was already cast above, so a root of the wrong type fails before any lookup runs,
      // with a ClassCastException that carries no resource name.
      id = R.id.highlight;
      AppCompatTextView highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatButton icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The second cast repeats the first on the same object, so it cannot fail once control gets
      // here.
      return new RadioButtonViewBinding((ConstraintLayout) rootView, radioContent, highlight, icon,
          message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
