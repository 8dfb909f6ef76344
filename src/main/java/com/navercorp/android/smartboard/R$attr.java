/*
 * Declares a final class with a private constructor holding 95 public static final int constants,
 * numbered upward in the text sort order of their names, where upper-case letters come before
 * lower-case ones and '_'. Each literal initializer makes a compile-time constant that Java copies
 * into every class reading it, so renumbering here requires rebuilding those classes. Values are
 * not contiguous across the whole list: runs of consecutive numbers are broken by gaps of varying
 * size.
 */
package com.navercorp.android.smartboard;

public final class R$attr {
  private R$attr() {}

  /**
   * The first two constants take 2130968704 and 2130968705. The next one jumps to 2130968718, so
   * values between listed names are not all present in this class.
   */
  public static final int bgColorIdle_Naverapp = 2130968704;

  public static final int bgColorTalk_Naverapp = 2130968705;

  public static final int bottom_separator = 2130968718;

  public static final int btnTitle = 2130968731;

  public static final int categoryTag = 2130968768;

  /**
   * category_tag is a separate constant from categoryTag, one higher at 2130968769. The two are
   * not aliases and compare unequal. categoryTag sorts first because 'T' precedes '_'.
   */
  public static final int category_tag = 2130968769;

  public static final int codes = 2130968832;

  public static final int color = 2130968844;

  public static final int default_val = 2130969017;

  public static final int desc = 2130969022;

  public static final int descTitle = 2130969023;

  public static final int dotGap_Naverapp = 2130969045;

  public static final int dotHeightMax_Naverapp = 2130969046;

  public static final int dotRadius_Naverapp = 2130969047;

  public static final int dotVerticalMoveYMax_Naverapp = 2130969048;

  /**
   * The six dots* constants are consecutive, 2130969049 to 2130969054. They follow dotGap through
   * dotVerticalMoveYMax because an upper-case letter after "dot" sorts before 's'.
   */
  public static final int dotsClickable = 2130969049;

  public static final int dotsColor = 2130969050;

  public static final int dotsCornerRadius = 2130969051;

  public static final int dotsSize = 2130969052;

  public static final int dotsSpacing = 2130969053;

  public static final int dotsWidthFactor = 2130969054;

  public static final int durationIntensityDownMax_Naverapp = 2130969077;

  public static final int durationIntensityUpMax_Naverapp = 2130969078;

  public static final int entries = 2130969103;

  public static final int entryValues = 2130969104;

  public static final int functionKey = 2130969207;

  public static final int hasCapslock = 2130969225;

  public static final int hideBottomPadding = 2130969234;

  public static final int horizontalGap = 2130969245;

  public static final int iconPreview = 2130969254;

  public static final int idAdd = 2130969261;

  public static final int imageResource = 2130969269;

  public static final int interval = 2130969283;

  public static final int isDownloading = 2130969284;

  public static final int isNew = 2130969289;

  public static final int isNewItem = 2130969290;

  public static final int isRepeatable = 2130969292;

  public static final int isSelect = 2130969293;

  public static final int keyEdgeFlags = 2130969326;

  public static final int keyHeight = 2130969327;

  public static final int keyIcon = 2130969328;

  public static final int keyLabel = 2130969329;

  public static final int keyPositionX = 2130969331;

  public static final int keyPositionY = 2130969332;

  public static final int keyWidth = 2130969333;

  public static final int keyboardType = 2130969335;

  /**
   * max (2130969527) and min (2130969546) are independent constants 19 apart. No arithmetic links
   * their values.
   */
  public static final int max = 2130969527;

  public static final int min = 2130969546;

  public static final int mode = 2130969560;

  public static final int movable = 2130969606;

  public static final int needToDownload = 2130969615;

  public static final int newbadge = 2130969620;

  public static final int paddingLeft = 2130969650;

  /**
   * popupCharacters through popupKeyboard form one consecutive run from 2130969680 to 2130969688,
   * so each of these nine names is exactly 1 above the one before. Within each base name the forms
   * sort as plain, 2, Cap, Cap2, because '2' precedes 'C'.
   */
  public static final int popupCharacters = 2130969680;

  public static final int popupCharacters2 = 2130969681;

  public static final int popupCharactersCap = 2130969682;

  public static final int popupCharactersCap2 = 2130969683;

  public static final int popupIcon = 2130969684;

  public static final int popupIcon2 = 2130969685;

  public static final int popupIconCap = 2130969686;

  public static final int popupIconCap2 = 2130969687;

  public static final int popupKeyboard = 2130969688;

  /**
   * prefKey sorts before preferenceDragSeekbarStyle because 'K' comes before 'e'. The two values
   * are 3 apart.
   */
  public static final int prefKey = 2130969694;

  public static final int preferenceDragSeekbarStyle = 2130969697;

  public static final int primary = 2130969710;

  public static final int progressMode = 2130969714;

  public static final int rowEdgeFlags = 2130969742;

  public static final int selectedDotColor = 2130969762;

  public static final int settingDescription = 2130969766;

  public static final int settingIcon = 2130969767;

  public static final int settingTitle = 2130969768;

  public static final int showBottomCorner = 2130969785;

  public static final int showBottomDivider = 2130969786;

  public static final int showBottomLine = 2130969787;

  public static final int showCenterTickMark = 2130969788;

  public static final int showEndIcon = 2130969794;

  public static final int showHint = 2130969795;

  public static final int showPopup = 2130969799;

  public static final int showSettingValue = 2130969801;

  public static final int showToggleSwitch = 2130969804;

  public static final int showTopCorner = 2130969805;

  public static final int showTopDivider = 2130969806;

  public static final int showTopLine = 2130969807;

  /**
   * stepName1 to stepName3 are consecutive, 2130969865 to 2130969867, so the digit in each name
   * lines up with its offset from stepName1 plus one.
   */
  public static final int stepName1 = 2130969865;

  public static final int stepName2 = 2130969866;

  public static final int stepName3 = 2130969867;

  public static final int subTitle = 2130969872;

  public static final int symbol_Naverapp = 2130969898;

  public static final int text = 2130969933;

  public static final int thirdTitle = 2130970001;

  public static final int title = 2130970030;

  public static final int upperKeyboard = 2130970088;

  public static final int upper_separator = 2130970089;

  public static final int version = 2130970095;

  /**
   * verticalGap, 2130970096, is the largest value here. It is one above version, which sorts first
   * because 's' precedes 't'.
   */
  public static final int verticalGap = 2130970096;
}
