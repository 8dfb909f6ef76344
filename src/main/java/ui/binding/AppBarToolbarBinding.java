/*
 * Wraps an inflated app bar layout and resolves its title, toolbar and container children once, so
 * callers can reach them as final fields. bind is the only way to build one. It checks each child
 * in a fixed order and throws a NullPointerException naming the first id it cannot find, so a
 * returned binding never holds a null view.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout appBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout container;

  private AppBarToolbarBinding(
      @NonNull AppBarLayout appBar,
      @NonNull TextView title,
      @NonNull Toolbar toolbar,
      @NonNull FrameLayout container) {
    this.appBar = appBar;
    this.title = title;
    this.toolbar = toolbar;
    this.container = container;
  }

  @NonNull
  public static AppBarToolbarBinding bind(@NonNull View view) {
    // Holds the id of the lookup in progress, so after a failed check the message below names
    // exactly the child that was missing.
    int id;

    id = R.id.title;
    TextView title = (TextView) ViewBindings.findChildViewById(view, id);
    if (title != null) {
      // Same toolbar id that SettingsPageBinding looks up; the container below likewise shares its
      // id with that class's footerContainer.
      id = 2131428930;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
      if (toolbar != null) {
        id = 2131428950;
        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (container != null) {
          // The passed view itself becomes the root, so it must be an AppBarLayout or this cast
          // throws ClassCastException.
          return new AppBarToolbarBinding((AppBarLayout) view, title, toolbar, container);
        }
      }
    }

    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return appBar;
  }
}
