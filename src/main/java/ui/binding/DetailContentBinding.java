/*
 * Binds a detail screen laid out in a ConstraintLayout. The screen has an included app bar; a
 * header image with name, price and day count; description texts; dividers; and a footer with
 * left, right and single buttons. bind looks up fourteen children in order and wraps the included
 * app bar in its own binding. It treats the root itself as headerContent. The first absent id ends
 * the search with an exception naming it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding for the included app bar rather than the bare view, so that layout's
   * children are reached through this object.
   */
  @NonNull
  public final AppBarToolbarBinding appBarContent;

  @NonNull
  public final TextView buttonLeft;

  @NonNull
  public final TextView buttonRight;

  @NonNull
  public final TextView contentDescription;

  @NonNull
  public final AppCompatTextView dayCount;

  @NonNull
  public final TextView descriptions;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout footerButtons;

  /**
   * Refers to the same object as the root, so getRoot and this field return one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout headerContent;

  @NonNull
  public final AppCompatImageView headerImage;

  @NonNull
  public final RelativeLayout layoutOneButton;

  @NonNull
  public final TextView oneButton;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final View topDivider;

  /**
   * Private, so instances come only from bind, after every looked-up view has passed its null
   * check.
   */
  private DetailContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarToolbarBinding appBarContent, @NonNull TextView buttonLeft,
      @NonNull TextView buttonRight, @NonNull TextView contentDescription,
      @NonNull AppCompatTextView dayCount, @NonNull TextView descriptions, @NonNull View divider,
      @NonNull LinearLayout footerButtons, @NonNull ConstraintLayout headerContent,
      @NonNull AppCompatImageView headerImage, @NonNull RelativeLayout layoutOneButton,
      @NonNull TextView oneButton, @NonNull TextView textName, @NonNull TextView textPrice,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.appBarContent = appBarContent;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.contentDescription = contentDescription;
    this.dayCount = dayCount;
    this.descriptions = descriptions;
    this.divider = divider;
    this.footerButtons = footerButtons;
    this.headerContent = headerContent;
    this.headerImage = headerImage;
    this.layoutOneButton = layoutOneButton;
    this.oneButton = oneButton;
    this.textName = textName;
    this.textPrice = textPrice;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call; when requested, attaching is done by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(2131623968, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = 2131427447;
      // The include's root is found as a plain View and handed to AppBarToolbarBinding.bind to
      // build the nested binding, and that call completes before buttonLeft is looked up.
      View appBarContent = ViewBindings.findChildViewById(rootView, id);
      if (appBarContent == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_appBarContent = AppBarToolbarBinding.bind(appBarContent);

      id = 2131427449;
      TextView buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = 2131427546;
      TextView buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = 2131427547;
      TextView contentDescription = ViewBindings.findChildViewById(rootView, id);
      if (contentDescription == null) {
        break missingId;
      }

      id = 2131427715;
      AppCompatTextView dayCount = ViewBindings.findChildViewById(rootView, id);
      if (dayCount == null) {
        break missingId;
      }

      id = 2131427751;
      TextView descriptions = ViewBindings.findChildViewById(rootView, id);
      if (descriptions == null) {
        break missingId;
      }

      id = 2131427911;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131428183;
      LinearLayout footerButtons = ViewBindings.findChildViewById(rootView, id);
      if (footerButtons == null) {
        break missingId;
      }

      // headerContent is taken from the root by cast, not by id, because the search covers only
      // descendants. Because no id is assigned here, id keeps footerButtons's value until the next
      // lookup.
      ConstraintLayout headerContent = (ConstraintLayout) rootView;

      id = 2131428212;
      AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = 2131428559;
      RelativeLayout layoutOneButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutOneButton == null) {
        break missingId;
      }

      id = 2131428560;
      TextView oneButton = ViewBindings.findChildViewById(rootView, id);
      if (oneButton == null) {
        break missingId;
      }

      id = 2131428581;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = 2131428609;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = 2131428645;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new DetailContentBinding((ConstraintLayout) rootView, binding_appBarContent,
          buttonLeft, buttonRight, contentDescription, dayCount, descriptions, divider, footerButtons,
          headerContent, headerImage, layoutOneButton, oneButton, textName, textPrice, topDivider);
    }
    // The reported name is the last id assigned, so if headerImage is absent the message names
    // headerImage; headerContent, being the root, never causes a failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
