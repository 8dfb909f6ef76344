/*
 * Binds the nid_activity_simple_login layout, whose root is a NestedScrollView. It exposes a back
 * image, a RecyclerView, an add row, an info LinearLayout and a NidFooterView. Two of the fields
 * are named differently from their ids. Both inflate overloads end in bind. bind checks the five
 * children in order and builds the holder only if all are present. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.widget.NidFooterView;

public final class SimpleLoginBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout viewAdd;

  /**
   * Found under R.id.view_confident_id_info, not under an id matching the field name.
   */
  @NonNull
  public final LinearLayout confidentIdInfo;

  /**
   * Found under R.id.viewFooter.
   */
  @NonNull
  public final NidFooterView footer;

  private SimpleLoginBinding(@NonNull NestedScrollView rootView, @NonNull ImageView buttonBack,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout viewAdd,
      @NonNull LinearLayout confidentIdInfo, @NonNull NidFooterView footer) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.recyclerView = recyclerView;
    this.viewAdd = viewAdd;
    this.confidentIdInfo = confidentIdInfo;
    this.footer = footer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no LayoutParams from a container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies LayoutParams here. The root is attached only through the
    // addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.nid_activity_simple_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The search order is button_back, recycler_view, view_add, view_confident_id_info, then
      // viewFooter. The first id not found is the one reported.
      id = R.id.button_back;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_add;
      RelativeLayout viewAdd = ViewBindings.findChildViewById(rootView, id);
      if (viewAdd == null) {
        break missingId;
      }

      id = R.id.view_confident_id_info;
      LinearLayout confidentIdInfo = ViewBindings.findChildViewById(rootView, id);
      if (confidentIdInfo == null) {
        break missingId;
      }

      id = R.id.viewFooter;
      NidFooterView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed. A root that is not a NestedScrollView fails this
      // cast with ClassCastException.
      return new SimpleLoginBinding((NestedScrollView) rootView, buttonBack, recyclerView, viewAdd,
          confidentIdInfo, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
