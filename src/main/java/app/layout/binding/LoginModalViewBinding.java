/*
 * Holds typed references to the twelve named views of the nid_login_modal_view layout, whose root
 * is a ConstraintLayout. inflate builds the view tree and passes its root to bind. bind looks up
 * each required view by id beneath that root and hands them all to the private constructor.
 * Callers then reach the views through the public final fields and getRoot. Nothing is shared
 * between instances, and each binding refers only to the tree it was bound to.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.idp.ui.view.NidSocialLoginContainer;
import com.navercorp.nid.login.R;
import com.navercorp.nid.login.ui.widget.NidFindIdGuideMessageView;
import com.navercorp.nid.login.ui.widget.NidLoginFormView;
import com.navercorp.nid.login.ui.widget.NidModalHandleView;
import com.navercorp.nid.login.ui.widget.NidModalHeaderView;
import com.navercorp.nid.login.ui.widget.NidRoundedButtonView;

public final class LoginModalViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the interface's View return type
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NidRoundedButtonView button;

  @NonNull
  public final LinearLayoutCompat buttonContainer;

  @NonNull
  public final ConstraintLayout contentView;

  /**
   * Refers to the ViewStub itself; once the stub is inflated it is replaced in the hierarchy, so
   * this field still points at the detached stub and not at the inflated view.
   */
  @NonNull
  public final ViewStub customToast;

  @NonNull
  public final NidFindIdGuideMessageView findIdGuideMessage;

  @NonNull
  public final NidModalHandleView handle;

  @NonNull
  public final NidModalHeaderView header;

  @NonNull
  public final NidLoginFormView loginForm;

  @NonNull
  public final LinearLayout loginFormContainer;

  @NonNull
  public final NidSocialLoginContainer socialLoginContainer;

  @NonNull
  public final LinearLayoutCompat socialLoginContainerLayout;

  @NonNull
  public final LinearLayoutCompat toastContainer;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the fields are final and never change afterwards.
   */
  private LoginModalViewBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull NidRoundedButtonView button,
      @NonNull LinearLayoutCompat buttonContainer,
      @NonNull ConstraintLayout contentView,
      @NonNull ViewStub customToast,
      @NonNull NidFindIdGuideMessageView findIdGuideMessage,
      @NonNull NidModalHandleView handle,
      @NonNull NidModalHeaderView header,
      @NonNull NidLoginFormView loginForm,
      @NonNull LinearLayout loginFormContainer,
      @NonNull NidSocialLoginContainer socialLoginContainer,
      @NonNull LinearLayoutCompat socialLoginContainerLayout,
      @NonNull LinearLayoutCompat toastContainer
  ) {
    this.rootView = rootView;
    this.button = button;
    this.buttonContainer = buttonContainer;
    this.contentView = contentView;
    this.customToast = customToast;
    this.findIdGuideMessage = findIdGuideMessage;
    this.handle = handle;
    this.header = header;
    this.loginForm = loginForm;
    this.loginFormContainer = loginFormContainer;
    this.socialLoginContainer = socialLoginContainer;
    this.socialLoginContainerLayout = socialLoginContainerLayout;
    this.toastContainer = toastContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attaching forced off so that a given parent still supplies layout params for the
   * root, then adds the root by hand when asked; passing attachToParent true with a null parent
   * throws NullPointerException at addView.
   */
  @NonNull
  public static LoginModalViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nid_login_modal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and stops at the first one absent,
   * so only one missing id is reported even when several are missing.
   */
  @NonNull
  public static LoginModalViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names exactly the view that was not
    // found, and the code after the labeled block turns it into a resource name.
    int id;
    // Every break leaves this block early and skips the return, so control reaches the throw below
    // only when a lookup returned null.
    missingId: {
      id = R.id.button;
      // findChildViewById searches rootView's descendants and returns null when none has the id;
      // the result type is inferred, so a view of another class with this id throws
      // ClassCastException here instead of breaking.
      NidRoundedButtonView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayoutCompat buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.customToast;
      ViewStub customToast = ViewBindings.findChildViewById(rootView, id);
      if (customToast == null) {
        break missingId;
      }

      id = R.id.findIdGuideMessage;
      NidFindIdGuideMessageView findIdGuideMessage = ViewBindings.findChildViewById(rootView, id);
      if (findIdGuideMessage == null) {
        break missingId;
      }

      id = R.id.handle;
      NidModalHandleView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.header;
      NidModalHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loginForm;
      NidLoginFormView loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.loginFormContainer;
      LinearLayout loginFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginFormContainer == null) {
        break missingId;
      }

      id = R.id.socialLoginContainer;
      NidSocialLoginContainer socialLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialLoginContainer == null) {
        break missingId;
      }

      id = R.id.socialLoginContainerLayout;
      LinearLayoutCompat socialLoginContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialLoginContainerLayout == null) {
        break missingId;
      }

      id = R.id.toastContainer;
      LinearLayoutCompat toastContainer = ViewBindings.findChildViewById(rootView, id);
      if (toastContainer == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the cast requires the root itself to be
      // a ConstraintLayout.
      return new LoginModalViewBinding((ConstraintLayout) rootView, button, buttonContainer,
          contentView, customToast, findIdGuideMessage, handle, header, loginForm,
          loginFormContainer, socialLoginContainer, socialLoginContainerLayout, toastContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing button
    // view yields a name ending in id/button and a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Absent views always end in this NullPointerException carrying the missing name; callers
    // never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
