/*
 * Declares a final class whose private constructor blocks instances, holding 56 public static
 * final int constants whose values rise in the text sort order of their names. As compile-time
 * constants, their values are copied into each reading class at build time, so any change here
 * needs those classes recompiled.
 */
package com.navercorp.android.smartboard;

public final class R$color {
  private R$color() {}

  public static final int add_theme_plus = 2131099676;

  public static final int black = 2131099684;

  public static final int black_001 = 2131099685;

  public static final int black_002 = 2131099686;

  public static final int blue_002 = 2131099688;

  public static final int blue_011 = 2131099689;

  public static final int browser_toolbar_popup_background = 2131099700;

  public static final int colorAccent = 2131099711;

  public static final int colorPrimary = 2131099712;

  /**
   * The completed, normal and ready prefixes each have BackgroundColor, IconColor and TextColor
   * constants in that order, each run consecutive. completed takes 2131099724 to 2131099726 and
   * normal takes 2131100562 to 2131100564.
   */
  public static final int completedBackgroundColor = 2131099724;

  public static final int completedIconColor = 2131099725;

  public static final int completedTextColor = 2131099726;

  public static final int darkThemeEmojiColor = 2131099727;

  public static final int dark_sky_blue = 2131099728;

  public static final int green_002 = 2131099787;

  /**
   * grey_001 through grey_018 take the 15 consecutive values 2131099788 to 2131099802. The number
   * in a name is not its offset: grey_006 is fifth, at 2131099792.
   */
  public static final int grey_001 = 2131099788;

  public static final int grey_002 = 2131099789;

  public static final int grey_003 = 2131099790;

  public static final int grey_004 = 2131099791;

  public static final int grey_006 = 2131099792;

  public static final int grey_007 = 2131099793;

  public static final int grey_008 = 2131099794;

  public static final int grey_009 = 2131099795;

  public static final int grey_011 = 2131099796;

  public static final int grey_012 = 2131099797;

  public static final int grey_013 = 2131099798;

  public static final int grey_014 = 2131099799;

  public static final int grey_015 = 2131099800;

  public static final int grey_016 = 2131099801;

  public static final int grey_018 = 2131099802;

  public static final int icon_grey = 2131099806;

  public static final int icon_grey_disabled = 2131099807;

  public static final int icon_grey_off = 2131099808;

  public static final int key_main_bg = 2131099815;

  public static final int key_main_txt = 2131099816;

  /**
   * The value here jumps by 677 from key_main_txt's 2131099816 to 2131100493, so adjacent lines
   * need not have adjacent values.
   */
  public static final int naver_green = 2131100493;

  public static final int normalBackgroundColor = 2131100562;

  public static final int normalIconColor = 2131100563;

  public static final int normalTextColor = 2131100564;

  public static final int permissionTextColor = 2131100610;

  public static final int readyBackgroundColor = 2131100620;

  public static final int readyIconColor = 2131100621;

  /**
   * readyNextBackgroundColor sits at 2131100622, between readyIconColor and readyTextColor,
   * because 'N' sorts between 'I' and 'T'. That gives ready four members, 2131100620 to
   * 2131100623.
   */
  public static final int readyNextBackgroundColor = 2131100622;

  public static final int readyTextColor = 2131100623;

  public static final int red_001 = 2131100624;

  public static final int settingsItemBackgroundColor = 2131100631;

  public static final int settings_bottom_text = 2131100632;

  public static final int switch_color = 2131100679;

  public static final int textColorPrimary = 2131100686;

  public static final int textColorSecond = 2131100687;

  public static final int transparent = 2131100692;

  /**
   * white, whiteThemeEmojiColor, white_002 and white_003 run from 2131100696 to 2131100699, with
   * upper-case 'T' sorting before '_'. windowBackground follows at 2131100700, the largest value
   * in the class.
   */
  public static final int white = 2131100696;

  public static final int whiteThemeEmojiColor = 2131100697;

  public static final int white_002 = 2131100698;

  public static final int white_003 = 2131100699;

  public static final int windowBackground = 2131100700;
}
