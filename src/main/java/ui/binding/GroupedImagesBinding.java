/*
 * Binds an already inflated ConstraintLayout root to typed references for six image views, two
 * constraint Groups and one text view. The class has no inflate method; callers pass an existing
 * view to bind. That method resolves each child in turn and either returns a complete instance or
 * throws with the resource name of the first child it could not find.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GroupedImagesBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final AppCompatImageView icon3;

  @NonNull
  public final Group group1;

  @NonNull
  public final AppCompatImageView icon4;

  @NonNull
  public final Group group2;

  @NonNull
  public final AppCompatImageView icon5;

  @NonNull
  public final AppCompatImageView icon6;

  @NonNull
  public final AppCompatTextView title;

  /**
   * The same object as rootView, exposed publicly under its own name; it is not a separate child
   * found by ID.
   */
  @NonNull
  public final ConstraintLayout layout;

  private GroupedImagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon1, @NonNull AppCompatImageView icon2,
      @NonNull AppCompatImageView icon3, @NonNull Group group1,
      @NonNull AppCompatImageView icon4, @NonNull Group group2,
      @NonNull AppCompatImageView icon5, @NonNull AppCompatImageView icon6,
      @NonNull AppCompatTextView title, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.group1 = group1;
    this.icon4 = icon4;
    this.group2 = group2;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.title = title;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupedImagesBinding bind(@NonNull View rootView) {
    // Each step records the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup. A root of the wrong type therefore fails immediately
      // with ClassCastException, even if every child is present.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = 2131427600;
      AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = 2131427780;
      AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = 2131427781;
      AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = 2131427782;
      // A Group is a ConstraintLayout helper looked up like any other view. Changing its
      // visibility affects the views it references, so group1 and group2 do not hold children of
      // their own.
      Group group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = 2131427852;
      AppCompatImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = 2131427853;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = 2131427854;
      AppCompatImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = 2131427855;
      AppCompatImageView icon6 = ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      id = 2131428666;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only title is a text view; the other eight lookups return images or Groups, and layout is
      // passed twice in effect, once as the root and once as its own field.
      return new GroupedImagesBinding((ConstraintLayout) rootView, icon1, icon2, icon3, group1,
          icon4, group2, icon5, icon6, title, layout);
    }
    // id holds whichever lookup broke out of the block, so the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
