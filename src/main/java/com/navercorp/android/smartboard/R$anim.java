/*
 * Holds 19 public static final int constants in a final class whose private constructor blocks
 * instances, so the values are read only through static references such as R$anim.shake. Because
 * each constant has a literal initializer, Java copies its value into every class that reads it,
 * so a changed number reaches those classes only when they are recompiled.
 */
package com.navercorp.android.smartboard;

public final class R$anim {
  private R$anim() {}

  public static final int alpha_in_mid = 2130771980;

  public static final int alpha_in_short = 2130771981;

  public static final int alpha_out = 2130771982;

  public static final int alpha_out_short = 2130771983;

  public static final int alpha_slideup_in = 2130771984;

  /**
   * Values rise in the alphabetical order of the names but have gaps. This one is 13 above
   * alpha_slideup_in, so a constant's value cannot be worked out from its neighbour's.
   */
  public static final int camgal_in = 2130771997;

  public static final int camgal_out = 2130771998;

  public static final int cycle_15 = 2130771999;

  public static final int fade_in_decel = 2130772004;

  public static final int fade_out_decel = 2130772005;

  public static final int layout_anim_fade_in = 2130772007;

  public static final int normal_popup_hide = 2130772026;

  public static final int normal_popup_show = 2130772027;

  public static final int rotate_shake = 2130772028;

  public static final int rotate_shake_big = 2130772029;

  public static final int rotate_spinning = 2130772030;

  public static final int scale_slide_down_in = 2130772031;

  public static final int scale_slide_down_out = 2130772032;

  public static final int shake = 2130772033;
}
