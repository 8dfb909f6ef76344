/*
 * Binds the nid_login_form_view layout, a ConstraintLayout holding an id row and a password row.
 * Each row has a hint text, a layout container, an AutoCompleteTextView for input and an image
 * button. The password row also has a visiblePassword image, and a divider view separates the
 * rows. inflate hands the new tree to bind, which checks all ten children in a fixed order. The
 * holder is built only when none is missing. The first absent child stops the search and is
 * reported by its resource name, so every field of a returned holder is non-null.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class LoginFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView deleteId;

  @NonNull
  public final AppCompatImageView deletePassword;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView idHint;

  @NonNull
  public final RelativeLayout idLayout;

  /**
   * Entry field for the id row, found under R.id.idText.
   */
  @NonNull
  public final AutoCompleteTextView idText;

  @NonNull
  public final TextView passwordHint;

  @NonNull
  public final RelativeLayout passwordLayout;

  /**
   * Entry field for the password row, typed as AutoCompleteTextView like idText.
   */
  @NonNull
  public final AutoCompleteTextView passwordText;

  @NonNull
  public final AppCompatImageView visiblePassword;

  /**
   * Takes the ten children in the same order bind finds them; only bind calls it.
   */
  private LoginFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView deleteId, @NonNull AppCompatImageView deletePassword,
      @NonNull View divider, @NonNull TextView idHint, @NonNull RelativeLayout idLayout,
      @NonNull AutoCompleteTextView idText, @NonNull TextView passwordHint,
      @NonNull RelativeLayout passwordLayout, @NonNull AutoCompleteTextView passwordText,
      @NonNull AppCompatImageView visiblePassword) {
    this.rootView = rootView;
    this.deleteId = deleteId;
    this.deletePassword = deletePassword;
    this.divider = divider;
    this.idHint = idHint;
    this.idLayout = idLayout;
    this.idText = idText;
    this.passwordHint = passwordHint;
    this.passwordLayout = passwordLayout;
    this.passwordText = passwordText;
    this.visiblePassword = visiblePassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a given parent only supplies LayoutParams for the root. When
    // attachToParent is true, the addView call below requires a non-null parent.
    View root = inflater.inflate(R.layout.nid_login_form_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Ten lookups run in field order, from deleteId through visiblePassword. Each one sets id
      // before searching, so after a break id names the view that failed. If idText and
      // passwordText were both missing, the search would stop at idText and never reach
      // passwordText.
      id = R.id.deleteId;
      AppCompatImageView deleteId = ViewBindings.findChildViewById(rootView, id);
      if (deleteId == null) {
        break missingId;
      }

      id = R.id.deletePassword;
      AppCompatImageView deletePassword = ViewBindings.findChildViewById(rootView, id);
      if (deletePassword == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.idHint;
      TextView idHint = ViewBindings.findChildViewById(rootView, id);
      if (idHint == null) {
        break missingId;
      }

      id = R.id.idLayout;
      RelativeLayout idLayout = ViewBindings.findChildViewById(rootView, id);
      if (idLayout == null) {
        break missingId;
      }

      id = R.id.idText;
      AutoCompleteTextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.passwordHint;
      TextView passwordHint = ViewBindings.findChildViewById(rootView, id);
      if (passwordHint == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      RelativeLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.passwordText;
      AutoCompleteTextView passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.visiblePassword;
      AppCompatImageView visiblePassword = ViewBindings.findChildViewById(rootView, id);
      if (visiblePassword == null) {
        break missingId;
      }

      // Runs only once all ten lookups pass. The root cast is the last step, so a root that is not
      // a ConstraintLayout throws ClassCastException here.
      return new LoginFormBinding((ConstraintLayout) rootView, deleteId, deletePassword, divider,
          idHint, idLayout, idText, passwordHint, passwordLayout, passwordText, visiblePassword);
    }
    // getResourceName returns the full package:id/entry form. A missing idText, for example,
    // yields a message ending in id/idText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
