/*
 * Binds a CoordinatorLayout-rooted layout to typed references for fourteen children: text views,
 * image views, two ConstraintLayout Group objects, two plain Views, a library-defined title
 * TextView, a Toolbar and a FrameLayout container. inflate builds the view tree without attaching
 * it, optionally adds it to a parent, and then calls bind. bind resolves the children one after
 * another inside a labeled block. It returns a fully populated, immutable binding or throws a
 * NullPointerException naming the first ID that had no view. getRoot returns the root cast to
 * CoordinatorLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorScreenBinding implements ViewBinding {
  /**
   * The root passed to bind. Unlike the public fields it is not found by ID, so it is not
   * validated beyond the cast at construction.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView leftIcon;

  /**
   * A Group, like groupSecondary below, is looked up and stored exactly like any other view. This
   * class applies no visibility to it.
   */
  @NonNull
  public final Group groupPrimary;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final Group groupSecondary;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only way to obtain an instance is through bind, after all fourteen lookups
   * have returned non-null views.
   */
  private CoordinatorScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView captionText, @NonNull FrameLayout container, @NonNull View divider,
      @NonNull AppCompatImageView leftIcon, @NonNull Group groupPrimary,
      @NonNull AppCompatImageView rightIcon, @NonNull AppCompatImageView closeIcon,
      @NonNull Group groupSecondary, @NonNull AppCompatTextView subtitleText,
      @NonNull View separator, @NonNull AppCompatImageView thumbnail,
      @NonNull AppCompatTextView titleText, @NonNull TextView titleView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.container = container;
    this.divider = divider;
    this.leftIcon = leftIcon;
    this.groupPrimary = groupPrimary;
    this.rightIcon = rightIcon;
    this.closeIcon = closeIcon;
    this.groupSecondary = groupSecondary;
    this.subtitleText = subtitleText;
    this.separator = separator;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment by delegating to the three-argument overload.
   */
  @NonNull
  public static CoordinatorScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView would otherwise be called
   * on null. The inflater is asked not to attach, so it returns the layout's own root for bind.
   * The manual addView afterwards does the attaching.
   */
  @NonNull
  public static CoordinatorScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131623989, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorScreenBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight past the return. id always holds the
    // ID of the lookup in progress, so the error path reports exactly that one and skips the
    // remaining lookups.
    missingId: {
      id = 2131428686;
      // The result is implicitly cast to the local's declared type, so a view of the wrong class
      // under this ID throws ClassCastException rather than the missing-view error.
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131428687;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131428688;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = 2131428689;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = 2131428690;
      Group groupPrimary = ViewBindings.findChildViewById(rootView, id);
      if (groupPrimary == null) {
        break missingId;
      }

      id = 2131428691;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131428692;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = 2131428693;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131428694;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = 2131428695;
      Group groupSecondary = ViewBindings.findChildViewById(rootView, id);
      if (groupSecondary == null) {
        break missingId;
      }

      id = 2131428696;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The title ID is a constant from the imported library R class, not a literal. It goes
      // through the same null check and error reporting as the numeric IDs.
      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131428930;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131428950;
      // This lookup fills the container field, so that field is a searched child, not the root.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Arguments are positional and follow the constructor's parameter order, which differs from
      // the lookup order above. Reordering either side silently swaps same-typed fields such as
      // the image views. The root cast throws ClassCastException if the root is not a
      // CoordinatorLayout.
      return new CoordinatorScreenBinding((CoordinatorLayout) rootView, captionText, container,
          divider, leftIcon, groupPrimary, rightIcon, closeIcon, groupSecondary, subtitleText,
          separator, thumbnail, titleText, titleView, toolbar);
    }
    // getResourceName converts the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
