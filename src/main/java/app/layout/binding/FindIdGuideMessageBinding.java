/*
 * Binds the nid_find_id_guide_message_view layout to a holder with a close button and a message
 * text under a ConstraintLayout root. inflate creates the views and passes them to bind. bind
 * finds each child or throws with the missing id's name, so a returned holder always has both
 * views set.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class FindIdGuideMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under the id btn_close.
   */
  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final TextView message;

  private FindIdGuideMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull TextView message) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindIdGuideMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's LayoutParams here. The root joins the parent
    // only through the addView call below, which needs the parent to be non-null.
    View root = inflater.inflate(R.layout.nid_find_id_guide_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindIdGuideMessageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // btn_close is checked before message, so when both are absent the error names btn_close.
      id = R.id.btn_close;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root is cast last, so a wrong root type shows
      // up as ClassCastException.
      return new FindIdGuideMessageBinding((ConstraintLayout) rootView, btnClose, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
