/*
 * Binds the nid_view_footer layout, a LinearLayout root holding a divider view and the
 * footerAccount and footerHelp text views. inflate is offered only with an explicit parent and
 * attach flag, and it passes the root to bind. bind resolves divider, footer_account and
 * footer_help in that order and throws, naming the first one it cannot find.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class ViewFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so code using it gets no widget-specific methods.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView footerAccount;

  @NonNull
  public final TextView footerHelp;

  private ViewFooterBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView footerAccount, @NonNull TextView footerHelp) {
    this.rootView = rootView;
    this.divider = divider;
    this.footerAccount = footerAccount;
    this.footerHelp = footerHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater, so the binding's root is
    // always the footer's own LinearLayout. Passing true with a null parent fails.
    View root = inflater.inflate(R.layout.nid_view_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFooterBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // id tracks the current lookup; if footer_account is missing, the break leaves
    // R.id.footer_account for the message below.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.footer_account;
      TextView footerAccount = ViewBindings.findChildViewById(rootView, id);
      if (footerAccount == null) {
        break missingId;
      }

      id = R.id.footer_help;
      TextView footerHelp = ViewBindings.findChildViewById(rootView, id);
      if (footerHelp == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout.
      return new ViewFooterBinding((LinearLayout) rootView, divider, footerAccount, footerHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
