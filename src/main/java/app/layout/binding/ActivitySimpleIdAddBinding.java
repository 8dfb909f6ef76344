/*
 * Gives typed access to the nid_activity_simple_id_add layout: a ScrollView root with a back
 * button, a sign-in button, a NidLoginFormView and an error text. inflate builds the hierarchy and
 * hands it to bind. bind resolves the four views in a fixed order and constructs the binding only
 * if all are present; otherwise it throws, naming the first missing id.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.ui.widget.NidLoginFormView;

public final class ActivitySimpleIdAddBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonSignIn;

  @NonNull
  public final NidLoginFormView loginForm;

  @NonNull
  public final TextView textErrorMessage;

  private ActivitySimpleIdAddBinding(@NonNull ScrollView rootView, @NonNull ImageView buttonBack,
      @NonNull Button buttonSignIn, @NonNull NidLoginFormView loginForm,
      @NonNull TextView textErrorMessage) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonSignIn = buttonSignIn;
    this.loginForm = loginForm;
    this.textErrorMessage = textErrorMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleIdAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that passes a null parent and false, so the returned root is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleIdAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the returned root as the layout's top
    // view in both cases. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.nid_activity_simple_id_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleIdAddBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run button_back, button_sign_in, loginForm, then text_error_message; this order
    // decides which id is reported when more than one is absent.
    missingId: {
      id = R.id.button_back;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_sign_in;
      Button buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.loginForm;
      NidLoginFormView loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.text_error_message;
      TextView textErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (textErrorMessage == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ScrollView; otherwise a
      // ClassCastException is thrown.
      return new ActivitySimpleIdAddBinding((ScrollView) rootView, buttonBack, buttonSignIn,
          loginForm, textErrorMessage);
    }
    // getResourceName turns the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
