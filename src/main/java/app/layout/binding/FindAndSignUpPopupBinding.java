/*
 * Binds the nid_find_and_sign_up_popup_window layout: a ConstraintLayout root holding two divider
 * views and three FrameLayout entries, findId, findPassword and signUp. The one-argument inflate
 * forwards to the three-argument form with no parent, and every path ends in bind. bind checks
 * each child in turn and builds the holder only once all five have been found. Otherwise it
 * reports the first missing id through a NullPointerException.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class FindAndSignUpPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, so contentLayout and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final FrameLayout findId;

  @NonNull
  public final FrameLayout findPassword;

  @NonNull
  public final FrameLayout signUp;

  private FindAndSignUpPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull View divider1, @NonNull View divider2,
      @NonNull FrameLayout findId, @NonNull FrameLayout findPassword, @NonNull FrameLayout signUp) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.findId = findId;
    this.findPassword = findPassword;
    this.signUp = signUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindAndSignUpPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container. The caller must
    // size and place it wherever it shows the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindAndSignUpPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, if asked for, happens in the addView call that
    // follows.
    View root = inflater.inflate(R.layout.nid_find_and_sign_up_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindAndSignUpPopupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // contentLayout is the root itself, not a found child, so it needs no lookup. Because this
      // cast comes first, a root of another type throws ClassCastException before any child is
      // searched.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // The entries are looked up in the order findId, findPassword, signUp. If findId and signUp
      // are both absent, the error names findId.
      id = R.id.findId;
      FrameLayout findId = ViewBindings.findChildViewById(rootView, id);
      if (findId == null) {
        break missingId;
      }

      id = R.id.findPassword;
      FrameLayout findPassword = ViewBindings.findChildViewById(rootView, id);
      if (findPassword == null) {
        break missingId;
      }

      id = R.id.signUp;
      FrameLayout signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      return new FindAndSignUpPopupBinding((ConstraintLayout) rootView, contentLayout, divider1,
          divider2, findId, findPassword, signUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
