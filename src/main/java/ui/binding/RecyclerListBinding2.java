/*
 * Binds a list layout under a ConstraintLayout root: a RecyclerView, three plain divider views,
 * text labels, two images and a ProgressBar. inflate builds the tree and passes it to bind. bind
 * resolves ten child ids in a fixed order and then either builds the binding or throws, naming the
 * first absent view. The fields typed as plain View carry no widget type, so any kind of view
 * satisfies those lookups.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final AppCompatImageView actionImage;

  @NonNull
  public final ProgressBar loadingSpinner;

  private RecyclerListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull View dividerView,
      @NonNull TextView summaryText, @NonNull RecyclerView itemList, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull TextView emptyText, @NonNull TextView countText,
      @NonNull AppCompatImageView actionImage, @NonNull ProgressBar loadingSpinner) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.dividerView = dividerView;
    this.summaryText = summaryText;
    this.itemList = itemList;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.emptyText = emptyText;
    this.countText = countText;
    this.actionImage = actionImage;
    this.loadingSpinner = loadingSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params without adding the child; the addView below
    // adds it only on request, and then parent must not be null.
    View root = inflater.inflate(2131624242, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup sets id first, so when a break leaves the block, id names the failing child;
    // ids later in the order are never examined.
    missingId: {
      id = 2131427688;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131427689;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131427690;
      // findChildViewById is generic, so the declared variable type sets the expected class. A
      // view with this id but of the wrong class fails with ClassCastException at this assignment,
      // not through the missing-id path.
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = 2131427881;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131427993;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = 2131427994;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = 2131428061;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = 2131428062;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131428340;
      AppCompatImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = 2131428555;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      // Reached only after all ten checks pass; the same root object is cast to ConstraintLayout
      // for the root field.
      return new RecyclerListBinding2((ConstraintLayout) rootView, iconImage, dividerView,
          summaryText, itemList, topDivider, bottomDivider, emptyText, countText, actionImage,
          loadingSpinner);
    }
    // The message carries the resource name of the first failing lookup rather than its raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
