/*
 * Connects the toolbar_list layout, whose root is a CoordinatorLayout, to seventeen typed child
 * fields. inflate creates the view tree from the layout resource and passes its root to bind,
 * which resolves each child by ID before building the object. bind either fills every field with a
 * non-null view or throws, so code holding an instance can use any field without null checks.
 * inflate may attach the root to a parent before bind runs, so a failed bind can leave that root
 * attached.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.DetailErrorView;
import com.navercorp.android.smartboard.themev2.settings.components.CustomSwitchCompat;
import com.navercorp.android.smartboard.themev2.settings.components.LoadingIndicatorView;

public final class ToolbarListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final DetailErrorView errorView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout footer;

  /**
   * One of three RecyclerView fields; each comes from its own ID, so they are distinct views even
   * though they share a type.
   */
  @NonNull
  public final RecyclerView gridView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingIndicatorView listLoading;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppCompatTextView summaryText;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final AppCompatTextView toolbarTitleText;

  @NonNull
  public final CustomSwitchCompat toggle;

  @NonNull
  public final AppCompatTextView titleText;

  private ToolbarListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout container, @NonNull DetailErrorView errorView,
      @NonNull AppCompatImageView icon, @NonNull RelativeLayout header,
      @NonNull LinearLayout footer, @NonNull RecyclerView gridView,
      @NonNull ConstraintLayout content, @NonNull RecyclerView recyclerView,
      @NonNull LoadingIndicatorView listLoading, @NonNull RecyclerView listView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull AppCompatTextView summaryText,
      @NonNull AppCompatTextView emptyText, @NonNull AppCompatTextView toolbarTitleText,
      @NonNull CustomSwitchCompat toggle, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.container = container;
    this.errorView = errorView;
    this.icon = icon;
    this.header = header;
    this.footer = footer;
    this.gridView = gridView;
    this.content = content;
    this.recyclerView = recyclerView;
    this.listLoading = listLoading;
    this.listView = listView;
    this.collapsingToolbar = collapsingToolbar;
    this.summaryText = summaryText;
    this.emptyText = emptyText;
    this.toolbarTitleText = toolbarTitleText;
    this.toggle = toggle;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params. With false it does not
    // attach, so the addView below is the only attachment and runs only when attachToParent is
    // true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.toolbar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a view missing from the layout throws here, after the
    // root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ToolbarListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups follow this order, not the field order, and id is updated before each one. When
    // several views are absent, the exception names the first in this sequence, so summaryText is
    // reported before appBar.
    missingId: {
      id = R.id.summaryText;
      AppCompatTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.emptyText;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Unlike rootView, container must be a descendant: findChildViewById searches only beneath
      // rootView, so a root carrying this ID would not satisfy the lookup.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.toggle;
      CustomSwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.errorView;
      DetailErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.listLoading;
      LoadingIndicatorView listLoading = ViewBindings.findChildViewById(rootView, id);
      if (listLoading == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.gridView;
      RecyclerView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbarTitleText;
      AppCompatTextView toolbarTitleText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleText == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout runs only after all seventeen lookups succeed. Arguments
      // follow constructor order, not lookup order. Three RecyclerViews, four AppCompatTextViews
      // and two ConstraintLayouts share types, so a swapped pair would compile and bind the wrong
      // view.
      return new ToolbarListBinding((CoordinatorLayout) rootView, appBar, container, errorView,
          icon, header, footer, gridView, content, recyclerView, listLoading, listView,
          collapsingToolbar, summaryText, emptyText, toolbarTitleText, toggle, titleText);
    }
    // Reached only by a break, with id holding the view that was not found. getResourceName turns
    // that int into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
