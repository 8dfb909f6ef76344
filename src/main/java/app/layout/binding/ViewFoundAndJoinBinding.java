/*
 * Gives typed access to the three text views of the nid_view_found_and_join layout, held as
 * forgotId, forgotPw and signUp under a LinearLayout root. Callers must use the three-argument
 * inflate or call bind on an existing view. bind finds all three by id and builds the binding, or
 * throws an exception naming the first id that is missing.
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

public final class ViewFoundAndJoinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView forgotId;

  @NonNull
  public final TextView forgotPw;

  @NonNull
  public final TextView signUp;

  private ViewFoundAndJoinBinding(@NonNull LinearLayout rootView, @NonNull TextView forgotId,
      @NonNull TextView forgotPw, @NonNull TextView signUp) {
    this.rootView = rootView;
    this.forgotId = forgotId;
    this.forgotPw = forgotPw;
    this.signUp = signUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFoundAndJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself; addView does it when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.nid_view_found_and_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFoundAndJoinBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // The ids are checked in the order forgot_id, forgot_pw, sign_up. For example, if the last two
    // are both missing, only the forgot_pw id is reported.
    missingId: {
      id = R.id.nid_view_found_and_join_forgot_id;
      TextView forgotId = ViewBindings.findChildViewById(rootView, id);
      if (forgotId == null) {
        break missingId;
      }

      id = R.id.nid_view_found_and_join_forgot_pw;
      TextView forgotPw = ViewBindings.findChildViewById(rootView, id);
      if (forgotPw == null) {
        break missingId;
      }

      id = R.id.nid_view_found_and_join_sign_up;
      TextView signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      // All three views were found at this point; the root must be a LinearLayout or the cast
      // throws.
      return new ViewFoundAndJoinBinding((LinearLayout) rootView, forgotId, forgotPw, signUp);
    }
    // Builds the message from the resource name of the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
