/*
 * Binds a screen rooted in a ConstraintLayout that holds a toolbar, a TabLayout and a ViewPager.
 * The toolbar is an included layout, so bind wraps it in AppBarToolbarBinding before checking the
 * tab strip and the pager. Any absent required child stops bind with a NullPointerException naming
 * its ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabs;

  /**
   * A nested binding rather than a view, so the toolbar's inner views are reached through it.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  @NonNull
  public final ViewPager viewpager;

  private TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabs,
      @NonNull AppBarToolbarBinding toolbar, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427448;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      // The toolbar check is inverted so the later lookups nest inside it; if the toolbar is
      // absent, control falls past the block with id still set to the toolbar ID.
      if (toolbar != null) {
        // The toolbar is bound before tabs and viewpager are checked, so a failure inside
        // AppBarToolbarBinding.bind shows up first.
        AppBarToolbarBinding toolbar1 = AppBarToolbarBinding.bind(toolbar);
        id = 2131428813;
        TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
        if (tabs == null) {
          break missingId;
        }

        id = 2131429005;
        ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
        if (viewpager == null) {
          break missingId;
        }

        // Constructor arguments follow a different order from the lookups, with tabs passed before
        // toolbar; they are matched by position.
        return new TabPagerBinding((ConstraintLayout) rootView, tabs, toolbar1, viewpager);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done separately so bind gets the inflated root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(2131623976, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
