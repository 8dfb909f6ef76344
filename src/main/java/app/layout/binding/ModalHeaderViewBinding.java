/*
 * Binds the nid_modal_header_view layout: bind resolves five required views under a
 * ConstraintLayout root, and inflate is a thin wrapper that builds the tree first. The fields
 * cover a logo image, a title text, a RelativeLayout named option and the two custom widgets
 * NidAddOtherIdView and NidFindAndSignUpView. Each field is fixed once the binding is built.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.ui.widget.NidAddOtherIdView;
import com.navercorp.nid.login.ui.widget.NidFindAndSignUpView;

public final class ModalHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NidAddOtherIdView addOtherId;

  @NonNull
  public final NidFindAndSignUpView findAndSignUp;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final RelativeLayout option;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Stores views that bind has already checked; because the constructor is private, it cannot be
   * called with nulls from outside.
   */
  private ModalHeaderViewBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull NidAddOtherIdView addOtherId,
      @NonNull NidFindAndSignUpView findAndSignUp,
      @NonNull AppCompatImageView logo,
      @NonNull RelativeLayout option,
      @NonNull AppCompatTextView title
  ) {
    this.rootView = rootView;
    this.addOtherId = addOtherId;
    this.findAndSignUp = findAndSignUp;
    this.logo = logo;
    this.option = option;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so a given parent still provides the root's layout params, then
   * adds the root when asked; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ModalHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nid_modal_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalHeaderViewBinding bind(@NonNull View rootView) {
    // Lookup order is addOtherId, findAndSignUp, logo, option, title; if both logo and title are
    // absent, the message names logo because the search stops at the first null.
    int id;
    missingId: {
      id = R.id.addOtherId;
      NidAddOtherIdView addOtherId = ViewBindings.findChildViewById(rootView, id);
      if (addOtherId == null) {
        break missingId;
      }

      id = R.id.findAndSignUp;
      NidFindAndSignUpView findAndSignUp = ViewBindings.findChildViewById(rootView, id);
      if (findAndSignUp == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.option;
      RelativeLayout option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ModalHeaderViewBinding((ConstraintLayout) rootView, addOtherId, findAndSignUp,
          logo, option, title);
    }
    // Builds the message from the id of the failed lookup; a missing option view, for example,
    // gives a name ending in id/option.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
