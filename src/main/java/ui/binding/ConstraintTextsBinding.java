/*
 * Wraps an inflated layout whose root must be a ConstraintLayout, holding typed references to
 * twelve of its child views so callers can use them without their own ID lookups. The inflate
 * overloads turn a layout resource into a view tree and pass that root to bind. bind resolves
 * every child once, in a fixed order, and either returns a fully populated instance or throws.
 * Instances are immutable after construction, and each field is guaranteed non-null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintTextsBinding implements ViewBinding {
  /**
   * The view passed to bind. getRoot returns it, and it is the object a caller adds to its own
   * parent.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView text1;

  @NonNull
  public final AppCompatTextView text2;

  @NonNull
  public final AppCompatTextView text3;

  @NonNull
  public final AppCompatTextView text4;

  @NonNull
  public final AppCompatImageView image1;

  /**
   * A nested ConstraintLayout found by ID under the root; it is a different object from rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final AppCompatImageView image3;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final AppCompatTextView text5;

  @NonNull
  public final AppCompatTextView text6;

  private ConstraintTextsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView text1, @NonNull AppCompatTextView text2,
      @NonNull AppCompatTextView text3, @NonNull AppCompatTextView text4,
      @NonNull AppCompatImageView image1, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView image2, @NonNull AppCompatImageView image3,
      @NonNull View divider1, @NonNull View divider2, @NonNull AppCompatTextView text5,
      @NonNull AppCompatTextView text6) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.image1 = image1;
    this.container = container;
    this.image2 = image2;
    this.image3 = image3;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.text5 = text5;
    this.text6 = text6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintTextsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no parent-derived layout params and is attached
    // nowhere, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so any parent only supplies layout params and inflate returns the
    // layout's own root rather than the parent; attaching here instead keeps bind working on that
    // root. Passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(2131623972, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintTextsBinding bind(@NonNull View rootView) {
    // Each step records the ID being looked up so a missing view can be reported by name.
    int id;
    // A break from anywhere in this block skips the return and falls through to the throw, with id
    // still holding the ID that was not found. Because the lookups run in this order, the first
    // missing view in the sequence is the one reported.
    missingId: {
      id = 2131427720;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131427779;
      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131427793;
      AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131427794;
      AppCompatTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = 2131427795;
      AppCompatImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = 2131428530;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131428532;
      AppCompatImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = 2131428538;
      AppCompatImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = 2131428555;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = 2131428556;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = 2131428901;
      AppCompatTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = 2131428927;
      AppCompatTextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view message.
      return new ConstraintTextsBinding((ConstraintLayout) rootView, text1, text2, text3, text4,
          image1, container, image2, image3, divider1, divider2, text5, text6);
    }
    // Reached only through a break. For example, if text1 and text2 are found but text3 is not, id
    // holds the third ID and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
