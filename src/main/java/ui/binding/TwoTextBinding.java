/*
 * Binds a layout rooted in a ConstraintLayout that holds two text views, found by ID in bind and
 * exposed as text_one and text_two.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view that bind finds under the first ID (the local textA); text_two likewise holds
   * textB, matched by constructor position.
   */
  @NonNull
  public final TextView text_one;

  @NonNull
  public final TextView text_two;

  private TwoTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text_one,
      @NonNull TextView text_two) {
    this.rootView = rootView;
    this.text_one = text_one;
    this.text_two = text_two;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, and the code after it reads id to name the
    // absent view in the NullPointerException.
    missingId: {
      id = 2131427580;
      TextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = 2131427583;
      TextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      // A root of another type than ConstraintLayout fails here with ClassCastException, after
      // both text views were found.
      return new TwoTextBinding((ConstraintLayout) rootView, textA, textB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TwoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so bind receives the root itself; parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(2131624060, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
