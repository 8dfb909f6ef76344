/*
 * Binds a list screen with a RecyclerView alongside empty, error and end-of-service views, a
 * scroll-to-top button, an included header and an item bar. bind finds seven children by id in
 * order and turns the two included layouts into their own bindings. It throws with the resource
 * name of the first child not found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smartboard.components.EmptyView;
import com.navercorp.android.smartboard.components.EndOfServiceView;
import com.navercorp.android.smartboard.components.ErrorView;

public final class ListStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final EndOfServiceView endServiceView;

  @NonNull
  public final ErrorView errorView;

  /**
   * Nested binding for the included header, so its inner views are reached through this object
   * rather than a raw view.
   */
  @NonNull
  public final ScrollListBinding headerInclude;

  @NonNull
  public final ScrollableStripBinding itemBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView scrollTopButton;

  private ListStateBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyView emptyView,
      @NonNull EndOfServiceView endServiceView, @NonNull ErrorView errorView,
      @NonNull ScrollListBinding headerInclude, @NonNull ScrollableStripBinding itemBar,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView scrollTopButton) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.endServiceView = endServiceView;
    this.errorView = errorView;
    this.headerInclude = headerInclude;
    this.itemBar = itemBar;
    this.recyclerView = recyclerView;
    this.scrollTopButton = scrollTopButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching happens through addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(2131624115, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListStateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when errorView and recyclerView are both absent, only
      // errorView's name is reported.
      id = 2131427842;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131427858;
      EndOfServiceView endServiceView = ViewBindings.findChildViewById(rootView, id);
      if (endServiceView == null) {
        break missingId;
      }

      id = 2131427870;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = 2131428113;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131428211;
      AppCompatImageView scrollTopButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollTopButton == null) {
        break missingId;
      }

      id = 2131428251;
      // The include's root is found as a plain View and then passed to ScrollListBinding.bind,
      // which completes before itemBar is searched.
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      ScrollListBinding binding_headerInclude = ScrollListBinding.bind(headerInclude);

      id = 2131428642;
      View itemBar = ViewBindings.findChildViewById(rootView, id);
      if (itemBar == null) {
        break missingId;
      }
      // The item bar include is wrapped the same way, through ScrollableStripBinding.bind, once
      // its root view was found.
      ScrollableStripBinding binding_itemBar = ScrollableStripBinding.bind(itemBar);

      // The ConstraintLayout cast on the root is reached only after all seven lookups and both
      // nested bind calls have returned.
      return new ListStateBinding((ConstraintLayout) rootView, emptyView, endServiceView, errorView,
          binding_headerInclude, binding_itemBar, recyclerView, scrollTopButton);
    }
    // id still holds the value set just before the failed lookup, and getResourceName gives its
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
