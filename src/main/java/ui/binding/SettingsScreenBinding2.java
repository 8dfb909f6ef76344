/*
 * Binds a settings screen whose root is a NestedScrollView to thirty-one child views. They are
 * switches, option sliders, select views, item views, text and image views, three LinearLayout
 * containers, a RecyclerView and a ConstraintLayout. The single three-argument inflate inflates
 * detached, attaches on request and hands the tree to bind. bind resolves the thirty-one ids one
 * after another in declared order, keeping each in a local. Only when every lookup succeeds does
 * it call the private constructor; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.R;
import com.navercorp.android.smartboard.components.BasicOptionSliderView;
import com.navercorp.android.smartboard.components.BasicSettingsItemView;
import com.navercorp.android.smartboard.components.BasicSettingsSelectView;
import com.navercorp.android.smartboard.components.BasicSettingsSwitchView;
import com.navercorp.android.smartboard.components.SimpleSettingsItemView;

/**
 * The constructor is private and bind calls it only after every lookup has succeeded, so an
 * instance never has a null field and callers can read any field without checks.
 */
public final class SettingsScreenBinding2 implements ViewBinding {
  /**
   * Returned by getRoot; every other field is a view found beneath it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final SimpleSettingsItemView appsManageLicenseBtn;

  @NonNull
  public final AppCompatImageView appsWarningIndicator;

  /**
   * Typed LinearLayout, so the view under its id must be a LinearLayout or a subclass, whatever
   * the field name suggests.
   */
  @NonNull
  public final LinearLayout appsWarningSettings;

  @NonNull
  public final LinearLayout baseSettingsContainer;

  /**
   * This class sets neither an adapter nor a layout manager on this RecyclerView.
   */
  @NonNull
  public final RecyclerView baseSettingsRecyclerView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final BasicSettingsItemView currentDeviceName;

  @NonNull
  public final BasicSettingsSwitchView emojiPreview2Switch;

  @NonNull
  public final BasicOptionSliderView emojiPreviewPopupSizeSeekbar;

  @NonNull
  public final BasicSettingsSwitchView emojiPreviewSwitch;

  @NonNull
  public final BasicSettingsSwitchView emojiSkinDefaultSwitch;

  /**
   * The two TextView fields are plain text views; this class never sets their text.
   */
  @NonNull
  public final TextView emojiVoiceKeyTitle;

  @NonNull
  public final TextView emojiVoiceKeyValue;

  @NonNull
  public final BasicOptionSliderView keyboardHeightPortraitSeekbar;

  @NonNull
  public final BasicOptionSliderView keyboardHeightPortraitSeekbarSeekbar2;

  @NonNull
  public final BasicSettingsSwitchView keyboardPositionLeft;

  @NonNull
  public final BasicOptionSliderView keyboardSideMarginPortraitSeekbar;

  @NonNull
  public final BasicOptionSliderView keyboardSizeLandscapeSeekbar;

  @NonNull
  public final BasicOptionSliderView keyboardSizePortraitSeekbar;

  @NonNull
  public final BasicSettingsSwitchView languageSelect;

  @NonNull
  public final BasicSettingsSelectView locales;

  @NonNull
  public final BasicSettingsSelectView mDefaultKeyboardMode;

  /**
   * The eight rawBuildSettings fields share the BasicSettingsSwitchView type and differ only by
   * id, so what each one controls comes from the layout, not from its numbered suffix.
   */
  @NonNull
  public final BasicSettingsSwitchView rawBuildSettings;

  @NonNull
  public final BasicSettingsSwitchView rawBuildSettings2;

  @NonNull
  public final BasicSettingsSwitchView rawBuildSettings3;

  @NonNull
  public final BasicSettingsSwitchView rawBuildSettings4;

  @NonNull
  public final BasicSettingsSwitchView rawBuildSettings5;

  @NonNull
  public final BasicSettingsSwitchView rawBuildSettings6;

  @NonNull
  public final BasicSettingsSwitchView rawBuildSettings7;

  @NonNull
  public final BasicSettingsSwitchView rawBuildSettings8;

  @NonNull
  public final LinearLayout rawSettingsContainer;

  /**
   * Assigns the thirty-one views as given, without checks. Many parameters share a type, with
   * thirteen switches and six sliders, so a reordered argument list would still compile and bind
   * fields to the wrong views. Keep the call in bind in step with this order.
   */
  private SettingsScreenBinding2(@NonNull NestedScrollView rootView,
      @NonNull SimpleSettingsItemView appsManageLicenseBtn,
      @NonNull AppCompatImageView appsWarningIndicator,
      @NonNull LinearLayout appsWarningSettings, @NonNull LinearLayout baseSettingsContainer,
      @NonNull RecyclerView baseSettingsRecyclerView,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull BasicSettingsItemView currentDeviceName,
      @NonNull BasicSettingsSwitchView emojiPreview2Switch,
      @NonNull BasicOptionSliderView emojiPreviewPopupSizeSeekbar,
      @NonNull BasicSettingsSwitchView emojiPreviewSwitch,
      @NonNull BasicSettingsSwitchView emojiSkinDefaultSwitch,
      @NonNull TextView emojiVoiceKeyTitle, @NonNull TextView emojiVoiceKeyValue,
      @NonNull BasicOptionSliderView keyboardHeightPortraitSeekbar,
      @NonNull BasicOptionSliderView keyboardHeightPortraitSeekbarSeekbar2,
      @NonNull BasicSettingsSwitchView keyboardPositionLeft,
      @NonNull BasicOptionSliderView keyboardSideMarginPortraitSeekbar,
      @NonNull BasicOptionSliderView keyboardSizeLandscapeSeekbar,
      @NonNull BasicOptionSliderView keyboardSizePortraitSeekbar,
      @NonNull BasicSettingsSwitchView languageSelect, @NonNull BasicSettingsSelectView locales,
      @NonNull BasicSettingsSelectView mDefaultKeyboardMode,
      @NonNull BasicSettingsSwitchView rawBuildSettings,
      @NonNull BasicSettingsSwitchView rawBuildSettings2,
      @NonNull BasicSettingsSwitchView rawBuildSettings3,
      @NonNull BasicSettingsSwitchView rawBuildSettings4,
      @NonNull BasicSettingsSwitchView rawBuildSettings5,
      @NonNull BasicSettingsSwitchView rawBuildSettings6,
      @NonNull BasicSettingsSwitchView rawBuildSettings7,
      @NonNull BasicSettingsSwitchView rawBuildSettings8,
      @NonNull LinearLayout rawSettingsContainer) {
    // The root is the same reference bind received, already cast to NestedScrollView.
    this.rootView = rootView;
    this.appsManageLicenseBtn = appsManageLicenseBtn;
    this.appsWarningIndicator = appsWarningIndicator;
    this.appsWarningSettings = appsWarningSettings;
    this.baseSettingsContainer = baseSettingsContainer;
    this.baseSettingsRecyclerView = baseSettingsRecyclerView;
    this.constraintLayout = constraintLayout;
    this.currentDeviceName = currentDeviceName;
    this.emojiPreview2Switch = emojiPreview2Switch;
    this.emojiPreviewPopupSizeSeekbar = emojiPreviewPopupSizeSeekbar;
    this.emojiPreviewSwitch = emojiPreviewSwitch;
    this.emojiSkinDefaultSwitch = emojiSkinDefaultSwitch;
    this.emojiVoiceKeyTitle = emojiVoiceKeyTitle;
    this.emojiVoiceKeyValue = emojiVoiceKeyValue;
    this.keyboardHeightPortraitSeekbar = keyboardHeightPortraitSeekbar;
    this.keyboardHeightPortraitSeekbarSeekbar2 = keyboardHeightPortraitSeekbarSeekbar2;
    this.keyboardPositionLeft = keyboardPositionLeft;
    this.keyboardSideMarginPortraitSeekbar = keyboardSideMarginPortraitSeekbar;
    this.keyboardSizeLandscapeSeekbar = keyboardSizeLandscapeSeekbar;
    this.keyboardSizePortraitSeekbar = keyboardSizePortraitSeekbar;
    this.languageSelect = languageSelect;
    this.locales = locales;
    this.mDefaultKeyboardMode = mDefaultKeyboardMode;
    this.rawBuildSettings = rawBuildSettings;
    this.rawBuildSettings2 = rawBuildSettings2;
    this.rawBuildSettings3 = rawBuildSettings3;
    this.rawBuildSettings4 = rawBuildSettings4;
    this.rawBuildSettings5 = rawBuildSettings5;
    this.rawBuildSettings6 = rawBuildSettings6;
    this.rawBuildSettings7 = rawBuildSettings7;
    this.rawBuildSettings8 = rawBuildSettings8;
    this.rawSettingsContainer = rawSettingsContainer;
  }

  /**
   * Returns the NestedScrollView type rather than the plain View of ViewBinding, sparing callers a
   * cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root that bind expects; with true the
    // inflater would return parent instead. parent, when present, still provides the root's layout
    // parameters.
    View root = inflater.inflate(2131624023, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs its lookups even right after inflation, so a layout lacking any of the thirty-one
    // ids throws here too. If attachToParent was true, the view has already been added to parent
    // by then.
    return bind(root);
  }

  @NonNull
  public static SettingsScreenBinding2 bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Because lookups stop at the first failure, a layout missing several views reports only the
      // earliest in this order, and fixing it may reveal the next.
      id = 2131427596;
      SimpleSettingsItemView appsManageLicenseBtn = ViewBindings.findChildViewById(rootView, id);
      if (appsManageLicenseBtn == null) {
        break missingId;
      }

      id = 2131427622;
      AppCompatImageView appsWarningIndicator = ViewBindings.findChildViewById(rootView, id);
      if (appsWarningIndicator == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout appsWarningSettings = ViewBindings.findChildViewById(rootView, id);
      if (appsWarningSettings == null) {
        break missingId;
      }

      id = 2131427748;
      LinearLayout baseSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseSettingsContainer == null) {
        break missingId;
      }

      id = 2131428166;
      // If the view under this id exists but is not a RecyclerView, the implicit cast of the
      // generic lookup fails. ClassCastException then leaves bind instead of the missing-view
      // message.
      RecyclerView baseSettingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (baseSettingsRecyclerView == null) {
        break missingId;
      }

      id = 2131428184;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = 2131428268;
      BasicSettingsItemView currentDeviceName = ViewBindings.findChildViewById(rootView, id);
      // Typed BasicSettingsItemView, unlike appsManageLicenseBtn, which is a
      // SimpleSettingsItemView; the layout must use those classes or subclasses under each id.
      if (currentDeviceName == null) {
        break missingId;
      }

      id = 2131428450;
      BasicSettingsSwitchView emojiPreview2Switch = ViewBindings.findChildViewById(rootView, id);
      if (emojiPreview2Switch == null) {
        break missingId;
      }

      id = 2131428454;
      // Slider, switch and select views each need a matching class under their ids. If the layout
      // put a switch where a slider is expected, this would fail at run time, not at compile time.
      BasicOptionSliderView emojiPreviewPopupSizeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (emojiPreviewPopupSizeSeekbar == null) {
        break missingId;
      }

      id = 2131428455;
      BasicSettingsSwitchView emojiPreviewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emojiPreviewSwitch == null) {
        break missingId;
      }

      id = 2131428456;
      BasicSettingsSwitchView emojiSkinDefaultSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emojiSkinDefaultSwitch == null) {
        break missingId;
      }

      id = 2131428457;
      TextView emojiVoiceKeyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emojiVoiceKeyTitle == null) {
        break missingId;
      }

      id = 2131428458;
      TextView emojiVoiceKeyValue = ViewBindings.findChildViewById(rootView, id);
      if (emojiVoiceKeyValue == null) {
        break missingId;
      }

      id = 2131428460;
      BasicOptionSliderView keyboardHeightPortraitSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (keyboardHeightPortraitSeekbar == null) {
        break missingId;
      }

      id = 2131428461;
      BasicOptionSliderView keyboardHeightPortraitSeekbarSeekbar2 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardHeightPortraitSeekbarSeekbar2 == null) {
        break missingId;
      }

      id = 2131428462;
      BasicSettingsSwitchView keyboardPositionLeft = ViewBindings.findChildViewById(rootView, id);
      if (keyboardPositionLeft == null) {
        break missingId;
      }

      id = 2131428463;
      BasicOptionSliderView keyboardSideMarginPortraitSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSideMarginPortraitSeekbar == null) {
        break missingId;
      }

      id = 2131428464;
      BasicOptionSliderView keyboardSizeLandscapeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSizeLandscapeSeekbar == null) {
        break missingId;
      }

      id = 2131428465;
      BasicOptionSliderView keyboardSizePortraitSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSizePortraitSeekbar == null) {
        break missingId;
      }

      id = 2131428466;
      BasicSettingsSwitchView languageSelect = ViewBindings.findChildViewById(rootView, id);
      if (languageSelect == null) {
        break missingId;
      }

      id = 2131428467;
      // Example: if this is the first null result, the twenty lookups above it have succeeded, id
      // holds the value set just above, and the ten lookups after it never run.
      BasicSettingsSelectView locales = ViewBindings.findChildViewById(rootView, id);
      if (locales == null) {
        break missingId;
      }

      id = 2131428469;
      BasicSettingsSelectView mDefaultKeyboardMode = ViewBindings.findChildViewById(rootView, id);
      if (mDefaultKeyboardMode == null) {
        break missingId;
      }

      id = 2131428476;
      // These eight switch lookups run in a row; the first absent one ends the block, and the rest
      // are never looked up.
      BasicSettingsSwitchView rawBuildSettings = ViewBindings.findChildViewById(rootView, id);
      if (rawBuildSettings == null) {
        break missingId;
      }

      id = 2131428477;
      BasicSettingsSwitchView rawBuildSettings2 = ViewBindings.findChildViewById(rootView, id);
      if (rawBuildSettings2 == null) {
        break missingId;
      }

      id = 2131428478;
      BasicSettingsSwitchView rawBuildSettings3 = ViewBindings.findChildViewById(rootView, id);
      if (rawBuildSettings3 == null) {
        break missingId;
      }

      id = 2131428479;
      BasicSettingsSwitchView rawBuildSettings4 = ViewBindings.findChildViewById(rootView, id);
      if (rawBuildSettings4 == null) {
        break missingId;
      }

      id = 2131428480;
      BasicSettingsSwitchView rawBuildSettings5 = ViewBindings.findChildViewById(rootView, id);
      if (rawBuildSettings5 == null) {
        break missingId;
      }

      id = 2131428481;
      BasicSettingsSwitchView rawBuildSettings6 = ViewBindings.findChildViewById(rootView, id);
      if (rawBuildSettings6 == null) {
        break missingId;
      }

      id = 2131428482;
      BasicSettingsSwitchView rawBuildSettings7 = ViewBindings.findChildViewById(rootView, id);
      if (rawBuildSettings7 == null) {
        break missingId;
      }

      id = 2131428484;
      BasicSettingsSwitchView rawBuildSettings8 = ViewBindings.findChildViewById(rootView, id);
      if (rawBuildSettings8 == null) {
        break missingId;
      }

      id = 2131428534;
      // Last of the thirty-one lookups; reaching the return below means every required view was
      // found.
      LinearLayout rawSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rawSettingsContainer == null) {
        break missingId;
      }

      // The cast to NestedScrollView runs only now, so a root of the wrong class shows up as
      // ClassCastException only when no child was missing.
      return new SettingsScreenBinding2((NestedScrollView) rootView, appsManageLicenseBtn,
          appsWarningIndicator, appsWarningSettings, baseSettingsContainer, baseSettingsRecyclerView,
          constraintLayout, currentDeviceName, emojiPreview2Switch, emojiPreviewPopupSizeSeekbar,
          emojiPreviewSwitch, emojiSkinDefaultSwitch, emojiVoiceKeyTitle, emojiVoiceKeyValue,
          keyboardHeightPortraitSeekbar, keyboardHeightPortraitSeekbarSeekbar2,
          keyboardPositionLeft, keyboardSideMarginPortraitSeekbar, keyboardSizeLandscapeSeekbar,
          keyboardSizePortraitSeekbar, languageSelect, locales, mDefaultKeyboardMode,
          rawBuildSettings, rawBuildSettings2, rawBuildSettings3, rawBuildSettings4,
          rawBuildSettings5, rawBuildSettings6, rawBuildSettings7, rawBuildSettings8,
          rawSettingsContainer);
    }
    // Reached only by a break. getResourceName gives the resource name for id, or throws
    // Resources.NotFoundException in place of this message when rootView's resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers that want to recover must
    // catch that type. The message carries the resource name, not the raw id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
