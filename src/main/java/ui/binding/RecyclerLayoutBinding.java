/*
 * Wraps an inflated layout whose root is a RelativeLayout and exposes a RecyclerView, a plain View
 * and an image view as fields. inflate builds the tree and hands it to bind. bind finds the three
 * children in order and either returns a fully populated binding or throws, so callers never see a
 * partly filled one.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.preference.ktx.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View view;

  @NonNull
  public final AppCompatImageView warningIndicator;

  private RecyclerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull View view,
      @NonNull AppCompatImageView warningIndicator) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.view = view;
    this.warningIndicator = warningIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout root that bind
    // expects; parent, if given, still shapes its layout parameters.
    View root = inflater.inflate(2131624081, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLayoutBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.recycler_view;
      // findChildViewById is generic, so if the view under this id is not a RecyclerView the
      // assignment throws ClassCastException instead of breaking out.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131428953;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = 2131428995;
      AppCompatImageView warningIndicator = ViewBindings.findChildViewById(rootView, id);
      if (warningIndicator == null) {
        break missingId;
      }

      return new RecyclerLayoutBinding((RelativeLayout) rootView, recyclerView, view,
          warningIndicator);
    }
    // Only the id of the first missing child reaches the message, because the later lookups are
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
