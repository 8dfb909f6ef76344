/*
 * Declares a final class with a private constructor whose only members are 187 public static final
 * int constants, so nothing can instantiate it and every value is read statically. Each constant
 * has a literal initializer, which makes it a compile-time constant that Java copies into every
 * class reading it, so a renumbered value reaches those classes only after they are rebuilt.
 * Values increase in the text sort order of the names. That puts seven 24-member groups of
 * upper-case day-prefixed names first, since upper-case letters sort before lower-case ones, and
 * the 19 lower-case names after them.
 */
package com.navercorp.android.smartboard;

public final class R$array {
  private R$array() {}

  /**
   * FRIDAY_0 has the smallest value in the class, 2130903040. The 168 day-prefixed constants run
   * without a gap up to WEDNESDAY_9 at 2130903207, since 2130903207 - 2130903040 = 167.
   */
  public static final int FRIDAY_0 = 2130903040;

  public static final int FRIDAY_1 = 2130903041;

  /**
   * Suffixes sort as text, not as numbers, so FRIDAY_10 (2130903042) gets the value right after
   * FRIDAY_1 (2130903041) and comes before FRIDAY_2.
   */
  public static final int FRIDAY_10 = 2130903042;

  public static final int FRIDAY_11 = 2130903043;

  public static final int FRIDAY_12 = 2130903044;

  public static final int FRIDAY_13 = 2130903045;

  public static final int FRIDAY_14 = 2130903046;

  public static final int FRIDAY_15 = 2130903047;

  public static final int FRIDAY_16 = 2130903048;

  public static final int FRIDAY_17 = 2130903049;

  public static final int FRIDAY_18 = 2130903050;

  public static final int FRIDAY_19 = 2130903051;

  /**
   * FRIDAY_2 is 2130903052, ten above FRIDAY_10. The twelve names FRIDAY_0, FRIDAY_1 and FRIDAY_10
   * through FRIDAY_19 all sort ahead of it.
   */
  public static final int FRIDAY_2 = 2130903052;

  /**
   * FRIDAY_20 to FRIDAY_23 follow FRIDAY_2, and FRIDAY_3 comes after them at 2130903057.
   */
  public static final int FRIDAY_20 = 2130903053;

  public static final int FRIDAY_21 = 2130903054;

  public static final int FRIDAY_22 = 2130903055;

  public static final int FRIDAY_23 = 2130903056;

  public static final int FRIDAY_3 = 2130903057;

  public static final int FRIDAY_4 = 2130903058;

  public static final int FRIDAY_5 = 2130903059;

  public static final int FRIDAY_6 = 2130903060;

  public static final int FRIDAY_7 = 2130903061;

  public static final int FRIDAY_8 = 2130903062;

  public static final int FRIDAY_9 = 2130903063;

  /**
   * MONDAY_0 opens the next group at 2130903064, exactly 24 above FRIDAY_0. Every day prefix
   * carries the suffixes 0 through 23 with none missing or repeated.
   */
  public static final int MONDAY_0 = 2130903064;

  public static final int MONDAY_1 = 2130903065;

  public static final int MONDAY_10 = 2130903066;

  public static final int MONDAY_11 = 2130903067;

  public static final int MONDAY_12 = 2130903068;

  public static final int MONDAY_13 = 2130903069;

  public static final int MONDAY_14 = 2130903070;

  public static final int MONDAY_15 = 2130903071;

  public static final int MONDAY_16 = 2130903072;

  public static final int MONDAY_17 = 2130903073;

  public static final int MONDAY_18 = 2130903074;

  public static final int MONDAY_19 = 2130903075;

  public static final int MONDAY_2 = 2130903076;

  public static final int MONDAY_20 = 2130903077;

  public static final int MONDAY_21 = 2130903078;

  public static final int MONDAY_22 = 2130903079;

  public static final int MONDAY_23 = 2130903080;

  public static final int MONDAY_3 = 2130903081;

  public static final int MONDAY_4 = 2130903082;

  public static final int MONDAY_5 = 2130903083;

  public static final int MONDAY_6 = 2130903084;

  public static final int MONDAY_7 = 2130903085;

  public static final int MONDAY_8 = 2130903086;

  public static final int MONDAY_9 = 2130903087;

  /**
   * Each group starts 24 above the last one: 2130903064 + 24 = 2130903088. A member's offset is
   * its place in text order within the group, not its suffix. SATURDAY_5 is 2130903107, offset 19,
   * because 0, 1, 10 to 19, 2, 20 to 23, 3 and 4 come before it.
   */
  public static final int SATURDAY_0 = 2130903088;

  public static final int SATURDAY_1 = 2130903089;

  public static final int SATURDAY_10 = 2130903090;

  public static final int SATURDAY_11 = 2130903091;

  public static final int SATURDAY_12 = 2130903092;

  public static final int SATURDAY_13 = 2130903093;

  public static final int SATURDAY_14 = 2130903094;

  public static final int SATURDAY_15 = 2130903095;

  public static final int SATURDAY_16 = 2130903096;

  public static final int SATURDAY_17 = 2130903097;

  public static final int SATURDAY_18 = 2130903098;

  public static final int SATURDAY_19 = 2130903099;

  public static final int SATURDAY_2 = 2130903100;

  public static final int SATURDAY_20 = 2130903101;

  public static final int SATURDAY_21 = 2130903102;

  public static final int SATURDAY_22 = 2130903103;

  public static final int SATURDAY_23 = 2130903104;

  public static final int SATURDAY_3 = 2130903105;

  public static final int SATURDAY_4 = 2130903106;

  public static final int SATURDAY_5 = 2130903107;

  public static final int SATURDAY_6 = 2130903108;

  public static final int SATURDAY_7 = 2130903109;

  public static final int SATURDAY_8 = 2130903110;

  public static final int SATURDAY_9 = 2130903111;

  /**
   * Groups follow the text order of the prefixes, not calendar order. SUNDAY sorts before
   * THURSDAY, TUESDAY and WEDNESDAY, so it begins at 2130903112.
   */
  public static final int SUNDAY_0 = 2130903112;

  public static final int SUNDAY_1 = 2130903113;

  public static final int SUNDAY_10 = 2130903114;

  public static final int SUNDAY_11 = 2130903115;

  public static final int SUNDAY_12 = 2130903116;

  public static final int SUNDAY_13 = 2130903117;

  public static final int SUNDAY_14 = 2130903118;

  public static final int SUNDAY_15 = 2130903119;

  public static final int SUNDAY_16 = 2130903120;

  public static final int SUNDAY_17 = 2130903121;

  public static final int SUNDAY_18 = 2130903122;

  public static final int SUNDAY_19 = 2130903123;

  public static final int SUNDAY_2 = 2130903124;

  public static final int SUNDAY_20 = 2130903125;

  public static final int SUNDAY_21 = 2130903126;

  public static final int SUNDAY_22 = 2130903127;

  public static final int SUNDAY_23 = 2130903128;

  public static final int SUNDAY_3 = 2130903129;

  public static final int SUNDAY_4 = 2130903130;

  public static final int SUNDAY_5 = 2130903131;

  public static final int SUNDAY_6 = 2130903132;

  public static final int SUNDAY_7 = 2130903133;

  public static final int SUNDAY_8 = 2130903134;

  public static final int SUNDAY_9 = 2130903135;

  /**
   * THURSDAY_0 is 2130903112 + 24 = 2130903136.
   */
  public static final int THURSDAY_0 = 2130903136;

  public static final int THURSDAY_1 = 2130903137;

  public static final int THURSDAY_10 = 2130903138;

  public static final int THURSDAY_11 = 2130903139;

  public static final int THURSDAY_12 = 2130903140;

  public static final int THURSDAY_13 = 2130903141;

  public static final int THURSDAY_14 = 2130903142;

  public static final int THURSDAY_15 = 2130903143;

  public static final int THURSDAY_16 = 2130903144;

  public static final int THURSDAY_17 = 2130903145;

  public static final int THURSDAY_18 = 2130903146;

  public static final int THURSDAY_19 = 2130903147;

  public static final int THURSDAY_2 = 2130903148;

  public static final int THURSDAY_20 = 2130903149;

  public static final int THURSDAY_21 = 2130903150;

  public static final int THURSDAY_22 = 2130903151;

  public static final int THURSDAY_23 = 2130903152;

  public static final int THURSDAY_3 = 2130903153;

  public static final int THURSDAY_4 = 2130903154;

  public static final int THURSDAY_5 = 2130903155;

  public static final int THURSDAY_6 = 2130903156;

  public static final int THURSDAY_7 = 2130903157;

  public static final int THURSDAY_8 = 2130903158;

  public static final int THURSDAY_9 = 2130903159;

  /**
   * TUESDAY sorts after THURSDAY because 'u' follows 'h', so its group starts at 2130903160.
   */
  public static final int TUESDAY_0 = 2130903160;

  public static final int TUESDAY_1 = 2130903161;

  public static final int TUESDAY_10 = 2130903162;

  public static final int TUESDAY_11 = 2130903163;

  public static final int TUESDAY_12 = 2130903164;

  public static final int TUESDAY_13 = 2130903165;

  public static final int TUESDAY_14 = 2130903166;

  public static final int TUESDAY_15 = 2130903167;

  public static final int TUESDAY_16 = 2130903168;

  public static final int TUESDAY_17 = 2130903169;

  public static final int TUESDAY_18 = 2130903170;

  public static final int TUESDAY_19 = 2130903171;

  public static final int TUESDAY_2 = 2130903172;

  public static final int TUESDAY_20 = 2130903173;

  public static final int TUESDAY_21 = 2130903174;

  public static final int TUESDAY_22 = 2130903175;

  public static final int TUESDAY_23 = 2130903176;

  public static final int TUESDAY_3 = 2130903177;

  public static final int TUESDAY_4 = 2130903178;

  public static final int TUESDAY_5 = 2130903179;

  public static final int TUESDAY_6 = 2130903180;

  public static final int TUESDAY_7 = 2130903181;

  public static final int TUESDAY_8 = 2130903182;

  public static final int TUESDAY_9 = 2130903183;

  /**
   * WEDNESDAY_0 at 2130903184 opens the last day group. Its final member, WEDNESDAY_9, sits at
   * offset 23.
   */
  public static final int WEDNESDAY_0 = 2130903184;

  public static final int WEDNESDAY_1 = 2130903185;

  public static final int WEDNESDAY_10 = 2130903186;

  public static final int WEDNESDAY_11 = 2130903187;

  public static final int WEDNESDAY_12 = 2130903188;

  public static final int WEDNESDAY_13 = 2130903189;

  public static final int WEDNESDAY_14 = 2130903190;

  public static final int WEDNESDAY_15 = 2130903191;

  public static final int WEDNESDAY_16 = 2130903192;

  public static final int WEDNESDAY_17 = 2130903193;

  public static final int WEDNESDAY_18 = 2130903194;

  public static final int WEDNESDAY_19 = 2130903195;

  public static final int WEDNESDAY_2 = 2130903196;

  public static final int WEDNESDAY_20 = 2130903197;

  public static final int WEDNESDAY_21 = 2130903198;

  public static final int WEDNESDAY_22 = 2130903199;

  public static final int WEDNESDAY_23 = 2130903200;

  public static final int WEDNESDAY_3 = 2130903201;

  public static final int WEDNESDAY_4 = 2130903202;

  public static final int WEDNESDAY_5 = 2130903203;

  public static final int WEDNESDAY_6 = 2130903204;

  public static final int WEDNESDAY_7 = 2130903205;

  public static final int WEDNESDAY_8 = 2130903206;

  public static final int WEDNESDAY_9 = 2130903207;

  /**
   * domain_list is 2130903212, five above WEDNESDAY_9. The four values between them have no
   * constant in this class.
   */
  public static final int domain_list = 2130903212;

  public static final int draw_color_list = 2130903213;

  public static final int guide_list = 2130903214;

  /**
   * The code_* constants run from 2130903216 to 2130903219 in the suffix order default, en, ja,
   * ko. The text_* constants use the same order at 2130903220 to 2130903223, so ko is fourth in
   * both runs. guide_list is 2130903214, and 2130903215 is unused here.
   */
  public static final int lang_btn_longpress_popup_list_code_default = 2130903216;

  public static final int lang_btn_longpress_popup_list_code_en = 2130903217;

  public static final int lang_btn_longpress_popup_list_code_ja = 2130903218;

  public static final int lang_btn_longpress_popup_list_code_ko = 2130903219;

  public static final int lang_btn_longpress_popup_list_text_default = 2130903220;

  public static final int lang_btn_longpress_popup_list_text_en = 2130903221;

  public static final int lang_btn_longpress_popup_list_text_ja = 2130903222;

  public static final int lang_btn_longpress_popup_list_text_ko = 2130903223;

  /**
   * This name sorts after every lang_btn name because 'g' follows 'b', which places it at
   * 2130903224, right after the text_ko constant.
   */
  public static final int lang_gtn_longpress_popup_list_icon_default = 2130903224;

  /**
   * From here to the end the values are consecutive, 2130903225 through 2130903231, in name order.
   */
  public static final int mistyping_vibration_types = 2130903225;

  public static final int music_wave_image = 2130903226;

  public static final int number_list = 2130903227;

  public static final int search_category_titles = 2130903228;

  /**
   * The three unsplash_tag constants take 2130903229, 2130903230 and 2130903231 in the text order
   * of their last words: colors, log_categories, names.
   */
  public static final int unsplash_tag_colors = 2130903229;

  public static final int unsplash_tag_log_categories = 2130903230;

  /**
   * This is the largest value in the class. A new constant needs a value not already used here,
   * since two names sharing an int could not be told apart by code that compares the ints.
   */
  public static final int unsplash_tag_names = 2130903231;
}
