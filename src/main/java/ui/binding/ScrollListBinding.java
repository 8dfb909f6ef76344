/*
 * Binds an already inflated scroll-list layout whose root is a ConstraintLayout, with no inflate
 * method of its own. bind looks up ten required child views by ID in a fixed order and stores them
 * in public final fields. The first child that is not found stops binding with a
 * NullPointerException that names its resource ID, so every field of a returned instance is
 * non-null.
 */
package ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.horizontalScrollList.HorizontalScrollList;

public final class ScrollListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

  /**
   * Holds the same object as rootView, because bind passes the root for both slots.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * A ViewStub is a placeholder; once inflated it is removed from its parent, while this field
   * still holds the stub object.
   */
  @NonNull
  public final ViewStub firstStub;

  @NonNull
  public final ViewStub secondStub;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final View shadow;

  @NonNull
  public final View titleDeleteButton;

  @NonNull
  public final HorizontalScrollList scrollList;

  @NonNull
  public final HorizontalScrollView scrollView;

  private ScrollListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull ConstraintLayout container,
      @NonNull ViewStub firstStub, @NonNull ViewStub secondStub, @NonNull AppCompatImageView badge,
      @NonNull View headerDivider, @NonNull View footerDivider, @NonNull View shadow,
      @NonNull View titleDeleteButton, @NonNull HorizontalScrollList scrollList,
      @NonNull HorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.container = container;
    this.firstStub = firstStub;
    this.secondStub = secondStub;
    this.badge = badge;
    this.headerDivider = headerDivider;
    this.footerDivider = footerDivider;
    this.shadow = shadow;
    this.titleDeleteButton = titleDeleteButton;
    this.scrollList = scrollList;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID of the first view not
    // found. When several views are absent, the order written here decides which one the error
    // reports.
    missingId: {
      // closeIcon is checked before the root is cast to ConstraintLayout, so a layout without
      // closeIcon reports the missing ID even if its root has another type. Otherwise a wrong root
      // type throws ClassCastException.
      id = R.id.closeIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // The container is the root layout itself.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.firstStub;
      ViewStub firstStub = ViewBindings.findChildViewById(rootView, id);
      if (firstStub == null) {
        break missingId;
      }

      id = R.id.secondStub;
      ViewStub secondStub = ViewBindings.findChildViewById(rootView, id);
      if (secondStub == null) {
        break missingId;
      }

      id = R.id.badge;
      AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.titleDeleteButton;
      View titleDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (titleDeleteButton == null) {
        break missingId;
      }

      id = R.id.scrollList;
      // findChildViewById returns the view with the declared type, so an ID attached to a view
      // that is not a HorizontalScrollList fails with ClassCastException here, not as a missing
      // ID.
      HorizontalScrollList scrollList = ViewBindings.findChildViewById(rootView, id);
      if (scrollList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // container fills both the rootView and container slots. Several parameters share a type
      // (two ViewStubs, two AppCompatImageViews, four plain Views), so the arguments must follow
      // constructor order exactly. A swapped pair still compiles but binds the wrong view.
      return new ScrollListBinding(container, closeIcon, container, firstStub,
          secondStub, badge, headerDivider, footerDivider, shadow, titleDeleteButton, scrollList,
          scrollView);
    }
    // Reached only through a break, with id naming the missing view. No binding object is built on
    // this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
