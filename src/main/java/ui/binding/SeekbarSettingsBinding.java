/*
 * Binds one settings row laid out in a ConstraintLayout: a separator, title, subtitle and value
 * texts, a tick-mark seekbar, a switch and a bottom divider. Only the three-argument inflate
 * exists, so callers must state parent and attach choice; it always ends in bind. bind checks the
 * seven children in a fixed order and throws on the first missing one, so a returned binding has
 * every field set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smartboard.components.CustomTickMarkSeekbar;

public final class SeekbarSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final CustomTickMarkSeekbar seekbar;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final View bottomDivider;

  private SeekbarSettingsBinding(@NonNull ConstraintLayout root, @NonNull View separator,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView valueText, @NonNull CustomTickMarkSeekbar seekbar,
      @NonNull SwitchCompat toggle, @NonNull View bottomDivider) {
    this.root = root;
    this.separator = separator;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.seekbar = seekbar;
    this.toggle = toggle;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SeekbarSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets inflate return the inflated row itself while parent can still supply
    // layout params; attaching is done explicitly afterward.
    View root = inflater.inflate(2131624077, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException, so that
      // combination is not allowed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekbarSettingsBinding bind(@NonNull View rootView) {
    // The body wrapped in a label so that we can use break statements.
    int id;
    // Any failed lookup breaks out here with id still holding the child being sought, which the
    // message below then names.
    missingId: {
      // Same id as ToggleItemBinding's separator, and the bottom divider id further down matches
      // that class too, so both row layouts keep these two views under shared ids.
      id = 2131427517;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = 2131428459;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131428468;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131428483;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131428747;
      CustomTickMarkSeekbar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = 2131428929;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = 2131428957;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new SeekbarSettingsBinding((ConstraintLayout) rootView, separator, titleText,
          subtitleText, valueText, seekbar, toggle, bottomDivider);
    }
    // Runs only after a break; getResourceName converts id into its package:type/entry name for
    // the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
