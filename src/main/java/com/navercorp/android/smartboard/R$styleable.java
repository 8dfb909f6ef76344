/*
 * Holds, for each custom view or preference, an int array of attribute ids plus int constants
 * giving each attribute's position in that array, so that code reading a view's declared
 * attributes can index the result by name instead of by number. Every array lists its ids in
 * ascending order, and each family of index constants counts from zero along that order, so the
 * last index always equals the array length minus one. The arrays are filled once, when the class
 * is first initialized.
 */
package com.navercorp.android.smartboard;

public final class R$styleable {
   /**
    * Seven entries; the BasicOptionSliderView_ constants below run 0 to 6 and must stay in step
    * with the array filled in the static block.
    */
   public static final int[] BasicOptionSliderView;
   /**
    * Index constants are compile-time constants, so callers get the literal value copied in;
    * changing a number here without rebuilding the callers would leave them reading the wrong
    * slot.
    */
   public static final int BasicOptionSliderView_settingDescription = 0;
   public static final int BasicOptionSliderView_settingTitle = 1;
   public static final int BasicOptionSliderView_showBottomDivider = 2;
   public static final int BasicOptionSliderView_showCenterTickMark = 3;
   public static final int BasicOptionSliderView_showSettingValue = 4;
   public static final int BasicOptionSliderView_showToggleSwitch = 5;
   public static final int BasicOptionSliderView_showTopDivider = 6;
   /**
    * Shares several ids with BasicOptionSliderView, but at different positions: the id 2130969766
    * sits at index 0 there and at index 1 here, which is why each array has its own
    * settingDescription constant.
    */
   public static final int[] BasicSettingsItemView;
   /**
    * hideBottomPadding comes first because its id is the smallest of the seven, shifting every
    * other attribute of this view up by one.
    */
   public static final int BasicSettingsItemView_hideBottomPadding = 0;
   public static final int BasicSettingsItemView_settingDescription = 1;
   public static final int BasicSettingsItemView_settingIcon = 2;
   public static final int BasicSettingsItemView_settingTitle = 3;
   public static final int BasicSettingsItemView_showBottomDivider = 4;
   public static final int BasicSettingsItemView_showEndIcon = 5;
   public static final int BasicSettingsItemView_showTopDivider = 6;
   public static final int[] BasicSettingsSwitchView;
   public static final int BasicSettingsSwitchView_settingDescription = 0;
   public static final int BasicSettingsSwitchView_settingTitle = 1;
   public static final int BasicSettingsSwitchView_showBottomDivider = 2;
   public static final int BasicSettingsSwitchView_showTopDivider = 3;
   public static final int[] CustomSettingsImageButtonView;
   public static final int CustomSettingsImageButtonView_btnTitle = 0;
   public static final int CustomSettingsImageButtonView_imageResource = 1;
   public static final int CustomSettingsImageButtonView_isNew = 2;
   public static final int CustomSettingsImageButtonView_isSelect = 3;
   /**
    * The largest array here, 19 entries with indices 0 to 18; adding an attribute whose id falls
    * in the middle of the order would renumber every constant after it.
    */
   public static final int[] CustomSettingsItemView;
   public static final int CustomSettingsItemView_categoryTag = 0;
   public static final int CustomSettingsItemView_desc = 1;
   public static final int CustomSettingsItemView_descTitle = 2;
   public static final int CustomSettingsItemView_idAdd = 3;
   public static final int CustomSettingsItemView_isDownloading = 4;
   public static final int CustomSettingsItemView_isNewItem = 5;
   public static final int CustomSettingsItemView_mode = 6;
   public static final int CustomSettingsItemView_needToDownload = 7;
   public static final int CustomSettingsItemView_prefKey = 8;
   public static final int CustomSettingsItemView_showBottomCorner = 9;
   public static final int CustomSettingsItemView_showBottomLine = 10;
   public static final int CustomSettingsItemView_showTopCorner = 11;
   public static final int CustomSettingsItemView_showTopLine = 12;
   public static final int CustomSettingsItemView_stepName1 = 13;
   public static final int CustomSettingsItemView_stepName2 = 14;
   public static final int CustomSettingsItemView_stepName3 = 15;
   public static final int CustomSettingsItemView_subTitle = 16;
   public static final int CustomSettingsItemView_thirdTitle = 17;
   public static final int CustomSettingsItemView_title = 18;
   /**
    * Single-entry array whose only id is also DefaultPreference's category_tag entry.
    */
   public static final int[] DefaultAceLogPreference;
   public static final int DefaultAceLogPreference_category_tag = 0;
   /**
    * DefaultPreference_color is index 2 here but PreferenceDragSeekbar_color is index 0, although
    * both arrays hold the same id 2130968844 for it; an index from one array must not be used with
    * the other.
    */
   public static final int[] DefaultPreference;
   public static final int DefaultPreference_bottom_separator = 0;
   public static final int DefaultPreference_category_tag = 1;
   public static final int DefaultPreference_color = 2;
   public static final int DefaultPreference_movable = 3;
   public static final int DefaultPreference_newbadge = 4;
   public static final int DefaultPreference_primary = 5;
   public static final int DefaultPreference_upper_separator = 6;
   public static final int[] IntensityView;
   public static final int IntensityView_bgColorIdle_Naverapp = 0;
   public static final int IntensityView_bgColorTalk_Naverapp = 1;
   public static final int IntensityView_dotGap_Naverapp = 2;
   public static final int IntensityView_dotHeightMax_Naverapp = 3;
   public static final int IntensityView_dotRadius_Naverapp = 4;
   public static final int IntensityView_dotVerticalMoveYMax_Naverapp = 5;
   public static final int IntensityView_durationIntensityDownMax_Naverapp = 6;
   public static final int IntensityView_durationIntensityUpMax_Naverapp = 7;
   public static final int IntensityView_symbol_Naverapp = 8;
   /**
    * Keyboard has three arrays: Keyboard itself for keyboard-wide values, Keyboard_Key for each
    * key and Keyboard_Row for each row, each with its own zero-based index constants.
    */
   public static final int[] Keyboard;
   public static final int[] Keyboard_Key;
   public static final int Keyboard_Key_codes = 0;
   public static final int Keyboard_Key_functionKey = 1;
   public static final int Keyboard_Key_iconPreview = 2;
   public static final int Keyboard_Key_isRepeatable = 3;
   public static final int Keyboard_Key_keyEdgeFlags = 4;
   public static final int Keyboard_Key_keyIcon = 5;
   public static final int Keyboard_Key_keyLabel = 6;
   public static final int Keyboard_Key_keyPositionX = 7;
   public static final int Keyboard_Key_keyPositionY = 8;
   public static final int Keyboard_Key_popupCharacters = 9;
   public static final int Keyboard_Key_popupCharacters2 = 10;
   public static final int Keyboard_Key_popupCharactersCap = 11;
   public static final int Keyboard_Key_popupCharactersCap2 = 12;
   public static final int Keyboard_Key_popupIcon = 13;
   public static final int Keyboard_Key_popupIcon2 = 14;
   public static final int Keyboard_Key_popupIconCap = 15;
   public static final int Keyboard_Key_popupIconCap2 = 16;
   public static final int Keyboard_Key_popupKeyboard = 17;
   public static final int Keyboard_Key_showHint = 18;
   public static final int Keyboard_Key_text = 19;
   public static final int[] Keyboard_Row;
   public static final int Keyboard_Row_rowEdgeFlags = 0;
   public static final int Keyboard_Row_upperKeyboard = 1;
   /**
    * Although listed after the Key and Row constants, these nine indices 0 to 8 address the
    * Keyboard array, not Keyboard_Key or Keyboard_Row.
    */
   public static final int Keyboard_hasCapslock = 0;
   public static final int Keyboard_horizontalGap = 1;
   public static final int Keyboard_keyHeight = 2;
   public static final int Keyboard_keyWidth = 3;
   public static final int Keyboard_keyboardType = 4;
   public static final int Keyboard_paddingLeft = 5;
   public static final int Keyboard_showPopup = 6;
   public static final int Keyboard_version = 7;
   public static final int Keyboard_verticalGap = 8;
   /**
    * Unlike the other arrays this one is filled in its declaration rather than in the static
    * block; both run during class initialization in source order, so it is set before any other
    * code can read the class.
    */
   public static final int[] PreferenceDragSeekbar = new int[]{2130968844, 2130969017, 2130969283, 2130969527, 2130969546, 2130969606, 2130969620, 2130969710, 2130970089};
   public static final int PreferenceDragSeekbar_color = 0;
   public static final int PreferenceDragSeekbar_default_val = 1;
   public static final int PreferenceDragSeekbar_interval = 2;
   public static final int PreferenceDragSeekbar_max = 3;
   public static final int PreferenceDragSeekbar_min = 4;
   public static final int PreferenceDragSeekbar_movable = 5;
   public static final int PreferenceDragSeekbar_newbadge = 6;
   public static final int PreferenceDragSeekbar_primary = 7;
   public static final int PreferenceDragSeekbar_upper_separator = 8;
   public static final int[] ResizeableDotsIndicator;
   public static final int ResizeableDotsIndicator_dotsClickable = 0;
   public static final int ResizeableDotsIndicator_dotsColor = 1;
   public static final int ResizeableDotsIndicator_dotsCornerRadius = 2;
   public static final int ResizeableDotsIndicator_dotsSize = 3;
   public static final int ResizeableDotsIndicator_dotsSpacing = 4;
   public static final int ResizeableDotsIndicator_dotsWidthFactor = 5;
   public static final int ResizeableDotsIndicator_progressMode = 6;
   public static final int ResizeableDotsIndicator_selectedDotColor = 7;
   public static final int[] SimpleSettingsItemView;
   public static final int SimpleSettingsItemView_settingTitle = 0;
   public static final int SimpleSettingsItemView_showBottomDivider = 1;
   public static final int SimpleSettingsItemView_showEndIcon = 2;
   public static final int SimpleSettingsItemView_showTopDivider = 3;
   public static final int[] SpinnerPreference;
   public static final int SpinnerPreference_entries = 0;
   public static final int SpinnerPreference_entryValues = 1;

   static {
      // The order of ids in each array below must match the index constants declared above, so
      // moving an entry means renumbering its constants.
      BasicOptionSliderView = new int[]{2130969766, 2130969768, 2130969786, 2130969788, 2130969801, 2130969804, 2130969806};
      BasicSettingsItemView = new int[]{2130969234, 2130969766, 2130969767, 2130969768, 2130969786, 2130969794, 2130969806};
      BasicSettingsSwitchView = new int[]{2130969766, 2130969768, 2130969786, 2130969806};
      CustomSettingsImageButtonView = new int[]{2130968731, 2130969269, 2130969289, 2130969293};
      CustomSettingsItemView = new int[]{2130968768, 2130969022, 2130969023, 2130969261, 2130969284, 2130969290, 2130969560, 2130969615, 2130969694, 2130969785, 2130969787, 2130969805, 2130969807, 2130969865, 2130969866, 2130969867, 2130969872, 2130970001, 2130970030};
      DefaultAceLogPreference = new int[]{2130968769};
      DefaultPreference = new int[]{2130968718, 2130968769, 2130968844, 2130969606, 2130969620, 2130969710, 2130970089};
      IntensityView = new int[]{2130968704, 2130968705, 2130969045, 2130969046, 2130969047, 2130969048, 2130969077, 2130969078, 2130969898};
      Keyboard = new int[]{2130969225, 2130969245, 2130969327, 2130969333, 2130969335, 2130969650, 2130969799, 2130970095, 2130970096};
      // Twenty entries matching Keyboard_Key_codes at 0 through Keyboard_Key_text at 19; the popup
      // entries from index 9 to 17 have consecutive ids, 2130969680 to 2130969688.
      Keyboard_Key = new int[]{2130968832, 2130969207, 2130969254, 2130969292, 2130969326, 2130969328, 2130969329, 2130969331, 2130969332, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969795, 2130969933};
      Keyboard_Row = new int[]{2130969742, 2130970088};
      ResizeableDotsIndicator = new int[]{2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969714, 2130969762};
      SimpleSettingsItemView = new int[]{2130969768, 2130969786, 2130969794, 2130969806};
      SpinnerPreference = new int[]{2130969103, 2130969104};
   }

   /**
    * Private constructor: the class holds only static data and is never instantiated.
    */
   private R$styleable() {
   }
}
