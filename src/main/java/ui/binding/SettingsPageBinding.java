/*
 * Binds a settings page whose ConstraintLayout root holds a header text, three custom settings
 * items, three frame containers, a toolbar and a footer container with its text. Callers get an
 * instance through either inflate overload, which inflates the layout and always calls bind, or
 * through bind on an existing root. bind checks eleven child ids in order and throws on the first
 * missing one, and contentLayout is filled from the root without a lookup.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smartboard.components.CustomSettingsItemView;

public final class SettingsPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final CustomSettingsItemView firstItem;

  @NonNull
  public final CustomSettingsItemView secondItem;

  @NonNull
  public final CustomSettingsItemView thirdItem;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout firstContainer;

  @NonNull
  public final FrameLayout secondContainer;

  @NonNull
  public final FrameLayout thirdContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout footerContainer;

  @NonNull
  public final TextView footerText;

  private SettingsPageBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView headerText,
      @NonNull CustomSettingsItemView firstItem, @NonNull CustomSettingsItemView secondItem,
      @NonNull CustomSettingsItemView thirdItem, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout firstContainer, @NonNull FrameLayout secondContainer,
      @NonNull FrameLayout thirdContainer, @NonNull Toolbar toolbar,
      @NonNull FrameLayout footerContainer, @NonNull TextView footerText) {
    this.root = root;
    this.headerText = headerText;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.contentLayout = contentLayout;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
    this.toolbar = toolbar;
    this.footerContainer = footerContainer;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingsPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the page root comes back detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the page root itself rather than parent;
    // attaching is done by hand just below.
    View root = inflater.inflate(2131623988, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPageBinding bind(@NonNull View rootView) {
    // The body wrapped in a label so that we can use break statements.
    int id;
    // Breaking out of this block skips the return, leaving id at the child that was not found for
    // the message below.
    missingId: {
      id = 2131427715;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131427864;
      CustomSettingsItemView firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = 2131428111;
      CustomSettingsItemView secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = 2131428170;
      CustomSettingsItemView thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }

      // The root is reused as contentLayout, so contentLayout and getRoot() are the same object; a
      // cast failure here throws ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131428699;
      FrameLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = 2131428700;
      FrameLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = 2131428701;
      FrameLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdContainer == null) {
        break missingId;
      }

      // The toolbar and footer container use the same ids that AppBarToolbarBinding looks up, so
      // both bindings resolve views under those shared ids.
      id = 2131428930;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131428950;
      FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = 2131428951;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed, so no field of the new binding is null.
      return new SettingsPageBinding((ConstraintLayout) rootView, headerText, firstItem, secondItem, thirdItem, contentLayout, firstContainer, secondContainer, thirdContainer, toolbar, footerContainer, footerText);
    }
    // Turns the failing numeric id into its resource name so the exception message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
