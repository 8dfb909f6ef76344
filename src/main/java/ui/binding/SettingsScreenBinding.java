/*
 * Wraps the settings screen layout and exposes its header, lists, switch row, footer, toolbar and
 * text views as typed fields, so callers do not look them up by id. Both inflate overloads build
 * the layout and hand the root to bind. bind resolves each child by id in a fixed order, stopping
 * at the first view it cannot find. The root must be a ConstraintLayout; it is returned by getRoot
 * and also exposed as mainContent. Instances come only from bind, so every field is filled once
 * and never reassigned.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.settings.components.CustomSwitchCompat;

public final class SettingsScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final AppCompatTextView summaryText;

  @NonNull
  public final ConstraintLayout switchRow;

  @NonNull
  public final RelativeLayout switchLayout;

  /**
   * Typed as the app's own switch class, so the view under theme_switch must be that class for
   * bind to succeed.
   */
  @NonNull
  public final CustomSwitchCompat themeSwitch;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView hintText;

  /**
   * Plain View fields accept any view class under their ids, so these two lookups cannot fail on
   * type, only on absence.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final RecyclerView secondList;

  /**
   * Not looked up by id: bind assigns the root view here, so this is the same object as getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final AppCompatTextView versionText;

  @NonNull
  public final AppCompatTextView helpText;

  @NonNull
  public final AppCompatTextView aboutText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final AppCompatImageView searchIcon;

  /**
   * Private, so the only way to obtain a binding is through bind, which has already checked every
   * argument against null. The constructor itself just stores the references it is given.
   */
  private SettingsScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatTextView titleText,
      @NonNull LinearLayout headerLayout, @NonNull AppCompatTextView subtitleText,
      @NonNull ConstraintLayout profileLayout, @NonNull RecyclerView itemList,
      @NonNull AppCompatTextView summaryText, @NonNull ConstraintLayout switchRow,
      @NonNull RelativeLayout switchLayout, @NonNull CustomSwitchCompat themeSwitch,
      @NonNull AppCompatTextView descriptionText, @NonNull AppCompatTextView hintText,
      @NonNull View topDivider, @NonNull View bottomDivider,
      @NonNull AppCompatTextView footerText, @NonNull LinearLayout footerLayout,
      @NonNull AppCompatTextView actionText, @NonNull ConstraintLayout actionLayout,
      @NonNull RecyclerView secondList, @NonNull ConstraintLayout mainContent,
      @NonNull AppCompatTextView versionText, @NonNull AppCompatTextView helpText,
      @NonNull AppCompatTextView aboutText, @NonNull Toolbar toolbar,
      @NonNull FrameLayout container, @NonNull TextView emptyText,
      @NonNull AppCompatImageView searchIcon) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.subtitleText = subtitleText;
    this.profileLayout = profileLayout;
    this.itemList = itemList;
    this.summaryText = summaryText;
    this.switchRow = switchRow;
    this.switchLayout = switchLayout;
    this.themeSwitch = themeSwitch;
    this.descriptionText = descriptionText;
    this.hintText = hintText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.footerText = footerText;
    this.footerLayout = footerLayout;
    this.actionText = actionText;
    this.actionLayout = actionLayout;
    this.secondList = secondList;
    this.mainContent = mainContent;
    this.versionText = versionText;
    this.helpText = helpText;
    this.aboutText = aboutText;
    this.toolbar = toolbar;
    this.container = container;
    this.emptyText = emptyText;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that attaching is done only by addView below. A non-null
    // parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so callers must pass a non-null parent whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsScreenBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to the error path, with id left at the
    // failing id. Lookups run in a fixed order and stop at the first null, so only the first
    // absent id is reported. Reordering them changes which id an error names.
    missingId: {
      id = R.id.back_button;
      // findChildViewById is generic, so the found view is cast to the declared type on
      // assignment. A view of another class under this id throws ClassCastException before the
      // null check is reached.
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.settings_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.settings_subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      ConstraintLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.summary_text;
      AppCompatTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.switch_row;
      ConstraintLayout switchRow = ViewBindings.findChildViewById(rootView, id);
      if (switchRow == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      RelativeLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.theme_switch;
      CustomSwitchCompat themeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (themeSwitch == null) {
        break missingId;
      }

      id = R.id.description_text;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.settings_hint_text;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.settings_top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.settings_bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.settings_footer_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.action_text;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.action_layout;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.second_list;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      // The root itself serves as mainContent. This cast runs only after the nineteen lookups
      // above succeed, so a root that is not a ConstraintLayout fails here with ClassCastException
      // once those ids all exist.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      id = R.id.version_text;
      AppCompatTextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.help_text;
      AppCompatTextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.about_text;
      AppCompatTextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      // The declared type is the AppCompat Toolbar, so the view carrying this id must be that
      // class, or a subclass, for the assignment to succeed.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.search_icon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded. The root is cast for the rootView
      // parameter, and mainContent is passed as that same object.
      return new SettingsScreenBinding((ConstraintLayout) rootView, backButton, titleText,
          headerLayout, subtitleText, profileLayout, itemList, summaryText, switchRow, switchLayout,
          themeSwitch, descriptionText, hintText, topDivider, bottomDivider, footerText,
          footerLayout, actionText, actionLayout, secondList, mainContent, versionText, helpText,
          aboutText, toolbar, container, emptyText, searchIcon);
    }
    // id holds the id of the lookup that broke out. getResourceName turns it into its full
    // package:type/name form, so the message names the absent view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a required view absent from the layout, not a null argument passed by the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
