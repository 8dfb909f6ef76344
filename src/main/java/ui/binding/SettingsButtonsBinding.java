/*
 * Binds a settings screen under a ConstraintLayout root: a nested toolbar binding, a divider, a
 * title and two image-button views. bind finds the included toolbar view first and wraps it with
 * AppBarToolbarBinding.bind before it checks the remaining children. It then builds the binding or
 * throws, naming the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smartboard.components.CustomSettingsImageButtonView;

public final class SettingsButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarToolbarBinding rowSettings;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CustomSettingsImageButtonView firstButton;

  @NonNull
  public final CustomSettingsImageButtonView secondButton;

  private SettingsButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarToolbarBinding rowSettings, @NonNull View dividerView,
      @NonNull TextView titleText, @NonNull CustomSettingsImageButtonView firstButton,
      @NonNull CustomSettingsImageButtonView secondButton) {
    this.rootView = rootView;
    this.rowSettings = rowSettings;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment to the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(2131623985, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsButtonsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id variable tracks each lookup so a break reports the missing view; the nested bind call
    // does not update it.
    missingId: {
      id = 2131427447;
      View row_settings = ViewBindings.findChildViewById(rootView, id);
      if (row_settings == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups here, so anything it throws leaves this
      // method directly instead of reaching the message below.
      AppBarToolbarBinding rowSettings = AppBarToolbarBinding.bind(row_settings);

      id = 2131427785;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131428110;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131428114;
      CustomSettingsImageButtonView firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131428115;
      CustomSettingsImageButtonView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // Reached only once the nested binding and all four direct lookups have succeeded.
      return new SettingsButtonsBinding((ConstraintLayout) rootView, rowSettings, dividerView,
          titleText, firstButton, secondButton);
    }
    // Converts the id of the failing lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
