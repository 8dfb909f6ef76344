/*
 * Binds the nid_rounded_button_view layout, pairing an AppCompatButton with a LottieAnimationView
 * named progressAnimation under a ConstraintLayout root; inflate builds the tree and bind resolves
 * both views by id.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.nid.login.R;

public final class RoundedButtonViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  /**
   * A Lottie animation view found by id; this class only holds the reference and neither starts
   * nor stops the animation.
   */
  @NonNull
  public final LottieAnimationView progressAnimation;

  private RoundedButtonViewBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button,
      @NonNull LottieAnimationView progressAnimation
  ) {
    this.rootView = rootView;
    this.button = button;
    this.progressAnimation = progressAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so a supplied parent still yields layout params, then attaches by
   * hand when asked; a null parent with attachToParent true throws at addView.
   */
  @NonNull
  public static RoundedButtonViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nid_rounded_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedButtonViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // button is checked before progressAnimation, so when both are absent the exception names
      // button.
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.progressAnimation;
      LottieAnimationView progressAnimation = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimation == null) {
        break missingId;
      }

      // Reached only when both views exist; the cast requires the root to be a ConstraintLayout.
      return new RoundedButtonViewBinding((ConstraintLayout) rootView, button, progressAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
