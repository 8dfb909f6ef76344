/*
 * Binds a settings layout whose root is a ScrollView to sixteen typed child views: text views, an
 * image view, a ConstraintLayout and the BasicSettingsItemView and SimpleSettingsItemView types.
 * Only the three-argument inflate is offered; it inflates detached, attaches on request and passes
 * the tree to bind. bind checks the sixteen ids one at a time in declared order. It either builds
 * the object from all of them or throws, naming the first id that is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smartboard.components.BasicSettingsItemView;
import com.navercorp.android.smartboard.components.SimpleSettingsItemView;

/**
 * Objects are made only through bind, so all sixteen public fields are set and non-null for the
 * binding's whole life, and being final they cannot be pointed at other views.
 */
public final class ScrollSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView contentTitleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ConstraintLayout layoutConstraint;

  /**
   * Fields typed BasicSettingsItemView or SimpleSettingsItemView require the layout to hold that
   * class or a subclass under their id, or bind fails with ClassCastException.
   */
  @NonNull
  public final BasicSettingsItemView prefBackupToCloud;

  @NonNull
  public final TextView prefBackupToCloudName;

  @NonNull
  public final BasicSettingsItemView prefDeleteData;

  @NonNull
  public final TextView prefDeleteDataText;

  @NonNull
  public final SimpleSettingsItemView prefKeyboardLayout;

  @NonNull
  public final BasicSettingsItemView prefPasswordManager;

  @NonNull
  public final BasicSettingsItemView prefResetSettings;

  @NonNull
  public final BasicSettingsItemView prefRestoreFromCloud;

  @NonNull
  public final SimpleSettingsItemView prefTutorial024;

  @NonNull
  public final TextView prefTutorialSettings;

  @NonNull
  public final BasicSettingsItemView prefTutorialSettings2;

  @NonNull
  public final TextView prefTutorialSettings4;

  /**
   * Stores the references as given, with no checks of its own, because bind does the null checks
   * first. Several parameters share a type, so a reordered call would still compile and bind
   * fields to the wrong views. Keep the call in bind in step with this order.
   */
  private ScrollSettingsBinding(@NonNull ScrollView rootView,
      @NonNull TextView contentTitleText, @NonNull AppCompatImageView iconImage,
      @NonNull TextView infoText, @NonNull ConstraintLayout layoutConstraint,
      @NonNull BasicSettingsItemView prefBackupToCloud,
      @NonNull TextView prefBackupToCloudName, @NonNull BasicSettingsItemView prefDeleteData,
      @NonNull TextView prefDeleteDataText, @NonNull SimpleSettingsItemView prefKeyboardLayout,
      @NonNull BasicSettingsItemView prefPasswordManager,
      @NonNull BasicSettingsItemView prefResetSettings,
      @NonNull BasicSettingsItemView prefRestoreFromCloud,
      @NonNull SimpleSettingsItemView prefTutorial024,
      @NonNull TextView prefTutorialSettings,
      @NonNull BasicSettingsItemView prefTutorialSettings2,
      @NonNull TextView prefTutorialSettings4) {
    this.rootView = rootView;
    this.contentTitleText = contentTitleText;
    this.iconImage = iconImage;
    this.infoText = infoText;
    this.layoutConstraint = layoutConstraint;
    this.prefBackupToCloud = prefBackupToCloud;
    this.prefBackupToCloudName = prefBackupToCloudName;
    this.prefDeleteData = prefDeleteData;
    this.prefDeleteDataText = prefDeleteDataText;
    this.prefKeyboardLayout = prefKeyboardLayout;
    this.prefPasswordManager = prefPasswordManager;
    this.prefResetSettings = prefResetSettings;
    this.prefRestoreFromCloud = prefRestoreFromCloud;
    this.prefTutorial024 = prefTutorial024;
    this.prefTutorialSettings = prefTutorialSettings;
    this.prefTutorialSettings2 = prefTutorialSettings2;
    this.prefTutorialSettings4 = prefTutorialSettings4;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView so callers can use scroll methods without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Callers must always state parent and attachToParent. With a null parent the root is inflated
    // without layout parameters from any parent.
    View root = inflater.inflate(2131624024, parent, false);
    // parent must be non-null whenever this flag is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // addView has already run by this point, so if bind throws for a missing child, the view stays
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static ScrollSettingsBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters. A layout missing several
      // views reports only the earliest of them, and fixing that one may reveal the next.
      id = 2131427449;
      TextView contentTitleText = ViewBindings.findChildViewById(rootView, id);
      if (contentTitleText == null) {
        break missingId;
      }

      id = 2131427862;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131428702;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = 2131428703;
      ConstraintLayout layoutConstraint = ViewBindings.findChildViewById(rootView, id);
      if (layoutConstraint == null) {
        break missingId;
      }

      id = 2131428704;
      // A view of another class under this id makes this assignment throw ClassCastException,
      // which leaves bind without reaching the missing-view message.
      BasicSettingsItemView prefBackupToCloud = ViewBindings.findChildViewById(rootView, id);
      if (prefBackupToCloud == null) {
        break missingId;
      }

      id = 2131428705;
      TextView prefBackupToCloudName = ViewBindings.findChildViewById(rootView, id);
      if (prefBackupToCloudName == null) {
        break missingId;
      }

      // Example: if this is the first lookup to return null, the six lookups above it have
      // succeeded, id holds the value just assigned here, and the nine later lookups are skipped.
      id = 2131428710;
      BasicSettingsItemView prefDeleteData = ViewBindings.findChildViewById(rootView, id);
      if (prefDeleteData == null) {
        break missingId;
      }

      id = 2131428711;
      TextView prefDeleteDataText = ViewBindings.findChildViewById(rootView, id);
      if (prefDeleteDataText == null) {
        break missingId;
      }

      id = 2131428712;
      SimpleSettingsItemView prefKeyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (prefKeyboardLayout == null) {
        break missingId;
      }

      id = 2131428713;
      BasicSettingsItemView prefPasswordManager = ViewBindings.findChildViewById(rootView, id);
      if (prefPasswordManager == null) {
        break missingId;
      }

      id = 2131428714;
      BasicSettingsItemView prefResetSettings = ViewBindings.findChildViewById(rootView, id);
      if (prefResetSettings == null) {
        break missingId;
      }

      id = 2131428715;
      BasicSettingsItemView prefRestoreFromCloud = ViewBindings.findChildViewById(rootView, id);
      if (prefRestoreFromCloud == null) {
        break missingId;
      }

      id = 2131428716;
      SimpleSettingsItemView prefTutorial024 = ViewBindings.findChildViewById(rootView, id);
      if (prefTutorial024 == null) {
        break missingId;
      }

      id = 2131428717;
      TextView prefTutorialSettings = ViewBindings.findChildViewById(rootView, id);
      if (prefTutorialSettings == null) {
        break missingId;
      }

      id = 2131428718;
      BasicSettingsItemView prefTutorialSettings2 = ViewBindings.findChildViewById(rootView, id);
      if (prefTutorialSettings2 == null) {
        break missingId;
      }

      id = 2131428722;
      TextView prefTutorialSettings4 = ViewBindings.findChildViewById(rootView, id);
      if (prefTutorialSettings4 == null) {
        break missingId;
      }

      // The cast runs only after all sixteen children were found. A root that is not a ScrollView
      // therefore raises ClassCastException only when no child was missing.
      return new ScrollSettingsBinding((ScrollView) rootView, contentTitleText, iconImage, infoText,
          layoutConstraint, prefBackupToCloud, prefBackupToCloudName, prefDeleteData,
          prefDeleteDataText, prefKeyboardLayout, prefPasswordManager, prefResetSettings,
          prefRestoreFromCloud, prefTutorial024, prefTutorialSettings, prefTutorialSettings2,
          prefTutorialSettings4);
    }
    // Reached only through a break. getResourceName turns the failing id into its resource name,
    // and itself throws Resources.NotFoundException if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
