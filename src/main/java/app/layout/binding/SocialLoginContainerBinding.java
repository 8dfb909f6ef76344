/*
 * Binds the social_login_container layout, a LinearLayout root with one required child,
 * first_container. inflate creates the tree and passes it to bind, which returns a holder only
 * when that child is found and otherwise throws with its resource name.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class SocialLoginContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout firstContainer;

  private SocialLoginContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout firstContainer) {
    this.rootView = rootView;
    this.firstContainer = firstContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialLoginContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes LayoutParams. Attaching uses addView below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.social_login_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialLoginContainerBinding bind(@NonNull View rootView) {
    // With a single child, a direct null check is enough. When first_container is absent, the
    // throw happens right away with that id's name.
    int id = R.id.first_container;
    LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
    if (firstContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the child check passes, so a root that is not a LinearLayout
    // throws ClassCastException here.
    return new SocialLoginContainerBinding((LinearLayout) rootView, firstContainer);
  }
}
