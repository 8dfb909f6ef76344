/*
 * Binds one toggle row in a ConstraintLayout: a separator, title and subtitle texts, an icon, a
 * switch and a bottom divider. The single three-argument inflate inflates the row, optionally
 * attaches it and always ends in bind. bind looks up the six children in a fixed order and throws
 * on the first that is absent, so a returned binding never carries a null field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToggleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final View bottomDivider;

  private ToggleItemBinding(@NonNull ConstraintLayout root, @NonNull View separator,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView icon,
      @NonNull SwitchCompat toggle, @NonNull AppCompatTextView subtitleText,
      @NonNull View bottomDivider) {
    this.root = root;
    this.separator = separator;
    this.titleText = titleText;
    this.icon = icon;
    this.toggle = toggle;
    this.subtitleText = subtitleText;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToggleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the row rather than parent, which bind needs; parent can still
    // supply layout params.
    View root = inflater.inflate(2131624078, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, so parent must be non-null then or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToggleItemBinding bind(@NonNull View rootView) {
    // The body wrapped in a label so that we can use break statements.
    int id;
    // Each failed check breaks out of this block, skipping the return; id still names the child
    // that failed.
    missingId: {
      // Shares this id and the bottom divider's id with SeekbarSettingsBinding, so the two row
      // layouts look up their edge views the same way.
      id = 2131427517;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = 2131428706;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131428719;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131428720;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = 2131428721;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131428957;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new ToggleItemBinding((ConstraintLayout) rootView, separator, titleText, icon, toggle, subtitleText, bottomDivider);
    }
    // getResourceName gives the package:type/entry name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
