/*
 * Exposes the search bar layout's icon, search view and container as typed fields, so callers do
 * not look them up by id. inflate builds the layout and passes its root to bind. bind resolves
 * each child by id in a fixed order and fails with the id of the first one it cannot find. The
 * container field is not looked up; it is the root view itself.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.theme.ExtendingSearchView;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final ExtendingSearchView searchView;

  @NonNull
  public final ConstraintLayout searchContainer;

  private SearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView searchIcon, @NonNull ExtendingSearchView searchView,
      @NonNull ConstraintLayout searchContainer) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
    this.searchView = searchView;
    this.searchContainer = searchContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so a non-null parent only supplies layout parameters for the
    // root. Attaching is done by addView below, which requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.search_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block straight to the error path, with id still
    // holding the failing id. For example, if search_view is absent, the thrown message names
    // search_view, not the icon.
    missingId: {
      id = R.id.search_bar_icon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_view;
      ExtendingSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The container is not found by id; it is the root itself. bind therefore only accepts a
      // ConstraintLayout root, and any other root type throws ClassCastException here.
      ConstraintLayout searchContainer = (ConstraintLayout) rootView;

      return new SearchBarBinding((ConstraintLayout) rootView, searchIcon, searchView,
          searchContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
